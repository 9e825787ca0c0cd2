/*
 * Runs one of two jobs chosen by the index: index 0 snaps a WheelView so an item sits at its
 * middle, and any other index passes the value to a font-failure callback held by an h_2 target.
 * The snapping path measures the item's signed distance from the middle. It then shifts the
 * wheel's S field by that distance in steps of j, posting a redraw and sleeping 10 ms after each
 * step, and finally calls e with the value.
 */
package app.wheel.task;

import com.pl.wheelview.WheelView;

import app.scene.ui.h_2;

import s.l_2;

public final class WheelScrollTask implements Runnable {
    public final Object target;
    public final int index;
    public final int v;

    /**
     * The argument order is value, index, target. The target must be a WheelView for index 0 and
     * an h_2 otherwise, or the cast in run throws.
     */
    public WheelScrollTask(final int value, final int index, final Object o) {
        this.index = index;
        this.target = o;
        this.v = value;
    }

    @Override
    public final void run() {
        final int index = this.index;
        final int v = this.v;
        final Object target = this.target;
        switch (index) {
            default: {
                // Reports a failed font load to the callback, if one is set.
                final l_2 callback = (l_2) ((h_2) target).b;
                if (callback != null) {
                    callback.onFontRetrievalFailed(v);
                }
                break;
            }
            case 0: {
                // Moves the wheel in small steps until the nearest item is centred.
                final WheelView wheelView = (WheelView) target;
                wheelView.b();
                final int selected = wheelView.getSelected();
                int distance;
                // A selected item gives the distance directly. Otherwise the W array is scanned
                // under its lock, from the front when the value is positive and from the back
                // otherwise, taking the first row in range. If no row is in range, the distance
                // stays 0 and the wheel does not move.
                if (selected != -1) {
                    distance = (int) ((WheelItem) wheelView.e.get(selected)).getDistanceFromCenter();
                }
                else {
                    synchronized (wheelView.W) {
                        distance = 0;
                        if (v > 0) {
                            for (int position = 0; position < wheelView.W.length; ++position) {
                                if (wheelView.W[position] != null && wheelView.W[position].isInRange()) {
                                    distance = (int) wheelView.W[position].getDistanceFromCenter();
                                    break;
                                }
                            }
                        }
                        else {
                            for (int position = wheelView.W.length - 1; position >= 0; --position) {
                                if (wheelView.W[position] != null && wheelView.W[position].isInRange()) {
                                    distance = (int) wheelView.W[position].getDistanceFromCenter();
                                    break;
                                }
                            }
                        }
                    }
                }
                int remaining;
                if ((remaining = distance) < 0) {
                    remaining = distance * -1;
                }
                int direction;
                if (distance > 0) {
                    direction = 1;
                }
                else {
                    direction = -1;
                }
                // With distance 25 and j 10, S drops by 10, 10 and then the remaining 5, with
                // three redraws in all; a negative distance raises S by the same amounts.
                final int j = wheelView.j;
                while (remaining != 0) {
                    final int next = remaining - j;
                    if (next >= 0) {
                        wheelView.S -= j * direction;
                        wheelView.b();
                        wheelView.postInvalidate();
                        // An interrupt neither stops nor shortens the scroll: the step still
                        // counts and the loop goes on.
                        try {
                            Thread.sleep(10L);
                            remaining = next;
                            continue;
                        }
                        catch (InterruptedException e) {
                            e.printStackTrace();
                            remaining = next;
                            continue;
                        }
                    }
                    wheelView.S -= remaining * direction;
                    wheelView.b();
                    wheelView.postInvalidate();
                    try {
                        Thread.sleep(10L);
                        break;
                    }
                    catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }
                wheelView.e(v);
                break;
            }
        }
    }
}

/*
 * When invoked, picks its result by the fixed index: 0 builds a Handler from the breath activity,
 * and any other index shows a notification for that activity and returns l_2.a.
 */
package app.activity.support;

import android.os.Handler;

import app.notify.NotificationHelper;
import cn.ps.tools.activity.BreathActivity;
import m2.l_2;
import z2.a_2;

public final class BreathHandlerFactory implements a_2 {
    public final int index;
    public final BreathActivity activity;

    public BreathHandlerFactory(final BreathActivity activity, final int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        final int index = this.index;
        final BreathActivity breathActivity = this.activity;
        switch (index) {
            default: {
                NotificationHelper.show(breathActivity);
                return l_2.a;
            }
            case 0: {
                // Nothing is cached, so each call builds a separate Handler.
                return new Handler(breathActivity);
            }
        }
    }
}

/*
 * When invoked, picks its result by the fixed index: 0 shows a notification for the concentration
 * activity and returns l_2.a, and any other index returns a new ConcentrationSensorListener bound
 * to that activity.
 */
package app.activity.support;

import cn.ps.tools.activity.ConcentrationActivity;

import app.notify.NotificationHelper;
import m2.l_2;
import z2.a_2;

public final class ConcentrationTaskFactory implements a_2 {
    public final int index;
    public final ConcentrationActivity activity;

    public ConcentrationTaskFactory(final ConcentrationActivity activity, final int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        final int index = this.index;
        final ConcentrationActivity concentrationActivity = this.activity;
        switch (index) {
            default: {
                // A fresh listener is built on every call rather than reused.
                return new ConcentrationSensorListener(concentrationActivity);
            }
            case 0: {
                NotificationHelper.show(concentrationActivity);
                return l_2.a;
            }
        }
    }
}

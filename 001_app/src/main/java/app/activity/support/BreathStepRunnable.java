/*
 * Runs one step of a breathing sequence on the breath activity by setting the phase of one of its
 * two patterns, with the step chosen by the index fixed at construction.
 */
package app.activity.support;

import cn.ps.tools.activity.BreathActivity;

public final class BreathStepRunnable implements Runnable {
    public final int index;
    public final BreathActivity activity;

    public BreathStepRunnable(final BreathActivity activity, final int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void run() {
        final int index = this.index;
        final BreathActivity breathActivity = this.activity;
        // Each index is one scheduled step of the breathing animation.
        switch (index) {
            // Any index not listed, including negative ones, falls here and starts the hold
            // pattern's inhale.
            default: {
                breathActivity.setHoldPatternPhase(BreathPhase.INHALE);
                break;
            }
            // Indexes 2 and 5 are the only ones that clear the breathing flag, and each does so
            // before resetting its pattern to IDLE.
            case 5: {
                breathActivity.setBreathing(false);
                breathActivity.setHoldPatternPhase(BreathPhase.IDLE);
                break;
            }
            case 4: {
                breathActivity.setHoldPatternPhase(BreathPhase.HOLDING);
                break;
            }
            // Indexes 1, 2 and 3 drive the basic pattern, and all the others drive the hold
            // pattern.
            case 3: {
                breathActivity.setBasicPatternPhase(BreathPhase.INHALE);
                break;
            }
            case 2: {
                breathActivity.setBreathing(false);
                breathActivity.setBasicPatternPhase(BreathPhase.IDLE);
                break;
            }
            case 1: {
                breathActivity.setBasicPatternPhase(BreathPhase.EXHALE);
                break;
            }
            case 0: {
                breathActivity.setHoldPatternPhase(BreathPhase.EXHALE);
                break;
            }
        }
    }
}

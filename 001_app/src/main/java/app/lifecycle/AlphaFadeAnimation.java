/*
 * A fade animation that forwards start and end alpha values unchanged.
 */
package app.lifecycle;

import android.view.animation.AlphaAnimation;

public final class AlphaFadeAnimation extends AlphaAnimation {
    public AlphaFadeAnimation(float fromAlpha, float toAlpha) {
        super(fromAlpha, toAlpha);
    }
}

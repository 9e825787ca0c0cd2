/*
 * Animator listener shared by three uses, chosen by kind. Kind 0 handles position moves and kind 1
 * degree changes on a StereoElementIv. Any other kind forwards to an AnimatorCallback, with extra
 * as a View. The cancelled flag is reset on each start and lets onAnimationEnd skip storing extra
 * as the new positionState after a cancel.
 */
package app.scene.callbacks

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import ui.views.AnimatorCallback
import cn.ps.audioscene.widge.StereoElementIv

class StereoAnimatorListener(val kind: Int, val target: Any?, val extra: Any?) : AnimatorListenerAdapter() {

    private var cancelled = false

    override fun onAnimationCancel (p1: Animator) {
        cancelled = true
        when (kind) {
            // On cancel the view snaps back to startPosition, or stays where it is if none was
            // recorded.
            0 -> { val b = target as StereoElementIv; b.startPosition?.let { b.setPosition(it) } }
            // Here the degree must be non-null; the view is set back to it.
            1 -> { val b = target as StereoElementIv; val a = b.positionState.degree!!; StereoElementIv.setDegreeFromValue(b, a) }
            else -> (target as AnimatorCallback).onCancel(extra as View)
        }
    }

    override fun onAnimationEnd (p1: Animator) {
        when (kind) {
            // Android also calls this after a cancel; extra becomes positionState only when not cancelled.
            0 -> if (!cancelled) (target as StereoElementIv).positionState = extra as ElementPosition
            1 -> if (!cancelled) (target as StereoElementIv).positionState = extra as ElementPosition
            else -> (target as AnimatorCallback).onEnd()
        }
    }

    override fun onAnimationStart (p1: Animator) {
        cancelled = false
        when (kind) {
            2 -> (target as AnimatorCallback).onStart()
            else -> super.onAnimationStart(p1)
        }
    }
}

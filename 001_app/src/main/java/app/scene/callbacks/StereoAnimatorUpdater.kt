/*
 * Per-frame update for a StereoElementIv animation. Index 0 hands the frame to the view's degree
 * update, and any other index moves the view from startPosition towards targetPosition.
 */
package app.scene.callbacks

import android.animation.ValueAnimator
import android.graphics.PointF
import cn.ps.audioscene.widge.StereoElementIv
import util.scaleAndOffset

class StereoAnimatorUpdater(val view: StereoElementIv, val index: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate (p1: ValueAnimator) {

        val b = this.view;
        val data = this.index;
        when (data) {
            0 -> StereoElementIv.onDegreeUpdate(b, p1);
            else -> {
                // Each axis passes target, start, this animated Float and start again to
                // scaleAndOffset. Both positions must be non-null for every frame.
                val k = p1.getAnimatedValue() as Float;
                val position = PointF();
                position.x = scaleAndOffset(b.targetPosition!!.x, b.startPosition!!.x, k, b.startPosition!!.x);
                position.y = scaleAndOffset(b.targetPosition!!.y, b.startPosition!!.y, k, b.startPosition!!.y);
                b.setPosition(position);
            }
        }
    }

}

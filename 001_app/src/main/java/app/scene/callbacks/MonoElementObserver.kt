/*
 * Reacts to id strings from LiveData for one MonoElementIv. Every branch acts only when the id
 * equals the view's audioRefId, so many views can observe one shared stream. Mode 0 lays the view
 * out around its stored position, and mode 1 redraws it. Any other mode plays a 100 ms linear
 * scale, up to 1.33 while the element is being edited and back down to 1 otherwise. setScale
 * reuses scale animators already in the view's animatorSet.
 */
package app.scene.callbacks

import android.animation.ObjectAnimator
import android.view.animation.LinearInterpolator
import androidx.lifecycle.Observer
import cn.ps.audioscene.widge.MonoElementIv

class MonoElementObserver(val view: MonoElementIv, val mode: Int) : Observer<String> {

    override fun onChanged (p1: String) {
        val b = this.view;
        val a = this.mode;
        val s = p1;
        when (a) {
            0 -> {
                if (s == b.audioRefId) {
                    val q = b.audioInfo;
                    // A viewStatus of 0 skips layout. Otherwise the view is centred on position,
                    // e.g. x 200 with measured width 80 gives left 160 and right 240.
                    if (q.local.viewStatus != 0) {
                        b.layout((q.local.position.x - b.measuredWidth / 2).toInt(), (q.local.position.y - b.measuredHeight / 2).toInt(), (q.local.position.x + b.measuredWidth / 2).toInt(), (q.local.position.y + b.measuredHeight / 2).toInt());
                    }
                }
            }
            1 -> {
                if (s == b.audioRefId)
                    b.invalidate();
            }
            else -> {
                if (s == b.audioRefId) {
                    val editing = b.audioInfo.local.isEditing;
                    if (editing) {
                        // The set is cancelled before its duration, interpolator and values
                        // change, so a running scale stops where it is first.
                        b.animatorSet.cancel();
                        b.animatorSet.duration = 100;
                        b.animatorSet.interpolator = LinearInterpolator();
                        setScale(b, 1f, 1.33f);
                        b.animatorSet.start();
                    } else {
                        b.animatorSet.cancel();
                        b.animatorSet.duration = 100;
                        b.animatorSet.interpolator = LinearInterpolator();
                        setScale(b, 1.33f, 1f);
                        b.animatorSet.start();
                    }
                    b.invalidate();
                }
            }
        }
    }

    private fun setScale(b: MonoElementIv, from: Float, to: Float) {
        // The first call finds no scale animators and adds a scaleX/scaleY pair. Later calls only
        // retarget that pair, so repeated edits don't keep adding animators to the set.
        val kids = b.animatorSet.childAnimations.filterIsInstance<ObjectAnimator>().filter { it.propertyName == "scaleX" || it.propertyName == "scaleY" };
        if (kids.isEmpty()) {
            b.animatorSet.playTogether(ObjectAnimator.ofFloat(b, "scaleX", from, to), ObjectAnimator.ofFloat(b, "scaleY", from, to));
        } else {
            kids.forEach { it.setFloatValues(from, to) };
        }
    }

}

/*
 * Keeps a TitlePlayingView in step with playback. Index 0 refreshes the play state, indexes 1 and
 * 2 pause or resume the rotate animator, and any other index copies a nullable Float into
 * progress. Index 1 applies only when courseActive is true and follows CourseService.isPlaying.
 * Index 2 applies only when courseActive is false and follows the scene manager's isPausing2. So a
 * null courseActive matches neither.
 */
package app.scene.callbacks

import androidx.lifecycle.Observer
import cn.ps.audioscene.service.CourseService
import cn.ps.audioscene.widge.TitlePlayingView
import app.scene.SceneManagerHolder

class TitlePlayingObserver(val view: TitlePlayingView, val index: Int) : Observer<Any?> {

    override fun onChanged (p1: Any?) {
        val b = this.view;
        val a = this.index;
        when (a) {
            0 -> {
                val s = p1 as String;
                b.updatePlayState();
            }
            1 -> {
                val s = p1 as String;
                val active = b.courseActive == true;
                if (active) {
                    if (CourseService.isPlaying) {
                        val animator = b.rotateAnimator;
                        // Only a paused animator is resumed and only a started one is paused, so
                        // each call matches the animator's current state.
                        if (animator.isPaused) animator.resume();
                    } else {
                        val animator = b.rotateAnimator;
                        if (animator.isStarted) animator.pause();
                    }
                }
            }
            2 -> {
                val s = p1 as String;
                val active = b.courseActive == false;
                if (active) {
                    val pausing = SceneManagerHolder.sceneManager.isPausing2;
                    if (pausing) {
                        val animator = b.rotateAnimator;
                        if (animator.isStarted) animator.pause();
                    } else {
                        val animator = b.rotateAnimator;
                        if (animator.isPaused) animator.resume();
                    }
                }
            }
            else -> {
                val f22 = p1 as Float?;
                // A null value is passed straight through to progress.
                b.progress = f22;
            }
        }
    }

}

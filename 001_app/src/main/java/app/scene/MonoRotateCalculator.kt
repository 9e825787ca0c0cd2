/*
 * Serves as the body of the rotation thread: about every 15 ms it advances the angle of each
 * eligible single-channel audio around sceneManager's listener, then rewrites that audio's view
 * position and stored location. The loop ends when the scene is paused, the thread is interrupted,
 * or its sleep is interrupted. The flag field is true while passes run and goes back to false on
 * exit, and frameCounter counts passes to time the random direction changes.
 */
package app.scene

import app.audio.AudioPositionUtils
import app.common.LogUtil
import cn.ps.common.bean.AudioInfo
import cn.ps.common.bean.RotateState
import cn.ps.common.bean.SceneInfo

/**
 * 动态计算声源位置的线程
 */
class MonoRotateCalculator : Runnable {
    var isRunning3UseScenePlayingPageOnly = false
    var frameCounter: Long = 0

    override fun run() {
        sceneManager.apply {
            while (true) {
                if (isPausing2()) {
                    break
                }

                if (Thread.currentThread().isInterrupted) {
                    break
                }

                isRunning3UseScenePlayingPageOnly = true

                // A null audio list throws here. A null channel counts as not 1, so such audio is
                // skipped even though initElement treats it as mono.
                for (audio in scene.audio!!) {
                    audio.takeUnless {
                        it.channel != 1
                                || it.local.status != 3
                                || it.rotateState == RotateState.KEEP_POSITION
                                || it.local.viewStatus == 2
                    }?.run {
                        // The audio's own rotateState overrides the scene's. RANDOM flips
                        // direction with a 1-in-5 chance once every 100 frames, and a state that
                        // matches none of these branches keeps the previous direction.
                        if ((this.rotateState ?: scene.rotateState) == RotateState.RANDOM) {
                            if (frameCounter % 100 == 0L) {
                                if ((0..4).random() == 0) {
                                    this.local.currentRotateDirection =
                                        -this.local.currentRotateDirection
                                }
                            }
                        } else if ((this.rotateState ?: scene.rotateState) == RotateState.ANTI_CLOCK_WIZE) {
                            this.local.currentRotateDirection = -1
                        } else if ((this.rotateState ?: scene.rotateState) == RotateState.NORMAL) {
                            this.local.currentRotateDirection = 1
                        }

                        val speed = extra?.speed ?: scene.extra?.speed ?: SceneInfo.DEFAULT_SCENE_SPEED
                        require(!(speed > 1000 || speed < 0)) { "speed必须处于0～1000之间" }
                        // This is the step in degrees per frame, signed by direction: speed 0
                        // gives 1 × 150 / 1000 = 0.15, speed 100 gives 0.3 and speed 1000 gives
                        // 1.65.
                        val delta = (speed * 0.01f + 1) * 15 * 10f * this.local.currentRotateDirection / 1000
                        this.local.degree = (this.local.degree!! + delta) % 360

                        //方位角
                        this.local.position =
                            AudioPositionUtils.offsetPosition(
                                this@apply.listenerPosition!!,
                                this.local.distanceToListener!!,
                                this.local.degree!!
                            )

                        val soundPosition =
                            AudioPositionUtils.toSoundPosition(
                                this.local.position,
                                this@apply.listenerPosition!!
                            )

                        // When extra is null nothing is stored; otherwise the location is created
                        // or updated in place, with z fixed at 1.
                        if (null == extra?.location) {
                            extra?.location = AudioInfo.Location(
                                soundPosition.x,
                                soundPosition.y,
                                1f
                            )
                        } else {
                            extra?.location?.apply {
                                x = soundPosition.x
                                y = soundPosition.y
                                z = 1f
                            }
                        }
                    }
                }
                frameCounter++

                try {
                    // An interrupt that arrives during the sleep also ends the loop.
                    Thread.sleep(15)
                } catch (e: InterruptedException) {
                    break
                }

            }
            LogUtil.d("MonoRotateCalculator", "跳出循环")
            isRunning3UseScenePlayingPageOnly = false
        }
    }
}

/*
 * Runs one of several deferred tasks chosen by kind, casting payload and target to what that task
 * needs. Some kinds do UI work, such as showing a notification-permission dialog or restoring a
 * wheel selection from saved preferences. Others forward to static helpers on queue and player
 * classes, or set up scene audio: loading a file into a buffer, attaching a source to a scene
 * element and placing that source from screen coordinates. Every branch casts without checks, so a
 * kind paired with the wrong payload or target throws at run time.
 */
package app.common

import android.content.Context
import android.content.Intent
import android.graphics.PointF
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Surface
import androidx.lifecycle.DispatchQueue
import cn.ps.common.base.BaseActivity
import cn.ps.common.base.BaseApplication
import cn.ps.common.bean.AudioInfo
import cn.ps.common.widget.wheelview.widget.WheelView
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.ui.spherical.SphericalGLSurfaceView
import com.google.android.exoplayer2.video.VideoRendererEventListener
import java.util.Random
import org.talvitia.openal.SoundEnv
import org.talvitia.openal.Source
import P.f_2
import P.i_2
import Q.r_2
import app.audio.AudioPositionUtils
import app.context.CashierUtils
import app.notify.NotificationHelper
import app.scene.MonoElement
import app.scene.SceneController
import app.scene2.SceneTypeHolder
import s.l_2

class DispatchRunnable(val kind: Int, val payload: Any?, val target: Any?) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                // Builds a confirm and cancel dialog whose action is a SwitchAction carrying the
                // payload intent and the target activity.
                val notificationDialog =
                    NotificationHelper.createSimpleActivityDialog("温馨提示",
                        "前往设置手动开启通知权限", "确定", true,
                        "取消", SwitchAction(1, payload as Intent, target as BaseActivity))
                // The dialog is shown on whichever activity is current when this runs, which need
                // not be the target activity.
                notificationDialog.show(
                    BaseApplication.currentActivity!!.supportFragmentManager,
                    "OpenNotification"
                )
            }
            1 -> {
                // API 28 and above take their main-thread handler from i_2.a; older versions use a
                // plain Handler.
                val handler = if (Build.VERSION.SDK_INT >= 28) {
                    i_2.a(Looper.getMainLooper())
                } else {
                    Handler(Looper.getMainLooper())
                }
                // Math.max(1000, 1) is always 1000, so nextInt yields 0 to 999 and the delay falls
                // between 5000 and 5999 ms.
                val maxDelay = Math.max(1000, 1)
                val randomDelay =
                    Random().nextInt(maxDelay) + 5000L
                handler.postDelayed(f_2(target as Context, 0), randomDelay)
            }
            2 -> {
                val command = payload as Runnable
                val executor = target as r_2
                // a() on the executor runs in finally, so it is called even when the command
                // throws, and the exception still propagates.
                try {
                    command.run()
                } finally {
                    executor.a()
                }
            }
            // Kinds 3 to 7 only unpack payload and target and pass them to static helpers on those
            // classes.
            3 -> DispatchQueue.a(payload as DispatchQueue, target as Runnable)
            4 -> AudioRendererEventListener.EventDispatcher.c(
                payload as AudioRendererEventListener.EventDispatcher,
                target as Format
            )
            5 -> SphericalGLSurfaceView.b(
                payload as SphericalGLSurfaceView,
                target as SurfaceTexture
            )
            6 -> VideoRendererEventListener.EventDispatcher.b(
                payload as VideoRendererEventListener.EventDispatcher,
                target as Surface
            )
            7 -> VideoRendererEventListener.EventDispatcher.g(
                payload as VideoRendererEventListener.EventDispatcher,
                target as Format
            )
            8 -> {
                val source = (payload as MonoElement).source
                // Elements with no source yet are skipped, and the point is not kept for later.
                if (source != null) {
                    // 将屏幕坐标转换成openal坐标
                    val soundPosition = AudioPositionUtils.toSoundPosition((target as PointF),
                        SceneController.mLrPosition!!)
                    // The converted x and y are used, with z fixed at 1.
                    source.setPosition(soundPosition.x, soundPosition.y, 1f)
                }

            }
            9 -> {
                val audioInfo = payload as AudioInfo
                val buffer = SoundEnv.getInstance()
                    .addBuffer(
                        audioInfo.refid,
                        audioInfo.local!!.filePath,
                        audioInfo.duration ?: 0L
                    )
                // The stored duration, or 0 when null, goes into addBuffer, and the buffer's own
                // duration then replaces it.
                audioInfo.duration = buffer.duration

                val source: Source = SoundEnv.getInstance().addSource(buffer)

                (target as MonoElement).source = source
                // After the source is attached, the local status becomes 4 while the scene is
                // pausing and 3 otherwise.
                if (SceneController.isPausing2()) {
                    audioInfo.local!!.status = 4
                } else {
                    audioInfo.local!!.status = 3
                }
            }
            10 -> {
                val sP = CashierUtils.getApp()
                    .getSharedPreferences("SP_NAME_AUDIO_SCENE",
                        Context.MODE_PRIVATE)
                // Common scenes read the timing position key and every other type reads the course
                // auto-play key. Both default to 0, the first wheel index.
                val autoPlay = sP.getInt(
                    if ((payload as SceneTypeHolder).typeValue == "COMMON_TYPE_SCENE") {
                        "SP_KEY_SCENE_TIMING_POSITION"
                    } else {
                        "SP_KEY_COURSE_PLAY_AUTO_PLAY"
                    }, 0
                )
                (target as WheelView<String>).setSelection(autoPlay)
            }
            else -> {
                (payload as l_2).onFontRetrieved(target as Typeface)
            }
        }
    }
}

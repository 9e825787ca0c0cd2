package app.scene

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.text.format.DateUtils
import androidx.core.content.edit
import app.common.Logger
import app.context.CashierUtils
import cn.ps.common.bean.SceneInfo
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus

class SceneController(isMain: Boolean) : BasePlayingScene(isMain), Handler.Callback {

    var lastModifiedSceneId: String? = null

    /**
     * The scene will stop at this time.
     * 场景关闭时间（毫秒）。
     *
     * null    - 一直播放
     */
    var closeTimeMillis: Long? = null
    lateinit var handler: Handler

    companion object {
        const val NO_OFFSET = 0
    }

    override fun handleMessage(msg: Message): Boolean {
        // While the scene is not ready, each tick moves the close time one second later, so the
        // countdown stands still until playback can start.
        if (isReadyToPlay()) {
            closeTimeMillis?.let {
                // The close time is wall-clock milliseconds, so it is compared with
                // System.currentTimeMillis and not with uptime.
                val msLeft = it - System.currentTimeMillis()

                // 还没到关闭时间
                if (msLeft > 0) {
                    LiveEventBus.get("EVENT_NOTIFY_CLOSE_SCENE_TIME_LEFT", Long::class.java)
                        .postOrderly(msLeft)
                } else if (msLeft <= 0) {
                    // 关闭场景
                    closeTimeMillis = null
                    // The close time is cleared first, so later ticks post null instead of pausing
                    // again.
                    pauseLocalScene()
                    LiveEventBus.get("EVENT_NOTIFY_CLOSE_SCENE_TIME_LEFT", Long::class.java)
                        .postOrderly(null)
                }
            } ?: LiveEventBus.get(
                "EVENT_NOTIFY_CLOSE_SCENE_TIME_LEFT",
                Long::class.java
            ).postOrderly(null)
        } else {
            // 在场景未准备好之前，关闭时间延迟等待
            closeTimeMillis?.let { closeTimeMillis = it + DateUtils.SECOND_IN_MILLIS }
        }

        // 下一次：执行循环
        val uptimeMillis = SystemClock.uptimeMillis()
        // Ticks are aligned to whole seconds of uptime. For example, at uptime 12345 the next tick
        // is at 13000 - 0, which is 13000, so it comes 655 ms later.
        handler.sendEmptyMessageAtTime(
            0,
            (uptimeMillis + DateUtils.SECOND_IN_MILLIS) -
                    (uptimeMillis + DateUtils.SECOND_IN_MILLIS) % DateUtils.SECOND_IN_MILLIS
        )
        return true
    }

    override fun onSceneInit() {
        // Ticks run on the main thread, and each tick schedules the next one, so this single
        // message starts the loop.
        handler = Handler(Looper.getMainLooper(), this)
        handler.sendEmptyMessage(0)
        // observeForever is not tied to a lifecycle, so these observers stay registered.
        LiveEventBus.get("EVENT_NOTIFY_SCENE_IS_MODIFIED_CHANGED", String::class.java)
            .observeForever(SceneEventObserver(this, 0))
        LiveEventBus.get("EVENT_PLAY_SCENE", String::class.java)
            .observeForever(SceneEventObserver(this, 1))
    }

    override fun onSceneChanged(newScene: SceneInfo) {
        // save scene id
        val refid = newScene.refid
        // Only non-local scenes with a non-empty refid are remembered.
        if (!refid.isNullOrEmpty() && !newScene.isLocalScene) {
            sharedPreferences.edit {
                putString("SP_KEY_CURRENT_SCENE_ID", newScene.refid)
            }
            newScene.refid!!.let {
                // The local placeholder refid is not logged.
                if (it != "_LOCAL_SCENE_REFID") {
                    Logger.logDebug("PlayingScene", "postRecent, refId: $it, duration:0")
                }
            }
        }

        if (!newScene.isLocalScene) {
            androidx.appcompat.app.a_2.C(CashierUtils.getApp())
        }
    }

    override fun onSceneSwitching() {
        // 移除已保存的 场景refid
        sharedPreferences.edit {
            // Clearing the timer here stops a pending close time from carrying over to the next
            // scene.
            remove("SP_KEY_CURRENT_SCENE_ID")
        }
        closeTimeMillis = null
    }

    override fun stopElements() {
        HomeVideoHolder.homeVideoController.pauseLocalScene()
    }


    override fun resumeScene() {
        super.resumeScene()
        LiveEventBus.get("EVENT_UPDATE_FOREGROUND_NOTIFICATION", String::class.java)
            .post("")
    }

    override fun setModified2(modified: Boolean) {
        super.setModified2(modified)
        // The refid may be null, and putString with null removes the key.
        lastModifiedSceneId = scene.refid
        sharedPreferences.edit {
            putString("SP_KEY_LAST_MODIFIED_SCENE_ID", lastModifiedSceneId)
        }
    }

    /**
     * 暂停本地场景
     */
    fun pauseLocalScene() {
        // This only sets a flag, and the notification is refreshed to match it.
        scene.local.isPausing = true
        LiveEventBus.get("EVENT_UPDATE_FOREGROUND_NOTIFICATION", String::class.java)
            .post("")
    }

    /**
     * 保存最后一次变更场景信息
     */
    fun saveSceneInfo() {
        // Without audio, null is written, which removes the stored scene info.
        val str = if (!hasAudio()) {
            null
        } else {
            val json = Gson().toJson(scene)
            Logger.logVerbose("generateSceneInfoJson:$json")
            json
        }
        Logger.logVerbose("保存到sp中: $str")
        CashierUtils.getApp().getSharedPreferences("SP_NAME_AUDIO_SCENE", Context.MODE_PRIVATE)
            .edit {
                putString(
                    "SP_KEY_LAST_MODIFY_SCENE_INFO",
                    str
                )
            }
    }
}

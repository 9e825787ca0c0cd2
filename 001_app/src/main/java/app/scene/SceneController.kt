/*
 * Scene lifecycle hooks that save scene identity to preferences and post foreground notification
 * updates over LiveEventBus. onSceneInit subscribes to the modified-changed and play-scene events.
 * onSceneChanged stores a non-local scene's refid, and onSceneSwitching removes it again.
 * setModified2 records the modified scene's refid, and saveSceneInfo writes the whole scene as
 * JSON to a separate preferences file.
 */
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


    companion object {
        const val NO_OFFSET = 0
    }

    override fun onSceneInit() {
        LiveEventBus.get("EVENT_NOTIFY_SCENE_IS_MODIFIED_CHANGED", String::class.java)
            .observeForever(SceneEventObserver(this, 0))
        LiveEventBus.get("EVENT_PLAY_SCENE", String::class.java)
            .observeForever(SceneEventObserver(this, 1))
    }

    override fun onSceneChanged(newScene: SceneInfo) {
        // save scene id
        val refid = newScene.refid
        // Local scenes and null or empty ids are never saved, so the stored id only names a
        // non-local scene.
        if (!refid.isNullOrEmpty() && !newScene.isLocalScene) {
            sharedPreferences.edit {
                putString("SP_KEY_CURRENT_SCENE_ID", newScene.refid)
            }
            newScene.refid!!.let {
                // No log line is written for this reserved refid.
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
            remove("SP_KEY_CURRENT_SCENE_ID")
        }
        // Clears any close time kept from the previous scene.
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
        // The id is taken after super, so it matches the scene whose modified flag was just set.
        // It is kept both in memory and in preferences.
        lastModifiedSceneId = scene.refid
        sharedPreferences.edit {
            putString("SP_KEY_LAST_MODIFIED_SCENE_ID", lastModifiedSceneId)
        }
    }

    /**
     * 暂停本地场景
     */
    fun pauseLocalScene() {
        scene.local.isPausing = true
        LiveEventBus.get("EVENT_UPDATE_FOREGROUND_NOTIFICATION", String::class.java)
            .post("")
    }

    /**
     * 保存最后一次变更场景信息
     */
    fun saveSceneInfo() {
        val str = if (!hasAudio()) {
            // A null value makes putString remove the key, so a scene without audio clears the
            // saved info.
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

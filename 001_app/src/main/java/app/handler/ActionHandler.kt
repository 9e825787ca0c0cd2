/*
 * Dispatches one callback to a UI action or a test chosen by the integer kind fixed at
 * construction. Kinds with side effects (scene switching, navigation, event posting, playback)
 * return Unit, while the test kinds return a Boolean, so callers must know which kind they hold.
 * ApiClient installs kind 0 as the global RxJava error handler. Each branch casts value to the
 * type it expects, so passing another type throws ClassCastException.
 */
package app.handler

import app.common.SessionManager
import app.context.AppUiUtils
import app.network2.ValueFactory
import app.scene.HomeVideoHolder
import app.scene.SceneManagerHolder
import app.track.ActionTag
import app.util.getSharedPrefString
import cn.ps.asmr.activity.MainActivity
import cn.ps.audioscene.activity.CoursePlayActivity
import cn.ps.audioscene.adapter.SceneListItemAdapterHelper
import cn.ps.audioscene.widge.MonoElementIv
import cn.ps.audioscene.widge.SoundEnvLayout
import cn.ps.audioscene.widge.StereoElementIv
import cn.ps.audioscene.widge.StereoLayout
import cn.ps.common.bean.AudioInfo
import cn.ps.common.bean.AudioInfoGsonSerializer
import cn.ps.common.bean.DataSceneInfo
import cn.ps.common.bean.LoginEvent
import cn.ps.common.bean.LoginSuccessEvent
import cn.ps.common.bean.SceneInfo
import cn.ps.common.bean.SceneInfoGsonSerializer
import cn.ps.mine.activity.SettingsActivity
import cn.ps.mine.activity.SystemSettingsActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.GsonBuilder
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * Shared callback whose behaviour is selected by [kind].
 */
class ActionHandler(val kind: Int) : (Any?) -> Any? {
    /**
     * kind is a val, so the same instance always runs the same branch on every call.
     */
    override operator fun invoke(value: Any?): Any? {
        return when (kind) {
            // Prints the stack trace of value; a value that is not a Throwable fails the cast and
            // throws.
            0 -> {
                (value as Throwable).printStackTrace()
                Unit
            }

            // Returns true only when value is null.
            1 -> value == null

            // Passes the data of the DataSceneInfo to switchScene with true, then opens the scene
            // screen; kind 3 does exactly the same.
            2 -> {
                SceneManagerHolder.instance.switchScene((value as DataSceneInfo).data, true)
                ARouter.getInstance().build("/audioScene/scene").navigation()
                Unit
            }

            3 -> {
                SceneManagerHolder.instance.switchScene((value as DataSceneInfo).data, true)
                ARouter.getInstance().build("/audioScene/scene").navigation()
                Unit
            }

            // Delegates entirely to playAndNavigate and returns whatever it returns.
            4 -> SceneListItemAdapterHelper.playAndNavigate(value as DataSceneInfo)
            5 -> {
                val flag = SettingsActivity.NO_FLAG
                // Only a logged-in, non-visitor user may delete the account
                var canDelete = false
                // Example: a logged-in visitor gives canDelete false and a LoginEvent. When logged
                // in with no stored login info, visitor defaults to false, so the delete screen
                // still opens.
                if (SessionManager.isLoggedIn()) {
                    val event: LoginSuccessEvent? = SessionManager.getLoginInfo()
                    val visitor = event?.user?.isVisitor ?: false
                    if (!visitor) {
                        canDelete = true
                    }
                }
                if (!canDelete) {
                    // Posting LoginEvent lets listeners on the bus prompt for login instead of
                    // deleting.
                    LiveEventBus.get(LoginEvent::class.java).post(LoginEvent())
                } else {
                    ARouter.getInstance().build("/mine/deleteAccount").navigation()
                }
                Unit
            }

            6 -> {
                val flag = SettingsActivity.NO_FLAG
                ARouter.getInstance().build("/mine/systemSettings").navigation()
                Unit
            }

            7 -> {
                val flag = SystemSettingsActivity.NO_FLAG
                Unit
            }

            8 -> {
                // Opens the login screen only when no session exists; otherwise it does nothing.
                if (!SessionManager.isLoggedIn()) {
                    ARouter.getInstance().build("/login/main").navigation()
                }
                Unit
            }

            9 -> {
                AppUiUtils.runAction(ValueFactory(19), ActionTag("VipClick0"), null)
                Unit
            }

            10 -> {
                val flag = MainActivity.INDEX_HOME
                // The home video is paused before the scene screen is opened.
                HomeVideoHolder.instance.pauseVideo()
                val manager = SceneManagerHolder.instance
                // The saved scene is read only when no scene is current, so an existing scene is
                // never replaced here.
                if (!manager.hasCurrentScene()) {
                    // Restore the last modified scene saved locally
                    val gson = GsonBuilder()
                        .registerTypeAdapter(AudioInfo::class.java, AudioInfoGsonSerializer())
                        .registerTypeAdapter(SceneInfo::class.java, SceneInfoGsonSerializer()).create()
                    // Null when nothing was saved under the last-modified-scene key.
                    val json = getSharedPrefString("SP_NAME_AUDIO_SCENE", 0, "SP_KEY_LAST_MODIFY_SCENE_INFO", null)
                    var info: SceneInfo? = null
                    if (json != null) {
                        // Malformed JSON makes fromJson throw out of invoke, because nothing here
                        // catches it.
                        info = gson.fromJson(json, SceneInfo::class.java)
                    }
                    // A playing course takes precedence: it is paused and the saved scene is not
                    // restored. Otherwise the saved scene, when present, is switched in.
                    if (manager.isCourseActive() && manager.isPlaying()) {
                        manager.pauseScene()
                    } else if (info != null) {
                        manager.switchScene(info, true)
                    }
                }
                // Navigation happens in every case, even when no scene was restored.
                ARouter.getInstance().build("/audioScene/scene").navigation()
                Unit
            }

            11 -> {
                val flag = MainActivity.INDEX_HOME
                // Posts an empty string on the course-pause channel; only subscribers of that key
                // react.
                LiveEventBus
                    .get("EVENT_COURSE_PAUSE", String::class.java)
                    .post("")
                Unit
            }

            12 -> {
                val flag = MainActivity.INDEX_HOME
                LiveEventBus
                    .get("EVENT_COURSE_PLAY", String::class.java)
                    .post("")
                Unit
            }

            13 -> {
                AppUiUtils.runAction(ValueFactory(25), ActionTag("Meditation"), null)
                Unit
            }

            14 -> {
                val zero = CoursePlayActivity.DEFAULT_ZERO
                val manager = SceneManagerHolder.instance
                // Toggles playback: pauses when playing, otherwise resumes.
                if (manager.isPlaying()) {
                    manager.pauseScene()
                } else {
                    manager.resumeScene()
                }
                Unit
            }

            15 -> {
                val defaultValue = SoundEnvLayout.DEFAULT_VALUE
                // Kinds 15 to 18 only test whether value is a MonoElementIv.
                value is MonoElementIv
            }

            16 -> {
                val defaultValue = SoundEnvLayout.DEFAULT_VALUE
                value is MonoElementIv
            }

            17 -> {
                val defaultValue = SoundEnvLayout.DEFAULT_VALUE
                value is MonoElementIv
            }
            18 -> {
                val defaultValue = SoundEnvLayout.DEFAULT_VALUE
                value is MonoElementIv
            }

            19 -> {
                val defaultIndex = StereoLayout.DEFAULT_INDEX
                // Kinds 19, 20 and every unlisted kind test whether value is a StereoElementIv, so
                // an unknown kind never throws but answers this test.
                value is StereoElementIv
            }

            20 -> {
                val defaultIndex = StereoLayout.DEFAULT_INDEX
                value is StereoElementIv
            }

            else -> {
                val defaultIndex = StereoLayout.DEFAULT_INDEX
                value is StereoElementIv
            }
        }
    }
}

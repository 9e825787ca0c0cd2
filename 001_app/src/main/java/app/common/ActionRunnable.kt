/*
 * Wraps one of several small UI or cleanup actions as a Runnable, where kind picks the action and
 * target is the object it acts on. run casts target to the type that kind expects, so a mismatched
 * pair throws ClassCastException when it runs. Kind 9 recreates an activity. On API 28 and up it
 * calls recreate directly. On older levels it first tries tryRecreateSilently, which uses the
 * reflective members held by RecreateHelper, and falls back to recreate when that returns false.
 */
package app.common

import android.app.Activity
import android.os.Build
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.activity.h_2
import androidx.activity.i_2
import androidx.transition.D_2
import app.activity.RecreateCallbacks
import app.activity.RecreateHelper
import app.network.ReportRunnable
import app.scene.MonoElement
import app.sequence.DeferredAction
import cn.ps.audioscene.activity.WebViewActivity
import cn.ps.audioscene.databinding.WebViewBinding
import cn.ps.audioscene.service.CourseService
import cn.ps.common.base.BaseApplication
import cn.ps.common.bean.AudioInfo
import cn.ps.common.bean.SceneList
import cn.ps.common.widget.wheelview.widget.WheelView
import com.google.android.exoplayer2.source.ads.AdsLoader
import com.jeremyliao.liveeventbus.LiveEventBus
import java.lang.reflect.Method
import org.talvitia.openal.SoundEnv

class ActionRunnable(val target: Any, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                LogUtil.logDebug("FileUtil", "clearAllDir onSuccess")
                (target as DeferredAction)()
            }
            1 -> (target as ComponentActivity).invalidateOptionsMenu()
            2 -> {
                // Runs the runnable in field b at most once; clearing it means a repeat run does
                // nothing.
                val delayedRunnable = target as h_2
                delayedRunnable.b?.run()
                delayedRunnable.b = null
            }
            3 -> i_2.b(target as i_2)
            4 -> (target as AdsLoader).stop()
            5 -> {
                val webViewActivity = target as WebViewActivity
                if (!webViewActivity.isFinishing) {
                    val binding: WebViewBinding = webViewActivity.binding as WebViewBinding
                    val web: WebView = binding.dWebView
                    D_2.o(web, true)
                }
            }
            6 -> {
                val wheelView = target as WheelView
                wheelView.setSelection(8)
            }
            7 -> {
                val audioInfo = target as AudioInfo
                audioInfo.getLocal().setStatus(4)
            }
            8 -> {
                val an = target as MonoElement
                SoundEnv.getInstance().releaseSource(an.source)
            }
            9 -> {
                val activity = target as Activity
                if (!activity.isFinishing) {
                    if (Build.VERSION.SDK_INT >= 28) {
                        val recreatorClass = RecreateHelper.clazz
                        activity.recreate()
                    } else {
                        val recreatorClass = RecreateHelper.clazz
                        val isApi26Or27 = Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27
                        val relaunchMethod = RecreateHelper.invokeMethod
                        var recreateSilently = false
                        // On API 26 and 27 the silent path needs the relaunch method, and this
                        // check is what keeps method!! in tryRecreateSilently from failing; other
                        // levels below 28 need only a record or token field.
                        if (!isApi26Or27 || relaunchMethod != null) {
                            if (RecreateHelper.recordField != null || RecreateHelper.tokenField != null) {
                                recreateSilently = tryRecreateSilently(activity, relaunchMethod, Build.VERSION.SDK_INT)
                            }
                        }
                        if (!recreateSilently) {
                            activity.recreate()
                        }
                    }
                }
            }
            10 -> {
                (target as CourseService).postProgress()
            }
            else -> {
                // Any kind outside 0 to 10 lands here, so target must then be a SceneList.
                val activity = BaseApplication.currentActivity
                activity?.hideLoading()
                LiveEventBus.get("SCENE_LIST_MY_SCENE", SceneList::class.java).postOrderly(target as SceneList)
            }
        }
    }

    /**
     * Returns true only when the relaunch call (API 26 and 27) or recreate (other levels) returned
     * without throwing; a missing token or record, or any throwable, gives false so run falls back
     * to a plain recreate.
     */
    private fun tryRecreateSilently(activity: Activity, method: Method?, apiLevel: Int): Boolean {
        var success = true
        try {
            val token = RecreateHelper.tokenMap[activity] ?: return false
            val record = RecreateHelper.recordMap[activity] ?: return false
            val application = activity.application
            val callbacks = RecreateCallbacks(activity)
            // The callbacks are registered before the relaunch, and the two posts to
            // RecreateHelper.handler bracket it: the first carries the callbacks and token, the
            // second carries the application and callbacks.
            application.registerActivityLifecycleCallbacks(callbacks)
            val flag = RecreateHelper.handler
            flag.post(ReportRunnable(6, callbacks, token))
            val withResumed = apiLevel == 26 || apiLevel == 27
            try {
                if (withResumed) {
                    method!!.invoke(record, token, null, null, 0, false, null, null, false, false)
                } else {
                    activity.recreate()
                }
                // Reached only when no exception was thrown, so the flag ends false and the method
                // returns true.
                success = false
            } catch (e: Throwable) {
            }
            flag.post(ReportRunnable(7, application, callbacks))
            return !success
        } catch (e: Throwable) {
            return false
        }
    }
}

/*
 * Delivers a network response or error to one of several view models or callbacks, chosen by an
 * integer kind fixed at construction. Each kind casts target and response to its own pair of
 * types. A mismatched pair therefore fails with ClassCastException at delivery, not at
 * construction. Most branches publish through LiveData.setValue, which must run on the main
 * thread. onError always calls the superclass first; for some kinds it then clears state or hides
 * the current activity's loading indicator.
 */
package app.viewmodel

import app.rx.NetworkErrorObserver
import app.common.SessionManager
import app.scene.ui.ErrorCallbackHandler
import app.audio.SceneListJob
import app.coroutines.CoroutineLauncher
import app.coroutines.DispatcherProvider

import cn.ps.asmr.viewmodel.GuideViewModel
import cn.ps.asmr.viewmodel.SplashViewModel
import cn.ps.audioscene.viewmodel.SceneFragmentViewModel
import cn.ps.common.base.BaseApplication
import cn.ps.common.bean.DataSceneInfo
import cn.ps.common.bean.HomeResponse
import cn.ps.common.bean.MyResponse
import cn.ps.common.bean.SceneListResp
import cn.ps.common.bean.StatsByTagResponse
import cn.ps.common.bean.TagListResponse
import cn.ps.common.bean.UpdateVersion
import cn.ps.common.viewmodel.CompleteViewModel
import cn.ps.home.viewmodel.HomeViewModel
import cn.ps.login.viewmodel.LoginMainViewModel
import cn.ps.mine.viewmodel.BindPhoneViewModel
import cn.ps.mine.viewmodel.MineHomeViewModel

import android.content.SharedPreferences

import androidx.core.content.edit
import androidx.lifecycle.lifecycleScope

import com.jeremyliao.liveeventbus.LiveEventBus

// 通用 Callback — kind 决定 target 的类型以及回调中执行的逻辑
class ResponseCallback(
    private val target: Any,
    private val kind: Int,
) : NetworkErrorObserver()

{
    @Suppress("UNCHECKED_CAST")
    override fun handleResponse(response: Any) {
        // Example of the per-kind casts: kind 2 expects a LoginMainViewModel target and a
        // HomeResponse.
        when (kind) {
            0 -> (target as CompleteViewModel).completionLiveData.setValue(response as StatsByTagResponse)
            1 -> (target as HomeViewModel).loadHomeData(response as HomeResponse)
            2 -> (target as LoginMainViewModel).stateLiveData.setValue(response as HomeResponse)
            // Kind 3 ignores the response and resets the stored course play duration to 0; edit
            // without commit = true applies the change asynchronously.
            3 -> (target as SharedPreferences).edit { putInt("SP_KEY_COURSE_PLAY_DURATION", 0) }
            4 -> {
                (target as BindPhoneViewModel).smsCodeLiveData.setValue(System.currentTimeMillis() + 60000L)
                LiveEventBus.get("BIND_PHONE_SEND_SMS_CODE_SUCCESS", String::class.java).post("")
            }
            5 -> {
                response as MyResponse
                // The session user is updated before uiState is set, so observers reacting to the
                // new state already read the new user from SessionManager.
                SessionManager.updateUser(response.user)
                (target as MineHomeViewModel).uiState.setValue(response)
            }
            6 -> (target as GuideViewModel).pageLiveData.setValue(response as HomeResponse)
            7 -> (target as SplashViewModel).stateLiveData.setValue(response as UpdateVersion)
            8 -> {
                response as SceneListResp
                // Kind 8 does not touch target here, and nothing runs when there is no current
                // activity. Otherwise SceneListJob runs on the background dispatcher inside that
                // activity's lifecycleScope, so it is cancelled when the activity is destroyed.
                val activity = BaseApplication.currentActivity
                activity?.lifecycleScope?.let {
                    CoroutineLauncher.start(it, DispatcherProvider.background, SceneListJob(response, null), 2)
                }
            }
            9 -> (target as (DataSceneInfo) -> Unit)(response as DataSceneInfo)
            else -> {
                // Any kind outside 0 to 9, including 10, lands here; the loading indicator is
                // hidden before the scene data is published.
                response as TagListResponse
                val activity = BaseApplication.currentActivity
                activity?.hideLoading()
                (target as SceneFragmentViewModel).sceneLiveData.setValue(response.data)
            }
        }
    }

    override fun onError(error: Throwable) {
        // Kind 7 posts null so the splash observer sees a failed version request as an empty
        // state. Kinds 8 and 10 also hide the current activity's loading indicator, and kind 8
        // first resets its ErrorCallbackHandler target.
        if (kind == 7) { super.onError(error); (target as SplashViewModel).stateLiveData.setValue(null) }
        else if (kind == 8) { super.onError(error); (target as ErrorCallbackHandler).reset(); val activity = BaseApplication.currentActivity; activity?.hideLoading() }
        else if (kind == 9) super.onError(error)
        else if (kind == 10) { super.onError(error); val activity = BaseApplication.currentActivity; activity?.hideLoading() }
        else super.onError(error)
    }
}

/*
 * Routes the results of account, SMS, binding and scene-info requests, with kind choosing the
 * branch in both handleResponse and onError. Each branch casts the response to the type its
 * request returns. It then saves session changes through SessionManager, shows a toast, or posts a
 * LiveEventBus event. Kinds 1 and 2 first call the NetworkErrorObserver error handling and then
 * add their own failure reporting; all other kinds use only that base handling.
 */
package app.common

import android.content.Intent
import android.content.SharedPreferences
import android.widget.Toast
import app.context.AppUiUtils
import app.context.CashierUtils
import app.dispatch2.DispatchHolder
import app.event.EventParam
import app.rx.NetworkErrorObserver
import cn.ps.common.base.BaseApplication
import cn.ps.common.bean.DataSceneInfo
import cn.ps.common.bean.LoginSuccessEvent
import cn.ps.common.bean.MsgResponse
import cn.ps.common.bean.MyResponse
import cn.ps.common.bean.SceneInfo
import cn.ps.common.bean.SmsCodeSuccessEvent
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus

class LoginResultHandler(val kind: Int): NetworkErrorObserver() {

    override fun onError(e: Throwable) {
        when (kind) {
            1 -> {
                super.onError(e)
                e.printStackTrace()
                LogUtil.logWarning("LoginMainViewModel", "短信登录失败：${e.message}")
                // A failed SMS login is posted as EVENT_LOGIN_FAIL with the error message, and is
                // also dispatched as a LoginFailed event tagged RegType Sms with that message as
                // the reason.
                LiveEventBus.get("EVENT_LOGIN_FAIL", String::class.java).post(e.message)
                val eventParams = DispatchHolder("LoginFailed")
                eventParams.putAll(EventParam("RegType", "Sms"), EventParam("Reasons", e.message))
                AppUiUtils.handleUiAction(null, eventParams, null)
            }
            2 -> {
                super.onError(e)
                val activity = BaseApplication.currentActivity
                // Hides the current activity's loading indicator, if there is an activity, before
                // the error text appears as a long toast.
                activity?.hideLoading()
                Toast.makeText(CashierUtils.getApp(), e.message, Toast.LENGTH_LONG).show()
            }
            else -> super.onError(e)
        }
    }

    override fun handleResponse(o: Any?) {
        when (kind) {
            0 -> {
                val myResponse = o as MyResponse
                val prefs: SharedPreferences = SessionManager.prefs as SharedPreferences
                // Replaces the user on the stored login info. updateUser does nothing when no one
                // is logged in, but the VIP success event is posted either way.
                SessionManager.updateUser(myResponse.getUser())
                LiveEventBus.get("EVENT_OPEN_VIP_SUCCESS", String::class.java).post("")
            }
            1 -> {
                val loginSuccessEvent = o as LoginSuccessEvent
                // Only a retCode of 200 counts as success; any other code reports retMsg through
                // the same failure event and LoginFailed dispatch as the kind 1 error path.
                if (loginSuccessEvent.getRetCode() == 200) {
                    val prefs: SharedPreferences = SessionManager.prefs as SharedPreferences
                    SessionManager.saveLoginInfo(loginSuccessEvent)
                    LiveEventBus.get<LoginSuccessEvent>(LoginSuccessEvent::class.java).post(loginSuccessEvent)
                } else {
                    LiveEventBus.get("EVENT_LOGIN_FAIL", String::class.java).post(loginSuccessEvent.getRetMsg())
                    val eventParams2 = DispatchHolder("LoginFailed")
                    eventParams2.putAll(EventParam("RegType", "Sms"), EventParam("Reasons", loginSuccessEvent.getRetMsg()))
                    AppUiUtils.handleUiAction(null, eventParams2, null)
                }
            }
            2 -> {
                val smsCodeSuccessEvent = o as SmsCodeSuccessEvent
                val activity = BaseApplication.currentActivity
                activity?.hideLoading()
                // A code of 200 means the SMS code was sent; otherwise retMsg is shown as a toast
                // and no event is posted.
                if (smsCodeSuccessEvent.getRetCode() == 200) {
                    LiveEventBus.get("SEND_SMS_CODE_SUCCESS", String::class.java).post("")
                } else {
                    Toast.makeText(CashierUtils.getApp(), smsCodeSuccessEvent.getRetMsg(), Toast.LENGTH_LONG).show()
                }
            }
            3 -> {
                val msgResponse = o as MsgResponse
                Toast.makeText(CashierUtils.getApp(), msgResponse.getMsg(), Toast.LENGTH_SHORT).show()
                LiveEventBus.get("COMPLETE_BIND", String::class.java).post("")
            }
            4 -> {
                val msgResponse = o as MsgResponse
                // The toast says the account has been closed. logout then clears the stored
                // session and the audio-scene keys, and the main route opens with
                // FLAG_ACTIVITY_CLEAR_TOP.
                Toast.makeText(CashierUtils.getApp(), "账号已注销", Toast.LENGTH_LONG).show()
                val prefs: SharedPreferences = SessionManager.prefs as SharedPreferences
                SessionManager.logout()
                ARouter.getInstance().build("/app/main").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation()
            }
            5 -> {
                val loginSuccessEvent = o as LoginSuccessEvent
                val prefs: SharedPreferences = SessionManager.prefs as SharedPreferences
                // Kinds 5 and 6 save the login info without checking retCode, unlike kind 1, and
                // announce it with EVENT_LOGIN_SUCCESS.
                SessionManager.saveLoginInfo(loginSuccessEvent)
                LiveEventBus.get("EVENT_LOGIN_SUCCESS", String::class.java).post("")
            }
            6 -> {
                val loginSuccessEvent = o as LoginSuccessEvent
                val prefs: SharedPreferences = SessionManager.prefs as SharedPreferences
                SessionManager.saveLoginInfo(loginSuccessEvent)
                LiveEventBus.get("EVENT_LOGIN_SUCCESS", String::class.java).post("")
            }
            7 -> {
                val dataSceneInfo = o as DataSceneInfo
                // Kinds 7, 8 and 9 behave the same: the scene info inside the response is posted
                // under EVENT_TOOLS_GET_SCENE_INFO_SUCCESS.
                LiveEventBus.get("EVENT_TOOLS_GET_SCENE_INFO_SUCCESS", SceneInfo::class.java).post(dataSceneInfo.getData())
            }
            8 -> {
                val dataSceneInfo = o as DataSceneInfo
                LiveEventBus.get("EVENT_TOOLS_GET_SCENE_INFO_SUCCESS", SceneInfo::class.java).post(dataSceneInfo.getData())
            }
            9 -> {
                val dataSceneInfo = o as DataSceneInfo
                LiveEventBus.get("EVENT_TOOLS_GET_SCENE_INFO_SUCCESS", SceneInfo::class.java).post(dataSceneInfo.getData())
            }
            else -> { LiveEventBus.get("COLLECT_SUCCESS", String::class.java).post("") }
        }
    }
}

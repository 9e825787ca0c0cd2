/*
 * Reacts to app-wide events with one behaviour chosen by the constructor's kind, so several
 * instances of this class can observe different events. Kinds 0 and 1 set the home refresh flag to
 * true. Kind 2 posts an empty GO_PAGE2 string, and kind 3 ends the process. Any other kind treats
 * the value as a login event: it dispatches the event's statistics action, clears the session and
 * opens the login route.
 */
package app.ui2

import androidx.lifecycle.Observer
import app.common.LogUtil
import app.common.SessionManager
import app.context.AppUiUtils
import app.dispatch2.DispatchHolder
import cn.ps.common.bean.LoginEvent
import cn.ps.home.fragment.HomeVideoFragment
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlin.system.exitProcess

/**
 * 应用级事件的 Observer 类
 *
 * kind 区分:
 * 0 = 热刷新 (refreshHomeFlag 为 false 时置为 true)
 * 1 = 热刷新 (refreshHomeFlag 置为 true)
 * 2 = 发送 GO_PAGE2
 * 3 = 退出应用
 * 其他 = 登录事件
 */
class AppEventObserver(private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                // Only a false value is flipped, so a flag that has never been set stays null
                // here, while kind 1 sets it regardless.
                if (HomeVideoFragment.refreshHomeFlag.value == false) {
                    HomeVideoFragment.refreshHomeFlag.value = true
                }
            }
            1 -> {
                HomeVideoFragment.refreshHomeFlag.value = true
            }
            2 -> {
                LiveEventBus.get("GO_PAGE2", String::class.java).post("")
            }
            3 -> {
                exitProcess(0)
            }

            else -> {
                // Any value that is not a LoginEvent, null included, makes this cast throw.
                val loginEvent1 = value as LoginEvent
                LogUtil.logDebug("BaseApplication", "BaseApplication接收到登录事件, statisticsEventId: ${loginEvent1.statisticsEventId}")
                loginEvent1.statisticsEventId?.let { eventId ->
                    AppUiUtils.handleUiAction(null, DispatchHolder(eventId), null)
                }
                // Logout runs after the optional statistics dispatch and before navigation, so the
                // login page opens with the session already cleared.
                SessionManager.logout()
                ARouter.getInstance()
                    .build("/login/main")
                    .withBoolean("ROUTER_LOGIN_NOT_INTERCEPT", loginEvent1.neverIntercept)
                    .navigation()

            }
        }
    }
}

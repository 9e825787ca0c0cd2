/*
 * Intercepts ARouter navigations before they proceed. The login route, and webView routes flagged
 * IS_VIP_PAGE, go to AppUiUtils.doUiAction together with the callback and postcard, and every
 * other route, including a null postcard, is continued unchanged. ARouter waits on the callback,
 * so each branch either calls onContinue or passes the callback on.
 */
package cn.ps.common.utils

import android.content.Context

import app.dispatch2.DispatchHolder

import app.sequence.DeferredAction

import app.context.AppUiUtils

import app.common.SwitchAction

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor

@Interceptor(priority = 1)
class ARouterInterceptor : IInterceptor {

    override fun init(context: Context?) {

    }

    override fun process(
            postcard: Postcard?,
            callback: InterceptorCallback?
    ) {
        //准备进入登录界面
        if(postcard?.path == "/login/main") {
            // A caller can set ROUTER_LOGIN_NOT_INTERCEPT in the extras to reach the login page
            // directly.
            if(postcard.extras.getBoolean("ROUTER_LOGIN_NOT_INTERCEPT", false)) {
                callback?.onContinue(postcard)
                return
            }
            // This branch does not call onContinue itself; the actions that receive the callback
            // decide whether the route goes on.
            AppUiUtils.doUiAction(
                SwitchAction(0, callback, postcard),
                DispatchHolder("BeforeEnterLogin"),
                DeferredAction(callback, 1)
            )

        } else if(postcard?.path == "/common/webView") {

            postcard.extras.getBoolean("IS_VIP_PAGE", false)
                    .apply {
                        if(this) { //准备打开VIP相关页面
                            AppUiUtils.doUiAction(
                                SwitchAction(0, callback, postcard),
                                DispatchHolder("BeforeEnterVip"),
                                DeferredAction(callback, 1)
                            )
                        } else {
                            callback?.onContinue(postcard)
                        }
                    }
        } else {
            callback?.onContinue(postcard)
        }
    }

}

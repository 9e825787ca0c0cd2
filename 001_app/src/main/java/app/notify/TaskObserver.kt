/*
 * Turns a pay-result response into feedback on the PayActivity. retCode 200 with flag set means
 * paid, 200 without flag schedules a status check, and any other code shows the server message.
 * source must be an ObjectHolder holding the activity, extra a JsonObject with tradeNo, and owner
 * the activity itself.
 */
package app.notify

import android.text.TextUtils
import app.common.SessionManager
import app.rx.NetworkErrorObserver
import app.callbacks.PayStatusRunnable
import app.ui.ObjectHolder
import app.ui.binding.SettingsBinding
import cn.ps.asmr.activity.PayActivity
import cn.belvelix.common.base.BaseActivity
import cn.ps.common.bean.PayResultBean
import com.google.gson.JsonObject

/**
 * Observer for a pay result (modes other than 0; mode 0, the apk download, is in
 * TaskObserver.2.kt, left out).
 */
class TaskObserver(
    private val source: Any,
    private val mode: Int,
    private val extra: Any,
    private val owner: Any
) : NetworkErrorObserver() {

    override fun handleResponse(response: Any) {
            // pay result
            val bean = response as PayResultBean
            if (bean.retCode == 200) {
                val activity = (source as ObjectHolder).holder as PayActivity
                val json = extra as JsonObject
                // json.get returns null when tradeNo is missing, and asString then throws.
                val outTradeNo = json.get("tradeNo").asString
                if (bean.flag) {
                    activity.hideLoading()
                    BaseActivity.showToast(activity, "支付成功")
                    // The cached user is replaced by a copy with the new VIP level and expiry;
                    // with no login info nothing changes.
                    SessionManager.getLoginInfo()?.let { it.user = it.user.copy(vipLevel = bean.vipLevel, vipExpiredAt = bean.vipExpireAt) }
                } else {
                    val binding = activity.binding as SettingsBinding
                    // The loading indicator stays shown while PayStatusRunnable is posted on the
                    // binding root 2000 ms later with the trade number.
                    binding.root.postDelayed(PayStatusRunnable(activity, outTradeNo, 0), 2000L)
                }
            } else {
                (owner as PayActivity).hideLoading()
                if (!TextUtils.isEmpty(bean.retMsg)) {
                    BaseActivity.showToast(owner as PayActivity, bean.retMsg)
                }
            }
    }

    override fun onError(e: Throwable) {
            // The superclass runs first; after it, loading is hidden and the failure toast is
            // shown.
            super.onError(e)
            val activity = owner as PayActivity
            activity.hideLoading()
            BaseActivity.showToast(activity, "支付失败")
    }
}

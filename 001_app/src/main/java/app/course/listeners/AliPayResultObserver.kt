/*
 * Handles a payment result posted to a WebViewActivity. With kind 0 it reads an AliPayResult:
 * status "9000" refreshes user info, shows a toast, reports PaymentSuc and closes the activity.
 * Any other status shows the memo, stores a failure reason on the activity and reports
 * PaymentFailed. Any other kind takes a String and only sets the activity's paySuccess to true.
 */
package app.course.listeners

import android.widget.Toast
import androidx.lifecycle.Observer
import app.handler.ApiHolder
import cn.ps.audioscene.activity.WebViewActivity
import cn.ps.common.bean.AliPayResult
import cn.ps.common.viewmodel.WebViewViewModel
import app.common.LogUtil
import app.common.LoginResultHandler
import config.ApiConfig
import app.dispatch2.DispatchHolder
import tracking.EventTracker
import util.composeMaybe
import util.getSharedPrefString

/**
 * WebViewActivity 支付结果观察器（AliPayResult / String）。
 *
 * 分支 kind：
 *   0（AliPayResult）：status 为 9000 时刷新数据、提示成功、上报 PaymentSuc 并关闭页面；
 *                     否则提示 memo、记录失败原因并上报 PaymentFailed
 *   其他（String）：标记 paySuccess = true
 */
class AliPayResultObserver(
    private val activity: WebViewActivity,
    private val kind: Int
) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> {
                val result = t as AliPayResult
                LogUtil.d("aliPay result: $result")
                if (result.resultStatus == "9000") {
                    // 接口地址未配置时使用默认地址
                    val host = ApiConfig.baseUrl
                    // A null or blank base URL is filled in before the user info request is built.
                    if (host == null || host.isBlank()) {
                        getSharedPrefString("SP_NAME_COMMON", 0, "SP_KEY_HOST", "")?.length
                        ApiConfig.baseUrl = "http://203.0.113.10:81/asmr/"
                    }
                    // The result goes to LoginResultHandler(0), and the toast and event below do
                    // not wait for it.
                    ApiHolder.api.getUserInfo()
                        .composeMaybe()
                        .subscribe(LoginResultHandler(0))
                    Toast.makeText(
                        activity,
                        "支付成功",
                        Toast.LENGTH_LONG
                    ).show()
                    val successEvent = DispatchHolder("PaymentSuc")
                    // The SKU id comes from the result, or from the activity's WebViewViewModel
                    // when the result has none.
                    successEvent.putAll(
                        Pair("PayChannel", "Alipay"),
                        Pair(
                            "SkuRefID",
                            result.skuRefId ?: (activity.webViewModel.value as WebViewViewModel).skuRefId
                        )
                    )
                    EventTracker.track(null, successEvent, null)
                    // Only the success branch closes the activity, so after a failure the page
                    // stays open.
                    activity.finish()
                } else {
                    val memo = result.memo
                    // A null or blank memo shows no toast.
                    if (memo != null && !memo.isBlank()) {
                        Toast.makeText(activity, result.memo, Toast.LENGTH_LONG).show()
                    }
                    activity.paySuccess = false
                    // Status "6001" is stored as "Cancel", and any other status stores a message
                    // with the whole result's text appended.
                    activity.payFailReason = if (result.resultStatus == "6001") {
                        "Cancel"
                    } else {
                        "支付宝支付失败，" + result
                    }
                    val failedEvent = DispatchHolder("PaymentFailed")
                    failedEvent.putAll(
                        Pair("PayChannel", "Alipay"),
                        Pair(
                            "SkuRefID",
                            result.skuRefId ?: (activity.webViewModel.value as WebViewViewModel).skuRefId
                        ),
                        Pair("Reasons", result.toString())
                    )
                    EventTracker.track(null, failedEvent, null)
                }
            }
            else -> {
                val event = t as String
                activity.paySuccess = true
            }
        }
    }
}

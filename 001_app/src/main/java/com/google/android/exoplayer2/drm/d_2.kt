package com.google.android.exoplayer2.drm

import cn.ps.asmr.activity.PayActivity
import cn.belvelix.common.base.BaseActivity
import com.alipay.sdk.app.PayTask
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * The Alipay step of [PayActivity] (kind 2, the only one its callers use): runs on its own thread,
 * since PayTask.payV2 blocks until the payment ends, then on the UI thread keeps the trade number
 * and, when Alipay reports the payment done (9000), asks for the order status; otherwise it shows
 * Alipay's message.
 */
class d_2(private val activity: PayActivity, private val kind: Int, private val payParams: String, private val tradeNo: String) : Runnable {

    override fun run() {
        val result = PayTask(activity).payV2(payParams, true)
        activity.runOnUiThread {
            activity.hideLoading()
            activity.tradeNo = tradeNo
            if (result["resultStatus"] == "9000") {
                LiveEventBus.get("EVENT_NOTIFY_QUERY_PAY_STATUS", String::class.java).post("")
            } else {
                BaseActivity.showToast(activity, result["memo"].takeUnless { it.isNullOrBlank() } ?: "支付失败")
            }
        }
    }
}

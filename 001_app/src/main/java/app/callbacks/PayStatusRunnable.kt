package app.callbacks

import cn.ps.asmr.activity.PayActivity

/**
 * [PayActivity] 订单状态查询的步骤
 * With a trade number it queries that order again as the next attempt (payState counts them);
 * without one, kind 0 shows the loading dialog and any other kind hides it (the polling ended).
 */
class PayStatusRunnable(private val activity: PayActivity, private val tradeNo: String?, private val kind: Int) : Runnable {

    constructor(activity: PayActivity, kind: Int) : this(activity, null, kind)

    override fun run() {
        if (tradeNo != null) {
            activity.payState++
            activity.requestPayOrder(activity.payState, tradeNo)
        } else if (kind == 0) {
            activity.showLoading()
        } else {
            activity.hideLoading()
        }
    }
}

/*
 * Reacts to order-status LiveData emissions by kind, ignoring the emitted string. For any kind
 * other than 0, it resets payState to 0 and requests the order again.
 */
package app.callbacks

import androidx.lifecycle.Observer
import cn.ps.asmr.activity.PayActivity
import cn.ps.common.bean.PayMetaBean

/**
 * [PayActivity] 订单状态监听
 * @property activity [PayActivity]
 * @property kind 监听类型
 */
internal class PayStatusObserver(
    private val activity: PayActivity,
    private val kind:Int
) : Observer<String?> {
    override fun onChanged(t: String?) {
        when (kind) {
            0 -> {
                val payMeta: PayMetaBean? = PayActivity.payMeta
            }
            else -> {
                activity.payState = 0
                // tradeNo must already be set, because !! throws on null.
                activity.requestPayOrder(0, activity.tradeNo!!)
            }
        }
    }
}

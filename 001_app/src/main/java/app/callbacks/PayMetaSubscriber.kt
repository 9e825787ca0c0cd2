/*
 * Takes the pay metadata response, stores it in PayActivity's shared static payMeta, hides loading
 * and routes to the pay screen through ARouter. FLAG_ACTIVITY_NEW_TASK is added only when newTask
 * is set. Loading is also hidden on completion and after the base class handles an error.
 */
package app.callbacks

import android.content.Intent
import app.rx.NetworkErrorObserver
import cn.ps.asmr.activity.PayActivity
import cn.belvelix.common.base.BaseActivity
import cn.ps.common.bean.PayMetaBean
import com.alibaba.android.arouter.launcher.ARouter

/**
 * [PayActivity]支付元数据订阅者
 * @property activity [BaseActivity]
 * @property newTask 是否使用新任务栈
 */
class PayMetaSubscriber(private val activity: BaseActivity<*>, private val newTask: Boolean) : NetworkErrorObserver() {
    override fun handleResponse(data: Any) {
        // The nullable cast lets a null response clear payMeta instead of throwing.
        PayActivity.payMeta = data as PayMetaBean?
        activity.hideLoading()
        if (!newTask){
            ARouter.getInstance().build("/app/pay").navigation()
        }else{
            ARouter.getInstance().build("/app/pay").apply {
                this.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }.navigation()
        }
    }

    override fun onComplete() {
        activity.hideLoading()
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        activity.hideLoading()
    }
}

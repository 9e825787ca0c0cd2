/*
 * Returns PayActivity's default ViewModelProvider.Factory on each call, as a function object
 * usable wherever a factory producer is expected.
 */
package app.callbacks

import androidx.lifecycle.ViewModelProvider
import cn.ps.asmr.activity.PayActivity

/**
 * [PayActivity] 获取默认的ViewModel Factory
 * @property activity [PayActivity]
 */
internal class PayDefaultFactoryGetter(private val activity: PayActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory{
       return  activity.defaultViewModelProviderFactory
    }
}

/*
 * Returns SplashActivity's default ViewModelProvider.Factory on each call, as a function object
 * usable wherever a factory producer is expected.
 */
package app.callbacks

import androidx.lifecycle.ViewModelProvider
import cn.ps.asmr.activity.SplashActivity

/**
 * [SplashActivity] 获取默认的ViewModel Factory
 * @property activity [SplashActivity]
 */
internal class SplashDefaultFactoryGetter(private val activity: SplashActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory{
       return  activity.defaultViewModelProviderFactory
    }
}

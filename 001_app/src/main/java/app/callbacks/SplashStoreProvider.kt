package app.callbacks

import cn.ps.asmr.activity.SplashActivity

/**
 * [SplashActivity] 获取 ViewModelStore 或默认的 CreationExtras
 * @property activity [SplashActivity]
 * @property kind 0 时返回 ViewModelStore
 */
internal class SplashStoreProvider(private val activity: SplashActivity,private val kind:Int) : () -> Any {
    override fun invoke(): Any{
        // kind 0 gives the ViewModelStore and any other value gives the default CreationExtras;
        // callers must cast the Any result.
        return when (kind) {
            0 -> {
                activity.viewModelStore
            }
            else -> {
                activity.defaultViewModelCreationExtras
            }
        }
    }
}

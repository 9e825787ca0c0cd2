package app.callbacks

import cn.ps.asmr.activity.PayActivity

/**
 * [PayActivity] 获取 ViewModelStore 或默认的 CreationExtras
 * @property activity [PayActivity]
 * @property kind 0 时返回 ViewModelStore
 */
internal class PayStoreProvider(private val activity: PayActivity,private val kind:Int) : () -> Any {
    override fun invoke(): Any {
        // kind 0 gives the ViewModelStore and any other value gives the default CreationExtras, so
        // callers must cast the Any.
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

package app.callbacks

import cn.ps.asmr.activity.PayActivity

/**
 * [PayActivity] 获取 ViewModelStore 或默认的 CreationExtras
 * @property activity [PayActivity]
 * @property kind 0 时返回 ViewModelStore
 */
internal class PayStoreProvider<T>(private val activity: PayActivity,private val kind:Int) : () -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T {
        // kind 0 gives the ViewModelStore and any other value gives the default CreationExtras, so
        // the type the caller expects (T) must match the kind.
        return when (kind) {
            0 -> {
                activity.viewModelStore
            }
            else -> {
                activity.defaultViewModelCreationExtras
            }
        } as T
    }
}

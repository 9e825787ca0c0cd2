/*
 * Returns the activity's ViewModelStore when kind is 0 and its default creation extras for any
 * other kind.
 */
package app.mine.delegates

import cn.ps.mine.activity.BindPhoneActivity

class BindPhoneStoreProvider(
    val activity: BindPhoneActivity,
    val kind: Int
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}

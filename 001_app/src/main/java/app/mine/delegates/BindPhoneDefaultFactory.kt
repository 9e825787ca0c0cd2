/*
 * Hands out the bind-phone activity's default ViewModel factory as a lazily called no-argument
 * function.
 */
package app.mine.delegates

import cn.ps.mine.activity.BindPhoneActivity

class BindPhoneDefaultFactory(
    val activity: BindPhoneActivity
) : () -> androidx.lifecycle.ViewModelProvider.Factory {
    override fun invoke(): androidx.lifecycle.ViewModelProvider.Factory =
        activity.defaultViewModelProviderFactory
}

/*
 * Hands out the delete-account activity's default ViewModel factory as a lazily called no-argument
 * function.
 */
package app.mine.delegates

import cn.ps.mine.activity.DeleteAccountActivity

class DeleteAccountDefaultFactory(
    val activity: DeleteAccountActivity
) : () -> androidx.lifecycle.ViewModelProvider.Factory {
    override fun invoke(): androidx.lifecycle.ViewModelProvider.Factory =
        activity.defaultViewModelProviderFactory
}

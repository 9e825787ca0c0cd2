/*
 * On each invoke, returns the activity's ViewModelStore for kind 0 and its default CreationExtras
 * for any other kind.
 */
package login.ui

import app.functions.NoArgAction
import cn.ps.login.activity.LoginMainActivity

class ViewModelStoreGetter(val activity: LoginMainActivity, val kind: Int) : NoArgAction {

    override fun invoke(): Any {
        return when (kind) {
            0 -> activity.getViewModelStore()
            else -> activity.getDefaultViewModelCreationExtras()
        }
    }
}

/*
 * Returns the activity's default ViewModelProvider factory each time it is invoked.
 */
package login.ui

import app.functions.NoArgAction
import cn.ps.login.activity.LoginMainActivity

class ViewModelFactoryGetter(val activity: LoginMainActivity) : NoArgAction {

    override fun invoke(): Any {
        return activity.getDefaultViewModelProviderFactory()
    }
}

/*
 * Returns the activity's default ViewModel provider factory each time it is invoked.
 */
package app.activity.support

import app.functions.NoArgAction
import cn.ps.tools.activity.BreathActivity

class DefaultFactoryProvider(
    private val activity: BreathActivity,
) : NoArgAction {

    override fun invoke(): Any = activity.defaultViewModelProviderFactory

}

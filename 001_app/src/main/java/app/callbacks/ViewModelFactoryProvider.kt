/*
 * Returns the guide activity's default ViewModelProvider.Factory, read from the activity on each
 * invoke.
 */
package app.callbacks

import androidx.lifecycle.ViewModelProvider
import cn.ps.asmr.activity.GuideActivity
import functions.NoArgAction

class ViewModelFactoryProvider(
    private val activity: GuideActivity
) : NoArgAction {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}

/*
 * Returns the BreathActivity's ViewModelStore in mode 0 and its default creation extras in any
 * other mode, reading either value fresh on every call.
 */
package app.activity.support

import app.functions.NoArgAction
import cn.ps.tools.activity.BreathActivity

class ViewModelStoreProvider(
    private val activity: BreathActivity,
    private val mode: Int,
) : NoArgAction {

    override fun invoke(): Any = when (mode) {
        0 -> activity.viewModelStore

        else -> activity.defaultViewModelCreationExtras
    }
}

package app.callbacks

import cn.ps.asmr.activity.GuideActivity
import functions.NoArgAction

class ViewModelStoreProvider(
    private val activity: GuideActivity,
    private val kind: Int
) : NoArgAction {
    // Kind 0 yields the view model store, any other kind the default creation extras
    override fun invoke(): Any {
        return when (kind) {
            0 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}

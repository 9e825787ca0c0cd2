/*
 * With action 0 this returns the activity's ViewModelStore; with any other value it returns the
 * activity's default creation extras, so one class fills both provider roles.
 */
package explore.more

import cn.ps.explore.activity.ExploreMoreActivity

class ActivityViewModelStoreProvider(
    val activity: ExploreMoreActivity,
    val action: Int
) : () -> Any {
    override fun invoke(): Any {
        when (action) {
            0 -> {
                return activity.viewModelStore
            }

            else -> {
                return activity.defaultViewModelCreationExtras
            }
        }
    }
}

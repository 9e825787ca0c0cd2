/*
 * Lazily supplies the activity's default ViewModel factory each time it is invoked.
 */
package explore.more

import cn.ps.explore.activity.ExploreMoreActivity

class ActivityViewModelFactoryProvider(val activity: ExploreMoreActivity) :
    () -> Any {
    override fun invoke(): Any {
        return activity.defaultViewModelProviderFactory
    }
}

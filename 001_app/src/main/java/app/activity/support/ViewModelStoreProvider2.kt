/*
 * No-argument producer for SleepActivity: code 0 returns its view-model store, and any other code
 * returns its default view-model creation extras.
 */
package app.activity.support

import cn.ps.tools.activity.SleepActivity

class ViewModelStoreProvider2(
    private val activity: SleepActivity,
    private val type: Int
) : Function0<Any> {

    override fun invoke(): Any {
        return when (type) {
            0 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}

/*
 * Supplies SleepActivity's default view-model factory, read anew on each call, as a no-argument
 * function.
 */
package app.activity.support

import cn.ps.tools.activity.SleepActivity

class ViewModelFactoryProvider(
    private val activity: SleepActivity
) : Function0<Any> {

    override fun invoke(): Any {
        return activity.defaultViewModelProviderFactory
    }
}

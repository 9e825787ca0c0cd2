/*
 * Supplies the concentration activity's default view-model factory through a no-argument function
 * object.
 */
package app.activity.support

import androidx.lifecycle.ViewModelProvider
import cn.ps.tools.activity.ConcentrationActivity

internal class DefaultViewModelFactoryGetter(
  private val activity: ConcentrationActivity
) : Function0<ViewModelProvider.Factory> {
  override fun invoke(): ViewModelProvider.Factory {
    return activity.defaultViewModelProviderFactory
  }
}

/*
 * Lazily hands out the concentration activity's view-model store for kind 0, or its default
 * creation extras for any other kind.
 */
package app.activity.support

import cn.ps.tools.activity.ConcentrationActivity

internal class ActivityStoreGetter(
  private val kind: Int,
  private val activity: ConcentrationActivity
) : Function0<Any?> {
  override fun invoke(): Any? {
    return when (kind) {
      0 -> activity.viewModelStore
      else -> activity.defaultViewModelCreationExtras
    }
  }
}

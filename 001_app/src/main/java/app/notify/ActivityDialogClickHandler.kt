/*
 * Dismisses the ActivityDialog on click, first setting a flag chosen by type: 0 sets
 * useSecondaryCallback, 1 sets usePrimaryCallback, and other values set neither.
 */
package app.notify

import cn.ps.common.dialog.ActivityDialog

class ActivityDialogClickHandler(
    private val dialog: ActivityDialog,
    private val type: Int
) : (Any) -> Unit {
  override fun invoke(view: Any) {
    when (type) {
      0 -> {
        dialog.useSecondaryCallback = true
        dialog.dismiss()
      }
      1 -> {
        dialog.usePrimaryCallback = true
        dialog.dismiss()
      }
      else -> dialog.dismiss()
    }
  }
}

/*
 * Runs one of three actions on the mine-home fragment, chosen by kind. Kind 0 copies a fixed
 * string to the clipboard and confirms with a toast, 1 gives the avatar a 4 dp border converted to
 * pixels, and any other kind removes the border.
 */
package app.mine.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import app.common.LogUtil
import common.dpToPx
import databinding.MineHomeBinding
import cn.ps.mine.fragment.MineHomeFragment

class MineHomeClickHandler(
    val fragment: MineHomeFragment,
    val kind: Int
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                val manager = fragment.requireContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val data = ClipData.newPlainText("copy", "1234567890")
                manager.setPrimaryClip(data)
                // The previous toast is cancelled and replaced in the fragment's field, so
                // repeated taps show one toast rather than a queue of them.
                if (fragment.toast != null) {
                    fragment.toast?.cancel()
                }
                fragment.toast = Toast.makeText(fragment.hostActivity, "复制成功", Toast.LENGTH_SHORT)
                fragment.toast?.show()
            }
            1 -> {
                LogUtil.logLevel
                val binding = fragment.getBinding() as MineHomeBinding
                val borderWidth = dpToPx(fragment.hostActivity, 4f)
                binding.avatar.setBorderWidth(borderWidth)
            }
            else -> {
                LogUtil.logLevel
                val binding = fragment.getBinding() as MineHomeBinding
                binding.avatar.setBorderWidth(0.0f)
            }
        }
    }
}

/*
 * Runs one-shot work on a global layout pass, and kind chooses what that work is. Kind 0 waits
 * until the target view has been measured and then calls a no-argument callback. Any other kind
 * treats target as an ExploreFragment and callback as its LinearLayoutManager, and decides whether
 * to append a footer.
 */
package app.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.context.AppUiUtils
import cn.ps.explore.R
import cn.ps.explore.fragment.ExploreFragment

class LayoutCallback(private val kind: Int, private val target: Any, private val callback: Any) :
    ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        when (kind) {
            0 -> {
                // Layout passes before measurement are ignored; once the width is positive the
                // listener removes itself first, so the callback runs only once.
                if ((target as View).measuredWidth > 0) {
                    target.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    @Suppress("UNCHECKED_CAST")
                    (callback as () -> Unit).invoke()
                }
            }
            else -> {
                (target as ExploreFragment).binding.recyclerView.also {
                    it.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // The footer is added only when the last fully visible position is before the
                    // last item, e.g. 10 items with position 6 fully visible gives 6 < 9.
                    if ((callback as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
                        < target.adapter.itemCount - 1) {
                        val layout = LayoutInflater.from(target.hostActivity)
                                .inflate(R.layout.view_explore_more_adapter_footer, null, false)
                        val tvMore = AppUiUtils.findChildView<TextView>(R.id.tvMore, layout)
                                ?: throw NullPointerException("Missing required view with ID: "
                                        + layout.resources.getResourceName(R.id.tvMore))
                        tvMore.text = "没有更多了.."
                        target.adapter.addFooterView(layout as LinearLayout)
                    }
                }
            }
        }

    }

}

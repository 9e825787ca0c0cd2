/*
 * Estimates a RecyclerView's scroll offset by assuming every item is as tall as one visible child.
 * Other views, or a RecyclerView with no children, use ScrollOffsetHelper's result. A missing
 * layout manager or adapter gives 0.
 */
package ui.scroll

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ui.offset.ScrollOffsetHelper

class ScrollOffsetCalculator : ScrollOffsetHelper() {
    public override fun getScrollOffset(view: View, fromTop: Boolean): Int {
        if (view is RecyclerView) {
            if (view.childCount > 0) {
                val layoutManager = view.layoutManager ?: return 0
                val adapter = view.adapter ?: return 0
                val result: Int
                if (fromTop) {
                    // The first child's position times its height, minus its top. For example,
                    // position 3, height 100 and top -40 give 340.
                    result = layoutManager.getDecoratedTop(view.getChildAt(0)!!)
                    return layoutManager.getDecoratedMeasuredHeight(view.getChildAt(0)!!) * view.getChildLayoutPosition(
                        view.getChildAt(0)
                    ) - result
                } else {
                    // The last child's height times (itemCount - 1), plus its bottom, minus
                    // view.bottom. For example, 100, 10 items, 500 and 600 give 800.
                    result = layoutManager.getDecoratedBottom(view.getChildAt(view.childCount - 1)!!)
                    return layoutManager.getDecoratedMeasuredHeight(view.getChildAt(view.childCount - 1)!!) * (adapter.itemCount - 1) + result - view.bottom
                }
            } else {
                return super.getScrollOffset(view, fromTop)
            }
        } else {
            return super.getScrollOffset(view, fromTop)
        }
    }
}

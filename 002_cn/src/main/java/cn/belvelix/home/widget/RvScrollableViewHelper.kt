/*
 * Reports to the sliding-up panel how far a RecyclerView is scrolled, so the panel can tell
 * whether to drag itself or let the list scroll. The offset is an estimate that treats every item
 * as having the decorated height of one visible child. Views that are not RecyclerViews, and
 * RecyclerViews with no children, fall back to the base helper.
 */
package cn.belvelix.home.widget

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.sothree.slidinguppanel.ScrollableViewHelper

class RvScrollableViewHelper : ScrollableViewHelper() {
    override fun getScrollableViewScrollPosition(scrollableView: View, isSlidingUp: Boolean): Int {
        if (scrollableView is RecyclerView) {
            if (scrollableView.childCount > 0) {
                // With no layout manager or no adapter, the list is reported as not scrolled.
                val layoutManager = scrollableView.layoutManager ?: return 0
                if (scrollableView.adapter == null) {
                    return 0
                }
                // isSlidingUp picks the measure: offset from the top when true, or offset from the
                // bottom when false.
                return if (isSlidingUp) {
                    //childAt(0),获取的是第一个子View,childPosition是他在Adapter中的位置
                    val firstChild = scrollableView.getChildAt(0)
                    // Example: the first visible item is at position 3, with height 200 and
                    // decorated top -50, so 3*200 - (-50) = 650 px above the viewport.
                    scrollableView.getChildLayoutPosition(firstChild) *
                            layoutManager.getDecoratedMeasuredHeight(firstChild) -
                            layoutManager.getDecoratedTop(firstChild)
                } else {
                    //childAt(x)是根据子view的index,也就是屏幕上的位置来算
                    val lastChild = scrollableView.getChildAt(scrollableView.childCount - 1)
                    (scrollableView.adapter!!.itemCount - 1) *
                            layoutManager.getDecoratedMeasuredHeight(lastChild) +
                            layoutManager.getDecoratedBottom(lastChild) - scrollableView.bottom
                }
            }
        }
        return super.getScrollableViewScrollPosition(scrollableView, isSlidingUp)
    }

    companion object {
        private const val TAG = "RvScrollableViewHelper"
    }
}

/*
 * Spaces a two-column grid: even positions take a full left inset and a half right inset, odd
 * positions the reverse. With spacing 20, the outer edges get 20 and the gap between columns is 10
 * plus 10.
 */
package app.common

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.top = 0
        val position: Int = parent.getChildAdapterPosition(view)
        if (position % 2 == 0) {
            outRect.left = spacing
            outRect.right = spacing / 2
        } else {
            outRect.left = spacing / 2
            outRect.right = spacing
        }
        outRect.bottom = spacing
    }
}

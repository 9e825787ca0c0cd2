/*
 * Runs the same checks as the click listener for a long press: adapter and item from the row's
 * view tags, a valid adapter position, the hook cast to LongClickHook, and the ItemInfo found by
 * position. Each extension is only cast to SelectExtension. The method always returns false, so
 * the press is never consumed and the view's default long-click handling continues.
 */
package app.adapter.listeners

import adapters.ItemInfo
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.ps.asmr.R
import core.ItemAdapter
import core.LongClickHook
import hooks.EventHook
import items.ItemViewHolder
import items.SelectableItem
import select.SelectExtension

/**
 * [ItemViewHolder] 的长按监听事件
 * @property hook [LongClickHook]
 * @property viewHolder [ItemViewHolder]
 */
internal class ItemLongClickListener(private val hook: EventHook?, private val viewHolder: ItemViewHolder) :
    View.OnLongClickListener {
    override fun onLongClick(view: View?): Boolean {
        val fastAdapter = viewHolder.itemView.getTag(R.id.fastadapter_item_adapter) as? ItemAdapter<*>
        if (fastAdapter != null) {
            val position = viewHolder.adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                val item = viewHolder.itemView?.getTag(R.id.fastadapter_item) as? SelectableItem
                if (item != null) {
                    // Throws if hook is null or not a LongClickHook.
                    val longCall: LongClickHook = hook as LongClickHook;
                    var itemInfo: ItemInfo? = null
                    if (position >= 0 && position < fastAdapter.itemCountRaw) {
                        // 按位置查找所属的子适配器
                        val index = fastAdapter.adapterSizes.indexOfKey(position)
                        // Uses the same floor lookup as the click listener, picking the entry
                        // whose key is the largest at or below position.
                        itemInfo = fastAdapter.adapterSizes.valueAt(if (index < 0) index.inv() - 1 else index) as ItemInfo?
                    }
                    if (itemInfo != null) {
                        fastAdapter.extensions.values.forEach{
                            // onLongClick
                            it as SelectExtension
                        }
                    }
                }
            }
        }
        return false
    }
}

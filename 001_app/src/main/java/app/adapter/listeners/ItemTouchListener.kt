/*
 * Checks a touch on a row the same way: adapter and item from the view tags, a valid position, and
 * the hook cast to TouchHook, which throws if hook is null or of another type. It skips the
 * ItemInfo lookup and only casts each extension to SelectExtension. Returning false leaves every
 * MotionEvent unconsumed, so the view's own click and long-click handling still receive it.
 */
package app.adapter.listeners

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.ps.asmr.R
import core.ItemAdapter
import core.TouchHook
import hooks.EventHook
import items.ItemViewHolder
import items.SelectableItem
import select.SelectExtension

/**
 * [ItemViewHolder] 的触摸监听事件
 * @property hook [TouchHook]
 * @property viewHolder [ItemViewHolder]
 */
internal class ItemTouchListener(private val hook: EventHook?, private val viewHolder: ItemViewHolder) :
    View.OnTouchListener {
    override fun onTouch(view: View?, motionEvent: MotionEvent): Boolean {
        val fastAdapter = viewHolder.itemView.getTag(R.id.fastadapter_item_adapter) as? ItemAdapter<*>
        if (fastAdapter != null) {
            val position = viewHolder.adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                val item = viewHolder.itemView?.getTag(R.id.fastadapter_item) as? SelectableItem
                if (item != null) {
                    val touchListener: TouchHook = hook as TouchHook;
                    fastAdapter.extensions.values.forEach{
                        // onTouch
                        it as SelectExtension
                    }
                }
            }
        }
        return false
    }
}

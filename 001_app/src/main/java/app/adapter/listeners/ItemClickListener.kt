/*
 * Toggles the selection of a clicked row through each SelectExtension of the ItemAdapter stored in
 * the row's view tags. Handling goes on only when the adapter and item tags are present, the
 * holder still has an adapter position and that position resolves to an ItemInfo entry. In
 * single-select mode, one pass over the raw positions collects the other selected items and a
 * second pass clears, redraws and reports each one. The clicked item is then flipped, and every
 * change is reported through NotificationHelper only when the extension has a callback.
 */
package app.adapter.listeners

import adapters.ItemInfo
import android.view.View
import androidx.collection.ArraySet
import androidx.recyclerview.widget.RecyclerView
import app.notify.NotificationHelper
import cn.ps.asmr.R
import core.ClickHook
import core.ItemAdapter
import hooks.EventHook
import items.ItemViewHolder
import items.SelectableItem
import select.SelectExtension

/**
 * [ItemViewHolder] 的点击监听事件
 * @property hook [ClickHook]
 * @property viewHolder [ItemViewHolder]
 */
internal class ItemClickListener(private val hook: EventHook?, private val viewHolder: ItemViewHolder) : View.OnClickListener {
    override fun onClick(view: View) {
        val fastAdapter = viewHolder.itemView.getTag(R.id.fastadapter_item_adapter) as? ItemAdapter<*>
        if (fastAdapter != null) {
            val position = viewHolder.adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                val item = viewHolder.itemView?.getTag(R.id.fastadapter_item) as? SelectableItem
                if (item != null) {
                    // The hook must be a non-null ClickHook, or this cast throws before any
                    // selection runs.
                    val change = hook as ClickHook
                    var itemInfo: ItemInfo? = null
                    // A position outside 0 until itemCountRaw leaves itemInfo null, which skips
                    // all selection handling.
                    if (position >= 0 && position < fastAdapter.itemCountRaw) {
                        // 按位置查找所属的子适配器
                        val index = fastAdapter.adapterSizes.indexOfKey(position)
                        // A negative index is read as the complement of an insertion point, so
                        // inv() - 1 picks the entry with the largest key below position. With keys
                        // 0, 5 and 12 and position 7, a result of -3 gives 2 - 1 = 1, the entry
                        // keyed 5, while position 5 matches its key directly.
                        itemInfo = fastAdapter.adapterSizes.valueAt(if (index < 0) index.inv() - 1 else index) as ItemInfo?
                    }
                    if (itemInfo != null) {
                        fastAdapter.extensions.values.forEach {
                            it as SelectExtension
                            // Every extension must be a SelectExtension or the cast above throws,
                            // and one that is not selectable leaves the item untouched.
                            if (it.selectable){
                                // onclick 单选多选
                                val newSelected = !item.selected
                                // pre selection handling
                                if (!it.multiSelect) {
                                    // if no multiSelect enabled we have a single selection mode. so lets deselect all else than the current item
                                    // 获取所有选中的项
                                    val selectedIdentifiers: androidx.collection.ArraySet<SelectableItem> = androidx.collection.ArraySet<SelectableItem>()
                                    // This first pass only collects, so nothing changes while the
                                    // scan decides what is selected. Holders without a
                                    // SelectableItem extra or an ItemInfo payload are skipped.
                                    it.adapter.itemCountRaw.let { its ->
                                        for (x in 0 until its) {
                                            val bindViewHolder = it.adapter.getDispatchHolder(x)
                                            val sel = bindViewHolder.extra as SelectableItem?
                                            val itInfo = bindViewHolder.payload as ItemInfo?
                                            if (sel != null && itInfo !== null && sel.selected) {
                                                sel.let(selectedIdentifiers::add)
                                            }
                                        }
                                    }

                                    // The clicked item is kept out of the set so the second pass
                                    // neither clears nor reports it, and its new state is set
                                    // below. Clicking the only selected item leaves the set empty
                                    // and just turns that item off.
                                    selectedIdentifiers.remove(item)

                                    // 使用获取到的全部选中项来执行强制取消操作
                                    it.adapter.itemCountRaw.let { its ->
                                        for (x in 0 until its) {
                                            val bindViewHolder = it.adapter.getDispatchHolder(x)
                                            val sel = bindViewHolder.extra as SelectableItem?
                                            val itInfo = bindViewHolder.payload as ItemInfo?
                                            if (sel != null && itInfo !== null) {
                                                // Each collected item is deselected, its row redrawn
                                                // and the change reported. For example, with A
                                                // selected and B clicked, A turns off here and B
                                                // turns on below.
                                                if (selectedIdentifiers.contains(sel)) {
                                                    sel.selected = false
                                                    if (x >= 0) { it.adapter.notifyItemChanged(x) }
                                                    // 通知选择状态变化

                                                    it.callback?.run {
                                                        NotificationHelper.onAudioSelectChanged(
                                                            sel,false
                                                        );
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // 更新值
                                item.selected = newSelected
                                // The clicked view is updated directly, not through
                                // notifyItemChanged.
                                view.isSelected = newSelected
                                // 通知选择状态变化
                                it.callback?.run {
                                    NotificationHelper.onAudioSelectChanged(
                                        item,newSelected
                                    );
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

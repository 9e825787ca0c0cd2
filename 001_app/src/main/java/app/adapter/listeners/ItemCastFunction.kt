/*
 * Casts any value to SelectableItem, throwing ClassCastException when it is another type.
 */
package app.adapter.listeners

import items.SelectableItem

/**
 * 将传入的对象转换为 [SelectableItem]
 */
internal object ItemCastFunction : (Any) -> SelectableItem {
    override fun invoke(itemInfo: Any): SelectableItem {
        return itemInfo as SelectableItem;
    }
}

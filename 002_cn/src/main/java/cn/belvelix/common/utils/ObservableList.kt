/*
 * An ArrayList that posts a null event on the LiveEventBus channel named by notifyKey after each
 * overridden mutation, so observers re-read the list rather than receive the change itself.
 * notifyKey can be reassigned, and later posts then go to the new channel.
 */
package cn.belvelix.common.utils

import com.jeremyliao.liveeventbus.LiveEventBus

class ObservableList<E>(
    notifyKey: String
) : ArrayList<E>() {
    override fun removeAt(index: Int): E {
        val removeAt = super.removeAt(index)
        notifyObserver()
        return removeAt
    }

    var notifyKey: String = notifyKey

    override fun add(element: E): Boolean {
        val add = super.add(element)
        notifyObserver()
        return add
    }

    override fun addAll(elements: Collection<E>): Boolean {
        val addAll = super.addAll(elements)
        notifyObserver()
        return addAll
    }

    /**
     * This posts even when nothing was removed: removing an absent element returns false but still
     * notifies.
     */
    override fun remove(element: E): Boolean {
        val remove = super.remove(element)
        notifyObserver()
        return remove
    }

    override fun removeAll(elements: Collection<E>): Boolean {
        val removeAll = super.removeAll(elements)
        notifyObserver()
        return removeAll
    }

    override fun clear() {
        super.clear()
        notifyObserver()
    }

    fun notifyObserver() {
        LiveEventBus.get<Any?>(notifyKey).post(null)
    }

    init {
        if (size > 0) {
            notifyObserver()
        }
    }
}

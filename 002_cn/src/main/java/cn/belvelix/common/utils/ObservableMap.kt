/*
 * A LinkedHashMap that posts a null event on LiveEventBus under notifyKey after each put, putAll,
 * remove or clear, so observers of that key know to re-read the map.
 */
package cn.belvelix.common.utils

import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * Keeps insertion order. Only the overridden methods post on notifyKey.
 */
class ObservableMap<K, V>(
    notifyKey: String
) : LinkedHashMap<K, V>() {

    var notifyKey: String = notifyKey

    override fun put(key: K, value: V): V? {
        val put = super.put(key, value)
        notifyObserver()
        return put
    }

    override fun putAll(from: Map<out K, V>) {
        super.putAll(from)
        notifyObserver()
    }

    override fun remove(key: K): V? {
        val remove = super.remove(key)
        // The event is posted even when the key was absent and nothing was removed.
        notifyObserver()
        return remove
    }

    override fun clear() {
        super.clear()
        notifyObserver()
    }

    fun notifyObserver() {
        LiveEventBus.get<Any?>(notifyKey).post(null)
    }
}

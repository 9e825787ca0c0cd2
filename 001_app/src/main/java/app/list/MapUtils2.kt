/*
 * Turns a list of EventParam into a Map. For larger lists, a LinkedHashMap is sized up front so
 * that filling it does not trigger a resize.
 */
package app.list

import app.core.EventParam

abstract class MapUtils2 : androidx.appcompat.app.a_2() {
    companion object {
        /**
         *     将键值对列表转换为 Map，空列表和单元素列表返回精简的 Map
         */
        fun toMap(pairs: ArrayList<EventParam>): Map<Any?, Any?> {
            return when (pairs.size) {
                0 -> emptyMap()
                1 -> pairs[0].run {
                    java.util.Collections.singletonMap<Any?, Any?>(key, value)
                }
                else -> {
                    // Entries keep the list's order, and a repeated key keeps its last value.
                    val map = LinkedHashMap<Any?, Any?>(calcInitialCapacity(pairs.size))
                    for (pair in pairs) {
                        map[pair.key] = pair.value
                    }
                    map
                }
            }
        }

        // 按 0.75 的负载因子计算哈希容器的初始容量
        fun calcInitialCapacity(size: Int): Int {
            return when {
                size < 0 -> size
                size < 3 -> size + 1
                // Example: size 12 gives 12 / 0.75 + 1 = 17, so 12 entries stay below the 0.75
                // load threshold.
                size < 1073741824 -> ((size / 0.75f) + 1.0f).toInt()
                else -> Int.MAX_VALUE
            }
        }
    }
}

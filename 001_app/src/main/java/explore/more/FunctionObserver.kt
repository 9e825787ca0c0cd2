/*
 * Wraps a function as a LiveData Observer, and onChanged passes each value on to callback. It also
 * implements FunctionAdapter, so two wrappers around the same callback compare equal and hash the
 * same, and LiveData can treat them as one observer, for example when it is removed. The action
 * branches all behave the same.
 */
package explore.more

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(
    val callback: (Any?) -> Any,
    val action: Int
) :
    Observer<Any?>, FunctionAdapter {
    /**
     * Equal to any Observer that is also a FunctionAdapter whose delegate equals callback; action
     * is ignored, so wrappers with different actions still match.
     */
    override fun equals(other: Any?): Boolean {
        when (action) {
            0 -> {
                return other is Observer<*> && other is
                        FunctionAdapter && callback == other.functionDelegate
            }

            1 -> {
                return other is Observer<*> && other is
                        FunctionAdapter && callback == other.functionDelegate
            }

            else -> {
                return other is Observer<*> && other is
                        FunctionAdapter && callback == other.functionDelegate
            }
        }
    }

    /**
     * Hashes only callback, which keeps it consistent with equals.
     */
    override fun hashCode(): Int {
        when (action) {
            0 -> {
                return callback.hashCode()
            }

            1 -> {
                return callback.hashCode()
            }

            else -> {
                return callback.hashCode()
            }
        }
    }

    override val functionDelegate: Function<*>
        get() {
            when (action) {
                0 -> {
                    return callback
                }

                1 -> {
                    return callback
                }

                else -> {
                    return callback
                }
            }
        }

    override fun onChanged(value: Any?) {
        when (action) {
            0 -> {
                callback(value)
            }

            1 -> {
                callback(value)
            }

            else -> {
                callback(value)
            }
        }
    }
}

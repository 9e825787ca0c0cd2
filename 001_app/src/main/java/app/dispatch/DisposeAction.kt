/*
 * Cleanup callback that ignores its Throwable: kind 0 removes the action runnable from the owner
 * dispatcher's handler, and any other kind calls b() on the owner.
 */
package app.dispatch

import app.network.ReportRunnable

import kotlinx.coroutines.sync.c_2
import kotlinx.coroutines.sync.g_2

class DisposeAction(private val kind: Int, private val owner: Any, private val action: Any) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        when (kind) {
            0 -> (owner as MainHandlerDispatcher).run { handler.removeCallbacks(action as ReportRunnable) }
            else -> (action as c_2).run { javaClass; (owner as g_2).b() }
        }
    }
}

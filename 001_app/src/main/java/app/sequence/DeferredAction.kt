package app.sequence

import callback.NoArgAction
import com.alibaba.android.arouter.facade.callback.InterceptorCallback

// Action without arguments whose behaviour is selected by kind
class DeferredAction (val arg: Any?, private val kind : Int) : NoArgAction {

    override fun invoke(): Any? {

        // Each kind casts arg to its own type, so an arg of another type throws
        // ClassCastException.
        when (this.kind) {
            1 -> {
                val authCallback = arg as InterceptorCallback?
                authCallback?.onInterrupt(null)
                return Unit
            }

            // the other kinds are in DeferredAction.2.kt, left out
        }
        return null
    }
}

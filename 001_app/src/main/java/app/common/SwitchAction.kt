package app.common

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.InterceptorCallback

// Deferred action; kind selects which of the bundled actions runs.
class SwitchAction(val kind: Int, val firstArg: Any?, val secondArg: Any?): () -> Unit {

    override fun invoke() {
        // Each branch casts both arguments to the types its kind expects; a mismatched argument
        // throws ClassCastException.
        when (kind) {
            0 -> {
                (firstArg as InterceptorCallback?)?.onContinue(secondArg as Postcard)
            }
            // the other kinds are in SwitchAction.2.kt, left out
        }
    }
}

/*
 * Lazily iterates a generated chain. The first value is the DeferredAction's arg, and each later
 * value is the transformer applied to the previous one. The first null ends the sequence. Both
 * hasNext and next compute a value only when state is negative, so each value is produced once,
 * whatever the call order.
 */
package app.sequence

import android.view.View
import java.util.NoSuchElementException

// state: -2 = not started, -1 = next value pending, 0 = finished, 1 = value ready
class SequenceIterator(private val sequence: TransformingSequence) : Iterator<Any> {
    override fun hasNext(): Boolean {
        if (this.state < 0) {
            this.computeNext()
        }
        return this.state == 1
    }

    override fun next(): Any {
        if (this.state < 0) {
            this.computeNext()
        }
        if (this.state == 0) {
            throw NoSuchElementException()
        }
        val result = this.nextValue as Any
        // Marks the value consumed, so the next call derives its successor from nextValue.
        this.state = -1
        return result
    }

    private var state = -2
    private var nextValue: Any? = null

    private fun computeNext() {
        var newValue: Any?
        if (this.state == -2) {
            // The seed must be a View or null, and a null seed gives an empty sequence.
            newValue = (this.sequence.source as DeferredAction).arg as View?
        } else {
            val localNextValue = this.nextValue
            var itemValue: Any?= localNextValue

            newValue = this.sequence.transformer.invoke(itemValue!!)
        }

        this.nextValue = newValue
        this.state = if (newValue == null) 0 else 1
    }
}

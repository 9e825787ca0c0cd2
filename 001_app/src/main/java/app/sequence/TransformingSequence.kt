/*
 * Pairs a source with a transformer Callback. The constructor chosen fixes the mode, and
 * iterator() returns a SequenceIterator for a DeferredAction seed or an ElementPosition for an
 * Observer source.
 */
package app.sequence

import functions.Callback

// Mode 0 generates values from a seed, mode 1 maps the values of another sequence
class TransformingSequence : Observer {
    private val mode : Int
    /**
     * Typed Any because it holds either kind of source.
     */
    val source : Any
    val transformer : Callback

    constructor(source: Observer, transformer: Callback) {
        this.mode = 1
        this.source = source
        this.transformer = transformer
    }

    constructor(source : DeferredAction, transformer: Callback) {
        this.mode = 0
        this.source = source
        this.transformer = transformer
    }

    override fun iterator(): Iterator<*> {
        return if(mode == 0) {
            SequenceIterator(this)
        } else {
            ElementPosition(this)
        }
    }
}

package callback

/** A callback of two arguments, such as a view and its new checked state. */
typealias CoroutineBlock = (Any?, Any?) -> Any?

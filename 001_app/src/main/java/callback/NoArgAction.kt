package callback

/** An action that takes no argument; what it returns, if anything, is up to the caller. */
typealias NoArgAction = () -> Any?

package app.dispatch2

/**
 * A UI action event: value is its event id, which meta's activity configuration lists under
 * UIActionEventIds.
 */
class DispatchHolder(val value: Any?)

package app.ui

/**
 * Holds one untyped object (the pay page keeps itself here); the R8-merged members that cast it
 * to other types are in ObjectHolder.2.kt, left out.
 */
class ObjectHolder {
    @JvmField
    var holder: Any? = null

    /**
     * holder stays null until assigned, as ofContext does.
     */
    constructor()
}

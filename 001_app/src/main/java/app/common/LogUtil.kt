/*
 * Logging stubs: logDebug and logWarning discard their arguments without output.
 */
package app.common

object LogUtil {
    val logLevel: Int = 0

    fun logDebug(tag: String, msg: String) { }

    fun logWarning(tag: String, msg: String) { }

    init {
        System.getProperty("line.separator", "/n")
    }
}

/*
 * Looks up Throwable's public addSuppressed(Throwable) once, when the companion initializes, and
 * keeps the Method, or null if it is not found.
 */
package util.suppressed

import java.lang.reflect.Method

class SuppressedMethodHolder {
    companion object {
        @JvmField
        val addSuppressedMethod: Method?

        init {
            val methods = Throwable::class.java.methods
            // Checking the parameter count and type rules out any other overload with the same
            // name.
            addSuppressedMethod = methods.find {
                it.name == "addSuppressed" &&
                it.parameterTypes.size == 1 &&
                it.parameterTypes[0] == Throwable::class.java
            }
            methods.find {
                it.name == "getSuppressed"
            }
        }
    }
}

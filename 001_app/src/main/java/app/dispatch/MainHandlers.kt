/*
 * Creates a main-thread Handler whose messages are asynchronous, so sync barriers do not hold them
 * back. API 28 and up use Handler.createAsync; older releases use the hidden (Looper, Callback,
 * async) constructor.
 */
package app.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object MainHandlers {

    @Volatile
    private var choreographer: Choreographer? = null

    init {
        // 主线程 Handler 创建失败时结果为 null
        val dispatcher = runCatching { MainHandlerDispatcher(createMainHandler(Looper.getMainLooper()), false) }.getOrNull()
    }

    fun createMainHandler(looper: Looper) = if (Build.VERSION.SDK_INT >= 28) Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler else try {
        // Only NoSuchMethodException falls back to a plain Handler; other reflection errors
        // propagate to the caller.
        Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType!!).newInstance(looper, null, true)
    } catch (e: NoSuchMethodException) {
        Handler(looper)
    }
}

/*
 * Collects unrelated static helpers. They read a text file into one string, build a fixed-length
 * key from the package name, format lists and resource names for debugging, and check whether a
 * string matches another once one outer pair of parentheses is stripped. Others close resources
 * without losing an earlier exception, read a media session token out of a Bundle, and call
 * ViewGroup.suppressLayout through reflection. Most helpers hold no state; the reflected Method
 * and its fetched flag live in AppUiUtils fields.
 */
package app.list

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.versionedparcelable.ParcelImpl
import app.base.App
import app.collection.SetBuilderView
import app.context.AppUiUtils
import app.media.SessionToken
import com.google.gson.JsonObject
import app.text.StringUtils
import java.io.BufferedReader
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.lang.reflect.InvocationTargetException

object CommonUtils {
    fun readFileText(filePath: String?, name: String?): String? {
        // Lines are concatenated with their line breaks removed, e.g. a file with lines a and b
        // returns ab. The result is null only when the file doesn't exist. An IOException partway
        // through returns whatever was read before it.
        val result = StringBuilder()
        try {
            val file = File(filePath, name)
            if (!file.exists()) {
                return null
            }
            val fileInputStream = FileInputStream(file)
            val bufferedReader = BufferedReader(InputStreamReader(fileInputStream, Charsets.UTF_8))
            bufferedReader.use {
                while (true) {
                    val line = it.readLine() ?: break
                    result.append(line)
                }
            }
        } catch (e: IOException) {
        }
        return result.toString()
    }

    // 包名末尾补 0 后截取前 24 位
    fun buildPackageKey(): String {
        // A failed context lookup gives a key of 24 zeros. A short name such as a.b becomes a.b
        // followed by 21 zeros. A name of 24 or more characters is cut to its first 24.
        val app = runCatching { App.app.applicationContext.packageName }.getOrElse { "" }
        val key = app + "0000000000000000000000000000"
        return key.subSequence(0, 24).toString()
    }

    fun formatList(list: List<*>?): String {
        return when {
            list == null -> "list is null"
            list.isEmpty() -> "list is empty"
            else -> {
                // Nested lists are formatted recursively in place. Every other item is followed by
                // " ,\n ", so [1, 2] gives "\n{\n 1 ,\n 2 ,\n }". A null element prints as null.
                val buffer = StringBuilder("\n{\n ")
                list.forEach {
                    if (it is List<*>) {
                        buffer.append(formatList(it))
                    } else {
                        buffer.append(it.toString())
                        buffer.append(" ,\n ")
                    }
                }
                buffer.append("}").toString()
            }
        }
    }

    fun getCallerLocation(): String {
        // Index 1 of a fresh Throwable's stack is the frame that called this method, formatted
        // like .(Main.kt:42).
        val stack = Throwable().stackTrace[1]
        return ".(${stack.fileName}:${stack.lineNumber})"
    }

    fun getViewResourceName(view: View): String {
        return try {
            view.context.resources.getResourceEntryName(view.id)
        } catch (e: Exception) {
            "UNKNOWN"
        }
    }

    fun getResourceName(context: Context, id: Int): String {
        return try {
            // An id of -1 gives UNKNOWN without any lookup. An id the resources don't know gives
            // the id followed by ?, e.g. 5?.
            if (id != -1) context.resources.getResourceEntryName(id) else "UNKNOWN"
        } catch (e: Exception) {
            "$id?"
        }
    }

    // current 与 right 相同，或 current 整体被一对括号包裹且去掉括号处理后与 right 相同
    fun matchesWrapped(current: String, right: String?): Boolean {
        if (current == right) return true
        if (current.isEmpty()) return false

        // brackets tracks nesting depth. Returning false when the depth reaches 0 before the last
        // character rejects input like (a)(b), whose first pair doesn't span the whole string.
        var brackets = 0
        current.forEachIndexed { index, c ->
            if (index == 0 && c != '(') return false
            when (c) {
                '(' -> brackets += 1
                ')' -> {
                    brackets -= 1
                    if (brackets == 0 && index != current.length - 1) return false
                }
            }
        }

        // Unbalanced input such as ((a) gives false. Otherwise the outer pair is removed, the
        // inside is normalized through StringUtils.normalize, and the result is compared with
        // right.
        return if (brackets == 0) {
            val subs = current.substring(1, current.length - 1)
            val normalized = StringUtils.normalize(subs)
            return normalized.toString() == right
        } else false
    }

    /**
     * Closes without masking an earlier failure. With no prior exception, an error from close
     * propagates. With one, the close error is attached to except as suppressed. A null closeable
     * does nothing.
     */
    fun closeQuietly(closeable: Closeable?, except: Throwable?) = when {
        closeable == null -> Unit
        except == null -> closeable.close()
        else -> {
            try {
                closeable.close()
            } catch (e: Throwable) {
                except.addSuppressed(e)
            }
        }
    }

    fun SetBuilderView.pickIfValid(): SetBuilderView {
        // Calls build() on backing, then returns this view when backing has elements and the
        // shared EMPTY view when it doesn't.
        return backing.run {
            build()
            if (size > 0) this@pickIfValid else return SetBuilderView.EMPTY
        }
    }

    @Volatile
    var cachedKey: String? = null

    @Volatile
    var cachedAltKey: String? = null

    fun Bundle.readSessionToken(): SessionToken? {
        // The nested bundle's class loader is set so the stored Parcelable can be unparcelled, and
        // the ParcelImpl's a is returned. Any RuntimeException, including the Invalid parcel one,
        // is swallowed and gives null.
        try {
            val tokenBundle = getParcelable<Bundle>("android.support.v4.media.session.SESSION_TOKEN2")
            if (tokenBundle != null) {
                tokenBundle.classLoader = CommonUtils::class.java.classLoader
                val rawToken = tokenBundle.getParcelable<Parcelable>("a")
                if (rawToken !is ParcelImpl) {
                    throw IllegalArgumentException("Invalid parcel")
                }
                return rawToken.a
            }
        } catch (e: RuntimeException) {
        }
        return null
    }

    // 通过反射调用 ViewGroup.suppressLayout，方法只查找一次
    fun ViewGroup.setLayoutSuppressed(suppress: Boolean) {
        if (!AppUiUtils.suppressLayoutMethodFetched) {
            try {
                val found = ViewGroup::class.java
                    .getDeclaredMethod("suppressLayout", Boolean::class.javaPrimitiveType)
                AppUiUtils.suppressLayoutMethod = found
                found.isAccessible = true
            } catch (e: NoSuchMethodException) {
            }
            // The flag is set even when the method is missing, so a failed lookup isn't retried
            // and later calls do nothing.
            AppUiUtils.suppressLayoutMethodFetched = true
        }
        val method = AppUiUtils.suppressLayoutMethod
        if (method != null) {
            try {
                // Access and invocation errors are ignored, so in those cases layout suppression
                // simply doesn't happen.
                method.invoke(this, suppress)
            } catch (e: IllegalAccessException) {
            } catch (e: InvocationTargetException) {
            }
        }
    }

    /**
     *  kotlin 集合扩展
     */
    fun <T> Set<T>.plusSet(elements: Set<T>): LinkedHashSet<T> {
        // Sizing the set for both inputs up front avoids rehashing as it fills. Elements keep this
        // set's order, followed by the new ones from elements. A duplicate keeps its first
        // position.
        val sz = size + elements.size
        return LinkedHashSet<T>(MapUtils2.calcInitialCapacity(sz)).apply {
            addAll(this@plusSet)
            addAll(elements)
        }
    }
}

/*
 * Top-level helpers that build strings with StringBuilder, mix ints into hash values, map small
 * int codes to labels or view visibility, read a shared-preferences string, and write log lines.
 * Each function stands alone and keeps no shared state; some append to a builder the caller passes
 * in, so that builder is changed in place.
 */
package app.util

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.context.CashierUtils
import app.format.Format2
import app.rx.SchedulerMaybeTransformer
import com.google.android.exoplayer2.util.Log
import io.reactivex.Maybe
import java.util.HashMap

/**
 * The label is appended after what the builder already holds, and the result is the builder's
 * whole text.
 */
fun appendExceptionLabel(view: RecyclerView, builder: StringBuilder): String {
    val label = view.exceptionLabel()
    builder.append(label)
    return builder.toString()
}

/**
 * Int.hashCode() is the value itself, so (3, 4, 31) gives (3 + 4) * 31 = 217.
 */
fun combineIntHash(pairHash: Int, otherInt: Int, className: Int): Int {
    val h = pairHash.hashCode()
    return (h + otherInt) * className
}

/**
 * The Int passed to StringBuilder only sets its starting capacity and adds no text, so (16, 5,
 * "x") gives "x5".
 */
fun concatIntStringInt(limit: Int, attemptedResult: Int, cellFatalErrorHint: String?): String {
    val sb = StringBuilder(limit).append(cellFatalErrorHint).append(attemptedResult)
    return sb.toString()
}

/**
 * Throws NullPointerException if the element is null and IndexOutOfBoundsException if the index is
 * out of range; otherwise the ClassCastException is returned, not thrown.
 */
fun throwCastFailure(index: Int, elements: ArrayList<*>): ClassCastException {
    elements[index] ?: throw NullPointerException()
    return ClassCastException()
}

/**
 * Results 1, 2 and 3 of Format2.ordinal set VISIBLE, GONE and INVISIBLE; 0 detaches the view from
 * its parent, but only when that parent is a ViewGroup; any other result changes nothing.
 */
fun applyVisibility(type: Int, view: View) {
    when (Format2.ordinal(type)) {
        1 -> {
            if (FragmentManager.isLoggingEnabled(2)) view.toString()
            view.setVisibility(View.VISIBLE)
        }
        2 -> {
            if (FragmentManager.isLoggingEnabled(2)) view.toString()
            view.setVisibility(View.GONE)
        }
        3 -> {
            if (FragmentManager.isLoggingEnabled(2)) view.toString()
            view.setVisibility(View.INVISIBLE)
        }
        0 -> {
            val parent = view.parent
            val grandParent = parent as? android.view.ViewGroup
            if (grandParent != null) {
                if (FragmentManager.isLoggingEnabled(2)) {
                    view.toString()
                    grandParent.toString()
                }
                grandParent.removeView(view)
            }
        }
    }
}

fun <T : Any> Maybe<T>.composeMaybe(): Maybe<T> {
    val composed = this.compose(SchedulerMaybeTransformer<T>())
    return composed
}

/**
 * A null string becomes "null" before its length is taken, so (2, null) gives 6.
 */
fun lengthWithOffset(offset: Int, str: String?): Int = offset + str.toString().length

/**
 * The port only sets builder capacity, so the message is the address followed by the type.
 */
fun logWarning(port: Int, type: Int, address: String?, tag: String?) {
    val msg = StringBuilder(port).append(address).append(type).toString()
    Log.w(tag, msg)
}

fun getSharedPrefString(prefix: String?, modeFlag: Int, label: String?, namespace: String?): String? {
    // The namespace argument is what getString returns when the label key is missing.
    val ctx = CashierUtils.getApp().getSharedPreferences(prefix, modeFlag)
    return ctx.getString(label, namespace)
}

fun concatStringLong(xyz: String, clientName: Long): String {
    return StringBuilder(xyz).append(clientName).toString()
}

/**
 * A null on either side is written as "null".
 */
fun concatStrings(str: String?, suffix: String?): String {
    return str + suffix
}

fun networkTypeName(type: Int): String {
    return when (type) {
        15 -> "5G"
        13 -> "HSPA"
        14 -> "HSPAP"
        12 -> "HSUPA"
        11 -> "IDEN"
        10 -> "LTE"
        3 -> "mobile2G"
        2 -> "unicom2G"
        8, 9 -> "unicom3G"
        else -> when (type) {
            1 -> "WIFI"
            7, 6, 5 -> "telecom3G"
            4 -> "telecom2G"
            16 -> "none"
            else -> throw NullPointerException()
        }
    }
}

/**
 * (5, 3, 2, 1) gives 2 * (5 - 3) + 1 = 5.
 */
fun scaleAndOffset(a: Float, b: Float, c: Float, d: Float): Float = c * (a - b) + d

fun concatIntString(intValue: Int, sSN: String): String {
    val sb = StringBuilder(sSN)
    sb.append(intValue)
    return sb.toString()
}

fun concatFragment(s1: String, dialogCallback: Fragment?, s2: String?): String {
    return StringBuilder(s1).append(dialogCallback).append(s2).toString()
}

fun builderWithFourStrings(bufferSize: Int, line: String?, loadedColumns: String?, pkSql: String?, whereClause: String?): StringBuilder {
    return StringBuilder(bufferSize).append(line).append(loadedColumns).append(pkSql).append(whereClause)
}

fun concatIntStringString(totalLimit: Int, cellFatalErrorHint: String, triedPages: String?): String {
    val sb = StringBuilder(cellFatalErrorHint)
    sb.append(totalLimit).append(triedPages)
    return sb.toString()
}

fun putIntPair(value2: Int, map: HashMap<String, Int>, key1: String, value1: Int, key2: String) {
    // The values are crossed: key1 gets value2 and key2 gets value1; if both keys are equal,
    // value1 is what stays.
    map[key1] = value2
    map[key2] = value1
}

/**
 * (2, 3, "a") gives (2 + 97) * 3 = 297, since "a".hashCode() is 97.
 */
fun combineStringHash(keyLength: Int, sortBias: Int, sortKey: String): Int {
    val h = sortKey.hashCode()
    return (keyLength + h) * sortBias
}

fun appendIntString(buffer: StringBuilder, num: Int, str: String?): String {
    val sb = buffer.append(num)
    val sb2 = sb.append(str)
    return sb2.toString()
}

fun concatIntThreeStrings(i: Int, a: String?, b: String?, c: String?): String {
    val sb = StringBuilder(i)
    sb.append(a).append(b).append(c)
    return sb.toString()
}

fun appendObjectString(buffer: StringBuilder, value: Any?, suffix: String?): String {
    val sb = buffer.append(value)
    val sb2 = sb.append(suffix)
    return sb2.toString()
}

fun logErrorWithMessage(throwable: Exception, buffer: StringBuilder, tag: String?) {
    // A null message is appended as "null"; the caller's builder keeps the text.
    val msg = buffer.append(throwable.message).toString()
    com.tencent.mm.opensdk.utils.Log.e(tag, msg)
}

fun appendStringChar(buffer: StringBuilder, text: String?, delimiter: Char): String {
    val sb = buffer.append(text)
    val updated = sb.append(delimiter)
    return updated.toString()
}

fun concatMixedFour(value1: Int, value2: Int, name: String, className: String?): String {
    // The text order is name, value1, className, value2.
    val sb = StringBuilder(name)
    sb.append(value1).append(className).append(value2)
    return sb.toString()
}

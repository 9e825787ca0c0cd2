package cn.belvelix.common.utils

import android.util.Log

/**
 * App-wide logger over android.util.Log; the one-argument forms log under the default tag.
 */
object LogUtil {
    private const val DEFAULT_TAG = "XiYin"

    fun d(tag: String, msg: String) = Log.d(tag, msg)

    fun i(tag: String, msg: String) = Log.i(tag, msg)

    fun i(msg: String) = i(DEFAULT_TAG, msg)

    fun w(tag: String, msg: String) = Log.w(tag, msg)

    fun w(msg: String) = w(DEFAULT_TAG, msg)

    fun e(tag: String, msg: String) = Log.e(tag, msg)
}

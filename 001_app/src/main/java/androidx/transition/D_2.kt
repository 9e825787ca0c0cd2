/*
 * Gathers static helpers in a companion object around one instance method, l, which reads a view's
 * transition alpha. l looks up the hidden View getter by reflection only once, caching the Method
 * in c and marking the attempt in d so later calls skip the lookup. When no getter is usable, l
 * divides by a factor stored in the view's tags. The parent-navigation helpers i and j both rely
 * on k, which reads the manifest, and build an intent from its answer. The other helpers parse
 * response strings, record or authenticate tokens, blur bitmaps in place, hex-encode bytes, widen
 * arrays and box primitive classes.
 */
package androidx.transition

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.os.Build
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import auth.AuthClient
import config.AppConfig
import app.context.CashierUtils
import app.context.UrlResolver
import db.sqlite.SupportDatabase
import app.dispatch2.DispatchHolder
import app.ui.ObjectHolder
import nav.ParentIntentProvider
import report.ReportTask
import java.io.Serializable
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.reflect.KClass
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

class D_2 {

    fun l(view: View): Float {
        // The lookup runs only on the first call. d is set even when the method is missing, so a
        // failed lookup is not retried and c stays null.
        if (!d) {
            try {
                val method = View::class.java.getDeclaredMethod("getTransitionAlpha")
                c = method
                // Makes the method accessible so that invoke is not blocked by its access
                // modifiers.
                method.isAccessible = true
            } catch (e: NoSuchMethodException) {
                // Do nothing
            }
            d = true
        }
        val method = c
        if (method != null) {
            try {
                // Unboxes the getter's result. An IllegalAccessException falls through to the
                // tag-based fallback below.
                return method.invoke(view) as Float
            } catch (e: IllegalAccessException) {
                // Do nothing
            } catch (e: InvocationTargetException) {
                // Rethrows the getter's own failure, unwrapped from the reflection wrapper.
                throw RuntimeException(e.cause)
            }
        }
        // Fallback for the case when the method doesn't exist (or isn't enabled).
        val alpha = view.getTag(R.id.transition_alpha) as Float?
        return if (alpha != null) {
            // Divides out the factor stored under the tag; e.g. view alpha 0.3 with tag 0.5
            // returns 0.6.
            view.alpha / alpha
        } else {
            view.alpha
        }
    }

    companion object {
        @JvmField
        var a: Method? = null

        @JvmField
        var b = false

        /**
         * Reflected getter used by l. It is null until found and stays null if the lookup fails.
         */
        @JvmField
        var c: Method? = null

        /**
         * Set after l's first lookup attempt, whether or not it succeeded.
         */
        @JvmField
        var d = false

        @JvmField
        var e: DispatchHolder? = null

        @JvmField
        var f: Method? = null

        @JvmField
        var g = false

        @JvmField
        var h: Method? = null

        @JvmField
        var i = false

        @JvmField
        var j: Method? = null

        @JvmField
        var k = false

        /** Reads trade_token from the "result={...}" segments of a ';'-separated response. */
        @JvmStatic
        fun a(string: String?): String? {
            // Null and empty input both return null without splitting.
            if (TextUtils.isEmpty(string)) return null
            var qqpaytoken: String? = null
            val results = string!!.split(";").toTypedArray()
            for (i in results.indices) {
                if (results[i].startsWith("result={") && results[i].endsWith("}")) {
                    // Strips the 8 characters of result={ and the final brace; e.g.
                    // result={a=1&trade_token=ab} leaves a=1&trade_token=ab.
                    val _result = results[i].substring(8, results[i].length - 1)
                    val resultPairs = _result.split("&").toTypedArray()
                    for (j in resultPairs.indices) {
                        // A quoted value loses the 13-character prefix (key, equals sign and
                        // opening quote) and the closing quote, so trade_token="ab" gives ab. An
                        // unquoted trade_token=ab gives ab after the 12-character prefix.
                        if (resultPairs[j].startsWith("trade_token=\"") && resultPairs[j].endsWith("\"")) {
                            qqpaytoken =
                                resultPairs[j].substring(13, resultPairs[j].length - 1)
                            // break stops at the first match within one segment, but the outer
                            // loop keeps going, so a later result segment overwrites an earlier
                            // token.
                            break
                        } else if (resultPairs[j].startsWith("trade_token=")) {
                            qqpaytoken = resultPairs[j].substring(12)
                            break
                        }
                    }
                }
            }
            // Null when no result segment carries a trade_token pair.
            return qqpaytoken
        }

        @Synchronized
        @JvmStatic
        fun b(context: Context?, imCb: UrlResolver?, result: String?, trade_no: String?) {
            // A missing context, resolver or result makes the call a no-op, so nothing is recorded
            // or reported.
            if (context == null || imCb == null || result == null) {
                return
            }
            // The resolver turns the raw result into the token that is both recorded and reported.
            val tradeToken = imCb.resolve(result)
            synchronized(D_2::class.java) {
                if (!TextUtils.isEmpty(tradeToken)) {
                    // An empty token is not recorded, but it is still handed to the report task
                    // below.
                    CashierUtils.addRecord(context, tradeToken, trade_no)
                }
                // The report runs on a new thread, so this call returns without waiting for it.
                Thread(ReportTask(tradeToken, context)).start()
            }
        }

        @JvmStatic
        fun c(context: Context, tokey: String?): Boolean {
            synchronized(D_2::class.java) {
                // The config's compatMode decides which argument, 2 or 3, the AuthClient is built
                // with.
                val auth = if (AppConfig.getInstance().compatMode) {
                    AuthClient(2)
                } else {
                    AuthClient(3)
                }
                try {
                    // A null result counts as failure. A non-null result removes the stored
                    // records matching this token and returns true.
                    val authResult = auth.authenticate(null, context, tokey)
                    return if (authResult == null) {
                        false
                    } else {
                        CashierUtils.removeRecordsByValue(context, tokey)
                        true
                    }
                } catch (e: Throwable) {
                    // Any throwable, including errors, is logged and turned into false rather than
                    // propagated.
                    CashierUtils.logError(e)
                }
                return false
            }
        }

        @JvmStatic
        fun d(c: Context, b: Bitmap, r: Int) {
            var rtl: Allocation? = null
            var input: Allocation? = null
            var blur: ScriptIntrinsicBlur? = null
            var rs: RenderScript? = null
            try {
                rs = RenderScript.create(c)
                rs.setMessageHandler(RenderScript.RSMessageHandler())
                input = Allocation.createFromBitmap(
                    rs,
                    b,
                    Allocation.MipmapControl.MIPMAP_NONE,
                    Allocation.USAGE_SCRIPT
                )
                // The output reuses the input's type so that copyTo can write straight back into
                // the same bitmap.
                rtl = Allocation.createTyped(rs, input.type)
                // U8_4 is four 8-bit channels per pixel, matching ARGB_8888 bitmaps.
                blur = ScriptIntrinsicBlur.create(
                    rs,
                    Element.U8_4(rs)
                )
                blur.setInput(input)
                blur.setRadius(r.toFloat())
                blur.forEach(rtl)
                rtl.copyTo(b)
            } finally {
                // Cleanup runs even when a step throws. releaseAllContexts releases every
                // RenderScript context in the process, not only rs.
                if (rs != null) RenderScript.releaseAllContexts()
                input?.destroy()
                rtl?.destroy()
                blur?.destroy()
            }
        }

        @JvmStatic
        fun e(bytes: ByteArray): String {
            // Each byte becomes two lowercase hex digits, so the capacity is twice the byte count;
            // e.g. bytes 0x0A, 0xFF give 0aff, and an empty array gives an empty string.
            val sb = StringBuilder(bytes.size * 2)
            for (i in bytes.indices) {
                sb.append(String.format("%02x", bytes[i]))
            }
            return sb.toString()
        }

        @JvmStatic
        fun View.f(callback: (View?) -> Unit) {
            // Wraps the callback in a click listener, replacing any listener already set on the
            // view.
            setOnClickListener { v -> callback(v) }
        }

        @JvmStatic
        fun g(fix: Serializable?): LongArray? {
            // IntArray values are widened into a new LongArray. A LongArray is returned as is, and
            // null or any other type yields null.
            return when (fix) {
                is IntArray  -> {
                    val r = LongArray(fix.size)
                    for (i in fix.indices) r[i] = fix[i].toLong()
                    r
                }
                is LongArray -> {
                    fix
                }
                else         -> null
            }
        }

        /** Returns the boxed class for a primitive type, otherwise the class itself. */
        @JvmStatic
        fun KClass<*>.h(): Class<*> {
            val type = this.java
            // Only primitive classes are mapped; e.g. Int::class gives java.lang.Integer.
            // Reference classes fall through unchanged.
            if (type.isPrimitive) {
                when (type.name) {
                    "double"  -> return java.lang.Double::class.java
                    "int"     -> return java.lang.Integer::class.java
                    "byte"    -> return java.lang.Byte::class.java
                    "char"    -> return java.lang.Character::class.java
                    "long"    -> return java.lang.Long::class.java
                    "void"    -> return java.lang.Void::class.java
                    "boolean" -> return java.lang.Boolean::class.java
                    "float"   -> return java.lang.Float::class.java
                    "short"   -> return java.lang.Short::class.java
                }
            }
            return type
        }

        @JvmStatic
        fun i(activity: AppCompatActivity): Intent? {
            // An intent from the provider wins; the manifest is consulted only when there is none.
            ParentIntentProvider.getIntent(activity)?.let { return it }
            val parentActivity = try {
                // A missing manifest entry for this activity is rethrown as
                // IllegalArgumentException. A declared absence of a parent returns null.
                k(activity, activity.componentName)
            } catch (e: PackageManager.NameNotFoundException) {
                throw IllegalArgumentException(e)
            } ?: return null
            val parentComp = ComponentName(activity, parentActivity)
            return try {
                // If the parent declares its own parent, a plain intent targets it. Otherwise
                // makeMainActivity builds a main/launcher intent for it.
                k(activity, parentComp)?.let { Intent().setComponent(parentComp) }
                    ?: Intent.makeMainActivity(parentComp)
            } catch (e: PackageManager.NameNotFoundException) {
                // An unresolvable parent name is logged and yields null instead of throwing.
                Log.e("NavUtils", "getParentActivityIntent: bad parentActivityName '" + parentActivity + "' in manifest")
                null
            }
        }

        @JvmStatic
        @Throws(PackageManager.NameNotFoundException::class)
        fun j(activity: AppCompatActivity, compName: ComponentName): Intent? {
            // Does the same lookup as i, but for any component and with the parent resolved in
            // compName's package. Lookup failures propagate to the caller.
            val parentActivity = k(activity, compName) ?: return null
            val parentComp = ComponentName(compName.packageName, parentActivity)
            return k(activity, parentComp)?.let { Intent().setComponent(parentComp) }
                ?: Intent.makeMainActivity(parentComp)
        }

        @JvmStatic
        @Throws(PackageManager.NameNotFoundException::class)
        fun k(activity: Activity, componentName: ComponentName): String? {
            // The flags passed to getActivityInfo differ by API level, split at 29.
            val info = activity.packageManager.getActivityInfo(
                componentName,
                if (Build.VERSION.SDK_INT >= 29) 269222528 else 787072
            )
            // The parentActivityName attribute takes precedence over the meta-data entry.
            var parentActivity = info.parentActivityName
            if (parentActivity != null) {
                return parentActivity
            }
            val metaData = info.metaData
            if (metaData == null) return null
            parentActivity = metaData.getString("android.support.PARENT_ACTIVITY")
            return if (parentActivity == null) {
                null
            } else if (parentActivity[0] == '.') {
                activity.packageName + parentActivity
            } else {
                parentActivity
            }
        }

        @JvmStatic
        fun m(refHolder: ObjectHolder, db: SQLiteDatabase): SupportDatabase {
            // Reuses the cached wrapper only if it wraps this same database instance. Otherwise a
            // new wrapper replaces the holder's value, so each holder caches at most one wrapper.
            val helper: SupportDatabase? = refHolder.holder as SupportDatabase?
            return if (helper != null && helper.delegate == db) {
                helper
            } else SupportDatabase(db).also { refHolder.holder = it }
        }

        @JvmStatic
        fun n(connection: InputConnection?, outAttrs: EditorInfo, etNumberPassword: TextView) {
            // Runs only when the connection is non-null and the EditorInfo has no hint text.
            connection?.takeIf { outAttrs.hintText == null }?.let {
                // Walks up the parent chain without acting on any parent
                var search = etNumberPassword.parent
                while (search is View) {
                    search = search.parent
                }
            }
        }

        @JvmStatic
        fun View.o(visible: Boolean) {
            // false uses GONE, so the hidden view also gives up its layout space.
            this.visibility = if (visible) View.VISIBLE else View.GONE
        }

        @OptIn(InternalCoroutinesApi::class)
        @JvmStatic
        fun <T> p(
            receiver: Continuation<Any?>,
            completion: Continuation<T>,
            suspendBlock: suspend Continuation<Any?>.() -> T
        ) {
            try {
                // Creates the coroutine with receiver as the block's receiver and completion as
                // its result sink. It is wrapped by the interceptor from completion's context and
                // then started with a cancellable resume.
                val intercepted = suspendBlock.createCoroutineUnintercepted(receiver, completion).intercepted()
                intercepted.resumeCancellableWith(Result.success(Unit))
            } catch (e: Throwable) {
                // A failure during creation or dispatch is delivered to completion and then
                // rethrown to the caller.
                completion.resumeWith(Result.failure(e))
                throw e
            }
        }
    }
}

/*
 * Holds a single string that serves both as SQL text with no bound parameters and as a cached
 * device identifier. The companion caches one instance built from the Wi-Fi MAC address, falling
 * back to a fixed string when none is available. It also maps the active connection to an integer
 * type code. getInstance fills the cache on its first call and returns the same object afterwards,
 * whatever it held then.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.text.TextUtils
import app.context.CashierUtils
import app.util.appendStringChar
import db.BindableStatement
import db.SqlBindable
import format.Format2

class DeviceInfo : SqlBindable {
    val kind: Int
    /**
     * Set by the constructors or by getInstance; sql returns it unchanged.
     */
    var value: String? = null

    constructor() {
        kind = 0
    }

    constructor(query: String, kind: Int) {
        this.kind = kind
        // Both branches store query, so kind only changes how toString renders.
        when (kind) {
            2 -> this.value = query
            else -> this.value = query
        }
    }

    override val sql: String? get() = value
    /**
     * bind leaves the statement untouched, so no parameters are supplied.
     */
    override fun bind(statement: BindableStatement) {}
    override fun toString(): String {
        return when (kind) {
            // For kind 2 the text starts with "<" and appendStringChar extends it with value and
            // '>'; other kinds use the default toString.
            2 -> StringBuilder("<").appendStringChar(value, '>')
            else -> super.toString()
        }
    }

    companion object {
        @JvmField
        var instance: DeviceInfo? = null

        @JvmStatic
        fun getInstance(context: Context?): DeviceInfo? {
            if (instance == null) {
                val info = DeviceInfo()
                // A null context fails the !! inside the try, so the error is logged and the
                // fallback is stored instead of the call throwing.
                try {
                    val wifiManager = context!!.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                    info.value = wifiManager.getConnectionInfo().getMacAddress()
                } catch (e: Exception) {
                    CashierUtils.logError(e)
                } finally {
                    // Runs after both success and failure, so the cached value is never null or
                    // empty.
                    if (TextUtils.isEmpty(info.value)) {
                        info.value = "00:00:00:00:00:00"
                    }
                }
                // The instance is cached even when only the fallback was found, and later calls
                // never retry.
                instance = info
            }
            return instance
        }

        @JvmStatic
        fun getNetworkType(context: Context): Int {
            // This lookup sits outside the try, so its failures reach the caller.
            val cm: ConnectivityManager =
                context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            try {
                val networkInfo: NetworkInfo? = cm.activeNetworkInfo
                // Example: a mobile connection with subtype 13 matches type 10 and returns 10. A
                // subtype that no type matches ends the loop and falls through to 16.
                if (networkInfo != null && networkInfo.type == ConnectivityManager.TYPE_MOBILE) {
                    val subtype: Int = networkInfo.subtype
                    // Types are tried in the order Format2.ordinals(16) yields them, and the first
                    // match wins. A type outside 1 to 16 throws, and the catch turns that into 16.
                    for (type: Int in Format2.ordinals(16)) {
                        // Network subtype code that corresponds to this type
                        val subtypeCode = when (type) {
                            1 -> 0
                            2 -> 1
                            3 -> 2
                            4 -> 4
                            5 -> 5
                            6 -> 6
                            7 -> 12
                            8 -> 8
                            9 -> 3
                            10 -> 13
                            11 -> 11
                            12 -> 9
                            13 -> 10
                            14 -> 15
                            15 -> 20
                            16 -> -1
                            else -> throw NullPointerException()
                        }
                        if (subtypeCode == subtype) {
                            return type
                        }
                    }
                } else if (networkInfo != null
                    && networkInfo.type == ConnectivityManager.TYPE_WIFI
                ) {
                    return 1
                }
            } catch (ignored: Exception) {
            }
            // Also returned with no active network, for other connection types, or after any
            // exception inside the try.
            return 16
        }
    }
}

/*
 * Copies three known entries from a string map into nullable fields, and the object can be posted
 * as a LiveEvent. A field stays null when the map is null, lacks that key or maps it to null. Any
 * other keys are ignored.
 */
package cn.belvelix.common.bean

import android.text.TextUtils

import com.jeremyliao.liveeventbus.core.LiveEvent

class AliPayResult(rawResult: Map<String, String>?) : LiveEvent {

    var resultStatus: String? = null


    var memo: String? = null


    var result: String? = null

    /**
     * Keys are matched by exact string equality, so a key that differs only in case is skipped.
     */
    init {
        if (rawResult != null) {
            for (key in rawResult.keys) {
                if (TextUtils.equals(key, "resultStatus")) {
                    resultStatus = rawResult[key]
                } else if (TextUtils.equals(key, "result")) {
                    result = rawResult[key]
                } else if (TextUtils.equals(key, "memo")) {
                    memo = rawResult[key]
                }
            }
        }
    }

    /**
     * Unset fields print as null, e.g. resultStatus={9000};memo={null};result={null}.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("resultStatus={").append(resultStatus)
            .append("};memo={").append(memo)
            .append("};result={").append(result)
            .append("}")
        return sb.toString()
    }

    companion object {
        /**
         * 判断resultStatus 为“9000”则代表支付成功
         */
        const val STATUS_SUCCESS = "9000"
    }

}

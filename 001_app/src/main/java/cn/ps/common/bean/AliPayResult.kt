/*
 * Carries the outcome of a payment as a LiveEvent, with named status code constants to compare
 * against resultStatus. It can be built empty, from a raw key/value result map, or from explicit
 * fields. Each path stores an optional skuRefId alongside resultStatus, result and memo, and
 * toString joins the last three.
 */
package cn.ps.common.bean

import android.text.TextUtils
import com.jeremyliao.liveeventbus.core.LiveEvent

class AliPayResult : LiveEvent {

    companion object {
        /** 支付成功  */
        const val STATUS_SUCCESS = "9000"

        /** 支付失败  */
        const val STATUS_FAILED = "4000"

        /** 重复请求  */
        const val STATUS_REPEAT_REQUEST = "5000"

        /** 用户中途取消  */
        const val STATUS_USER_CANCEL = "6001"

        /** 网络连接出错  */
        const val STATUS_NETWORK_ERROR = "6002"

        /** 正在处理中  */
        const val STATUS_PROCESSING = "8000"

        /** 支付结果未知  */
        const val STATUS_UNKNOWN_RESULT = "6004"
    }

    var skuRefId:String? = null
    var resultStatus:String? = null
    var result:String? =null
    var memo:String? = null

    constructor()

    /**
     * Copies only the resultStatus, result and memo keys; other keys are ignored, and a null map
     * leaves all three null.
     */
    constructor(skuRefId:String?, rawResult: Map<String, String>?): this(){
        this.skuRefId = skuRefId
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

    constructor(skuRefId: String?, status: String?, result: String?, memo: String?):this(){
        this.skuRefId = skuRefId
        this.resultStatus = status
        this.result = result
        this.memo = memo
    }
    
    /**
     * For example, status 9000, memo null and result ok give
     * resultStatus={9000};memo={null};result={ok}, with the braces written literally around each
     * value.
     */
    override fun toString(): String {
        var text = "resultStatus={$resultStatus};"
        text += "memo={$memo};"
        text += "result={$result}"
        return text
    }

}

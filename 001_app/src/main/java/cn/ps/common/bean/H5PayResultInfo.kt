/*
 * Maps a payment success flag to the result string "success" or "fail".
 */
package cn.ps.common.bean

class H5PayResultInfo(success: Boolean) {
    var result: String = if (success) "success" else "fail"
}

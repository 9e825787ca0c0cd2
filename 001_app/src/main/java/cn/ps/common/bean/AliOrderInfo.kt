/*
 * Wraps an order response: a message plus non-null data carrying one orderInfo string.
 */
package cn.ps.common.bean

data class AliOrderInfo(
    val data: Data,
    val msg: String
) {
    data class Data(
        val orderInfo: String
    )
}

/*
 * Holds a reply whose nested data carries an order info string, plus a message.
 */
package cn.belvelix.common.bean

data class AliOrderInfo(
    val `data`: Data,
    val msg: String
) {
    data class Data(
        val orderInfo: String
    )
}

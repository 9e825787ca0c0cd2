/*
 * Wraps one message string for responses that carry only a text message.
 */
package cn.belvelix.common.bean

data class MsgResponse (
    val msg: String
)

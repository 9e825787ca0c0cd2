/*
 * Response holding just one message string, which is never null.
 */
package cn.ps.common.bean

data class MsgResponse(
    val msg: String
)

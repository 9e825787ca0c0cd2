/*
 * Groups four nullable text parts, so any of them may be absent.
 */
package cn.ps.common.bean

data class Text(
    var body: String?,
    var foot: String?,
    var promo: String?,
    var subject: String?
)

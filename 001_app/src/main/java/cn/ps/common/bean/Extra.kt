/*
 * Mutable data holder of nullable fields for a priced item, including VIP level.
 */
package cn.ps.common.bean

data class Extra (
    var label     : String?,
    var order     : String?,
    var origPrice : String?,
    var price     : Int?,
    var refid     : String?,
    var vipLevel  : Int?,
    var text      : Text?,
    var type      : String?,
    var value     : Int?
)

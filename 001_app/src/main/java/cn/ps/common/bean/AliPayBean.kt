/*
 * Holds a single mutable, nullable data string as its only field.
 */
package cn.ps.common.bean

data class AliPayBean(
    var data: String?
)

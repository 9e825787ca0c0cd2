/*
 * Holds only a single non-null type string and no other fields.
 */
package cn.belvelix.common.bean

data class DeleteThirdAccountRequest(
    val type: String
)

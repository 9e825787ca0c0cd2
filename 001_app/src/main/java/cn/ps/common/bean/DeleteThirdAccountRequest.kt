/*
 * Request body whose only field is the type string of the third-party account to delete.
 */
package cn.ps.common.bean

data class DeleteThirdAccountRequest(
    val type: String
)

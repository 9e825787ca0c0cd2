/*
 * Groups the portal address strings for the dev and prod environments in nested types.
 */
package cn.ps.common.bean

data class ServerAddressInfo(
    val dev: Dev,
    val prod: Prod
) {
    data class Dev(
        val portal: String
    )

    data class Prod(
        val portal: String
    )
}

/*
 * Groups dev and prod settings, each holding one portal string.
 */
package cn.belvelix.common.bean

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

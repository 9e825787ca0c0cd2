/*
 * Bundles a user, a list of link entries and a list of per-type usage stats into one response.
 */
package cn.belvelix.common.bean

data class MyResponse (
    val more: List<More>,
    val stats: List<Stat>,
    val user: User
) {

    data class More (
        val icon: String,
        val text: String,
        val url: String
    )


    /**
     * Each stat's type string is compared against the constants below, and lastAt may be null.
     */
    data class Stat(
        val count: Int,
        val createdAt: Long,
        val duration: Int,
        val lastAt: Long?,
        val refid: String,
        val type: String,
        val userRefid: String
    ) {
        companion object {
            /**
             * 类型，为 breath、focus、sleep、meditation
             */
            const val TYPE_BREATH = "breath"
            /**
             * The constant name and value differ: focus is the string sent for concentration.
             */
            const val TYPE_CONCENTRATION = "focus"
            const val TYPE_SLEEP = "sleep"
            const val TYPE_MEDITATION = "meditation"
        }
    }
}

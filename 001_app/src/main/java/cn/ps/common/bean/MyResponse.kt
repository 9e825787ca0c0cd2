/*
 * Profile response combining a user with per-activity stats, each Stat identified by its type
 * string.
 */
package cn.ps.common.bean

data class MyResponse(
    val stats: List<Stat>,
    val user: User
) {
    data class Stat(
        val count: Int,
        val duration: Int,
        val lastAt: Long?,
        val type: String
    ) {
        /**
         * Known values for Stat.type; lastAt is nullable, so a stat may have no timestamp.
         */
        companion object {
            // 冥想
            const val TYPE_MEDITATION = "meditation"
            // 专注
            const val TYPE_CONCENTRATION = "focus"
            // 呼吸
            const val TYPE_BREATH = "breath"
            // 助眠
            const val TYPE_SLEEP = "sleep"
        }
    }
}

/*
 * Holds an activity configuration as a nullable list of entries, each bundling title, content,
 * button, image and interval settings plus three actions kept as raw JSON objects.
 */
package cn.ps.common.bean

import com.google.gson.JsonObject

data class ActivityConfig(
    val extra: List<Extra>?,
) {
    /**
     * Every field is nullable; the defaults of 0 and 1 apply only when a Kotlin constructor call
     * omits those two arguments.
     */
    data class Extra(
        val UIActionEventIds: List<String>?,
        val activityId: String?,
        val content: String?,
        val displayCountsInterval: Int?,
        val displayDaysInterval: Int?,
        val negativeBtn: String?,
        val negativeBtnColor: String?,
        val negativeBtnType: String?,
        val negativeAction: JsonObject?,
        val positiveAction: JsonObject?,
        val closeAction: JsonObject?,
        val positiveBtn: String?,
        val positiveBtnBg: String?,
        val showNegativeBtn: Boolean?,
        val showTopImg: Boolean?,
        val title: String?,
        val topImgUrl: String?,
        val vipLevel: Int? = 0,
        val vipLevelCondition: Int? = 1,
    )
}

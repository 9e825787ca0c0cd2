/*
 * Carries one page of CourseInfo items together with its limit, offset and count values.
 */
package cn.ps.common.bean

data class CourseListResponse(
    val limit: Int,
    val offset: Int,
    val count: Int,
    val data: List<CourseInfo>,
)

/*
 * Wraps a single CourseInfo under a data field.
 */
package cn.ps.common.bean

data class CourseInfoResponse(
    val data: CourseInfo
)

package cn.belvelix.common.bean

/**
 * 课程列表响应数据类
 * 用于表示课程列表 API 的响应结构
 */
data class CourseListResponse(
    val limit: Int,
    val offset: Int,
    val count: Int,
    val data: List<CourseInfo>
)

package cn.belvelix.common.bean

/**
 * 课程详情响应数据类
 * 用于表示完整的 API 响应结构
 */
data class CourseInfoResponse(
    val data: CourseInfo
)

/*
 * Wraps a list of TAG entries; each TAG is Serializable with a fixed serialVersionUID.
 */
package cn.ps.common.bean

import java.io.Serializable

/**
 * tag分类列表Bean
 */
data class TagListResponse(var data: List<TAG>) {
    /**
     * isMyTag defaults to false when a caller leaves it out.
     */
    data class TAG (
        var name: String,
        var refid: String,
        var sort: Int,
        var type: String,
        var isMyTag: Boolean = false
    ): Serializable {
        companion object {
            private const val serialVersionUID: Long = 1L // 相同版本号才可能反序列化成功。
        }
    }
}

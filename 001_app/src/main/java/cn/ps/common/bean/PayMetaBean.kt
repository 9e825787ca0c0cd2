package cn.ps.common.bean

/**
 * view is mutable and nullable, so check it before each use.
 */
data class PayMetaBean(
    var view: View?
)

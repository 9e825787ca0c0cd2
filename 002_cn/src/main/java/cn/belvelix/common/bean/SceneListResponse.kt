/*
 * One page of scenes with its limit, offset and count.
 */
package cn.belvelix.common.bean

data class SceneListResponse(
    val limit: Int,
    val offset: Int,
    val count: Int,
    val data: List<SceneInfo>
)

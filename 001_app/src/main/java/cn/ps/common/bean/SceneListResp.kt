/*
 * Response model for a paged scene list. toSceneList copies the limit, offset and count as they
 * are, and converts every entry into the event-ready SceneList.
 */
package cn.ps.common.bean

data class SceneListResp(
    val limit: Int = 0,
    val offset: Int = 0,
    val count: Int = 0,
    val data: List<SceneInfoResp> = ArrayList()
) {
    fun toSceneList(): SceneList {
        return SceneList().apply {
            this.offset = this@SceneListResp.offset
            this.limit = this@SceneListResp.limit
            this.count = this@SceneListResp.count
            // Builds a fresh list and fills it in the original order, one toSceneInfo result per
            // response entry; an empty response gives an empty list.
            this.data = ArrayList<SceneInfo>().apply {
                this@SceneListResp.data.forEach { add(it.toSceneInfo()) }
            }
        }
    }
}

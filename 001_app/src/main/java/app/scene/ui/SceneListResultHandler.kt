/*
 * Applies a page of the user's own scenes. The first page gets a header placeholder and replaces
 * the list, later pages append, and loading ends once offset plus page size reaches the total
 * count.
 */
package app.scene.ui

import app.common.LogUtil
import cn.ps.audioscene.fragment.SceneListFragment
import cn.ps.common.bean.SceneList

class SceneListResultHandler(
    val fragment: SceneListFragment,
    val offset: Int,
    val limit: Int,
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        val r1 = p1 as SceneList
        LogUtil.log("${fragment.hashCode()} 获取到我的声场数据${r1.data.size}条, offset: $offset, limit:$limit")
        val data = r1.data
        val loadedSize = data.size
        fragment.adapter.loadMoreModule.loadMoreComplete()
        if (offset == 0) {
            SceneListFragment.addHeaderPlaceholder(data)
        }
        if (offset == 0) {
            fragment.adapter.setList(data)
        } else {
            fragment.adapter.addData(data)
        }
        // loadedSize was read before addHeaderPlaceholder saw the list. For example, offset 0 with
        // 12 rows and a count of 12 ends loading.
        if (loadedSize + offset >= r1.count) {
            val loadMoreModule = fragment.adapter.loadMoreModule
            val itemCount = fragment.adapter.itemCount
            fragment.isMySceneTag()
            loadMoreModule.loadMoreEnd(itemCount < 20)
        }
        return Unit
    }
}

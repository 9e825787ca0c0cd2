/*
 * Applies two kinds of results to a SceneListFragment's adapter, picked by kind. Kind 0 is a
 * delete reply: a non-empty string removes the row at position and clears the delete mask, and the
 * loading dialog is hidden either way. Other kinds take a tag and SceneList pair, replacing the
 * list when position is 0 and appending otherwise.
 */
package app.scene.ui

import app.common.LogUtil
import cn.ps.audioscene.fragment.SceneListFragment
import cn.ps.common.base.BaseActivity
import cn.ps.common.bean.SceneList
import cn.ps.common.bean.TagListResponse

class SceneListCallback(
    val fragment: SceneListFragment,
    val position: Int,
    val kind: Int,
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                val s = p1 as String
                val m = s.length
                if (m > 0) {
                    fragment.adapter.data.removeAt(position)
                    fragment.adapter.notifyItemRemoved(position)
                    fragment.deleteMaskPosition = null
                }
                (fragment.activity as BaseActivity<*>).hideLoading()
                return Unit
            }

            else -> {
                val obj = p1 as Pair<*, *>
                val channel = obj.first
                // Replies for a tag other than the fragment's current one are dropped, so a late
                // page cannot land in the wrong list.
                if (channel is TagListResponse.TAG && fragment.tag.refid == channel.refid) {
                    val d = obj.second
                    if (d is SceneList) {
                        if (d.data.isEmpty()) {
                            val loadMoreModule = fragment.adapter.loadMoreModule
                            val itemCount = fragment.adapter.itemCount
                            fragment.isMySceneTag()
                            // The flag passed is true when fewer than 20 rows are shown.
                            loadMoreModule.loadMoreEnd(itemCount < 20)
                        } else {
                            LogUtil.log("获取到${channel.name}数据${d.data.size}条")

                            if (position == 0) {
                                fragment.adapter.setList(d.data)
                            } else {
                                fragment.adapter.addData(d.data)
                            }

                            // Here position is the offset of this page. For example, offset 20
                            // with 15 rows and a count of 35 reaches 35, so loading ends instead
                            // of completing.
                            if (d.data.size + position >= d.count) {
                                val loadMoreModule = fragment.adapter.loadMoreModule
                                val itemCount = fragment.adapter.itemCount
                                fragment.isMySceneTag()
                                loadMoreModule.loadMoreEnd(itemCount < 20)
                            } else {
                                fragment.adapter.loadMoreModule.loadMoreComplete()
                            }
                        }
                    }
                }
                return Unit
            }
        }
    }
}

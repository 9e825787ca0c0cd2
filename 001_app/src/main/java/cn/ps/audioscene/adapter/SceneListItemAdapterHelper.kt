/*
 * Fills a horizontal RecyclerView inside an outer list row with a SceneItemAdapter over a copy of
 * the given scenes. Clicks compare the logged-in user's vipLevel with the scene's freeLevel.
 * Allowed scenes pass a "ScenePlay" dispatch event to AppUiUtils.handleUiAction, which loads the
 * scene detail, switches to it and opens the scene page. Other clicks post "ShowPay" with a
 * "VipClick1" event.
 */
package cn.ps.audioscene.adapter

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.audio.SceneRepository
import cn.ps.asmr.R
import cn.ps.common.bean.SceneInfo
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jeremyliao.liveeventbus.LiveEventBus
import app.common.SessionManager
import app.dispatch2.DispatchHolder
import app.scene.SceneManagerHolder
import app.context.AppUiUtils

class SceneListItemAdapterHelper {
    companion object {
        /**
         * A scene with a null refid does nothing. The switch and the navigation run only inside
         * the loadSceneDetail callback, after the detail has arrived.
         */
        private fun playSceneAndNavigation(sceneInfo: SceneInfo) {
            val refId = sceneInfo.refid
            if (refId != null) {
                SceneRepository.loadSceneDetail(refId) { data ->
                    SceneManagerHolder.sceneManager.switchScene(data.data, true)
                    ARouter.getInstance().build("/audioScene/scene").navigation()
                }
            }
        }

        fun onConvert(
            context: Context,
            holder: BaseViewHolder,
            sceneList: List<SceneInfo>
        ) {
            val view = holder.getView<RecyclerView>(R.id.rv_scene_items)
            view.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // The adapter gets its own mutable copy, while the click handler reads the caller's
            // sceneList by position.
            val adapter = SceneItemAdapter(sceneList.toMutableList(), null)
            adapter.setOnItemClickListener { _, _, position ->
                val s = sceneList[position]

                val vipLevel = SessionManager.getLoginEvent()?.user?.vipLevel ?: 0
                // A missing login counts as level 0 and a null freeLevel as 0. So level 0 plays
                // free scenes, and level 1 against freeLevel 2 leads to the pay prompt.
                if (vipLevel >= (s.freeLevel ?: 0)) {
                    val event = DispatchHolder("ScenePlay")
                    event.putAll(
                        "SceneRefID" to (s.refid ?: ""),
                        "SceneName" to (s.name ?: "")
                    )
                    AppUiUtils.handleUiAction({ playSceneAndNavigation(s) }, event, null)
                } else {
                    AppUiUtils.handleUiAction(
                        { LiveEventBus.get("ShowPay", String::class.java).post("") },
                        DispatchHolder("VipClick1"),
                        null
                    )
                }
            }
            view.adapter = adapter
        }
    }
}

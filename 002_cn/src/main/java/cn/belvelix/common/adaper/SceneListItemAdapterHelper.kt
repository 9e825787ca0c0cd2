/*
 * Fills a row containing a horizontally scrolling list of scenes. It gives rv_scenes a new
 * horizontal layout manager and a SceneItemAdapter over a copy of the list, with no default title
 * colour. A tap on a scene either opens the audio scene main screen or sends the user to the VIP
 * screen.
 */
package cn.belvelix.common.adaper

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.belvelix.common.R
import cn.belvelix.common.activity.VipActivity
import cn.belvelix.common.bean.SceneInfo
import cn.belvelix.common.utils.Loginer

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class SceneListItemAdapterHelper {
    companion object {
        fun onConvert(context: Context, holder: BaseViewHolder, sceneList: List<SceneInfo>) {
            val rvScenes = holder.getView<RecyclerView>(R.id.rv_scenes)
            rvScenes.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // Passing null means scenes without their own title colour fall back to the drawable
            // resource.
            val sceneItemAdapter = SceneItemAdapter(sceneList.toMutableList(), null)
            //没有会员跳转开通会员
            sceneItemAdapter.setOnItemClickListener { adapter, view, position ->
                val sceneInfo = sceneList[position]
                // A missing login, vipLevel or freeLevel each counts as 0, so a scene without
                // freeLevel always opens. A user at vipLevel 1 tapping a scene with freeLevel 2
                // goes to VipActivity.
                if ((Loginer.getLoginInfo()?.user?.vipLevel ?: 0) >= (sceneInfo.freeLevel ?: 0)) {
                    // Opens the main screen on tab index 0, passing the scene and asking it to
                    // load data.
                    ARouter.getInstance().build("/audioScene/main")
                        .withInt("/audioSceneParams/audioMainFrgIndex", 0)
                        .withSerializable("/audioSceneParams/sceneInfo", sceneInfo)
                        .withBoolean("/audioSceneParams/needData", true).navigation()
                } else {
                    VipActivity.navigation(context)
                }
            }
            rvScenes.adapter = sceneItemAdapter
        }
    }
}

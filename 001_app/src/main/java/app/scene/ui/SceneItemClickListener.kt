/*
 * Handles taps, long taps and load-more requests for the scene list of a SceneListFragment. Taps
 * on a row's child views gate play behind a VIP level check, control playback through the shared
 * scene manager, or delete a scene through the API. A long tap on the play button marks a row for
 * deletion by setting its delete mask and recording deleteMaskPosition, which later taps read and
 * clear.
 */
package app.scene.ui

import android.view.View
import android.widget.Toast
import app.callback.ResponseCallback
import app.common.SessionManager
import app.config.ApiConfig
import app.context.AppUiUtils
import app.course.listeners.AppProvider
import app.dispatch2.DispatchHolder
import app.handler.ApiHolder
import app.scene.SceneManagerHolder
import app.util.composeMaybe
import app.util.getSharedPrefString
import cn.ps.asmr.R
import cn.ps.audioscene.adapter.SceneItemAction
import cn.ps.audioscene.fragment.SceneListFragment
import cn.ps.common.base.BaseActivity
import cn.ps.common.bean.SceneInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.jeremyliao.liveeventbus.LiveEventBus

class SceneItemClickListener(
    val fragment: SceneListFragment,
) : OnItemChildClickListener, OnLoadMoreListener, OnItemChildLongClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Wrapped in a labelled lambda so that a failed gate can stop early with
        // return@handleClick.
        val handleClick: () -> Unit = handleClick@{
            if (view.id == 2131362211) {
                val scene = fragment.adapter.data[position] as SceneInfo
                val freeLevel = scene.freeLevel ?: 0
                val loginInfo = SessionManager.loginInfo
                val userLevel = loginInfo?.user?.vipLevel ?: 0
                // A missing login or level counts as 0, so a scene with freeLevel 0 passes for any
                // non-negative vipLevel. For example, freeLevel 2 with vipLevel 1 shows the VIP
                // prompt instead of playing.
                if (userLevel < freeLevel) {
                    AppUiUtils.handleUiAction(
                        AppProvider(6),
                        DispatchHolder("VipClick1"),
                        null
                    )
                    return@handleClick
                }
                val ctrl = SceneManagerHolder.sceneManager
                // Calls resumeScene when the manager reports isPlay, and pauseLocalScene
                // otherwise.
                if (ctrl.isPlay) {
                    ctrl.resumeScene()
                    return@handleClick
                }
                ctrl.pauseLocalScene()
            } else if (view.id == R.id.audio_scene_scene_item_play) {
                val scene = fragment.adapter.data[position] as SceneInfo
                val controller = SceneManagerHolder.sceneManager
                // Only the scene the manager already holds is controlled in place; tapping another
                // row starts a new play.
                if (controller.scene == fragment.adapter.data[position]) {
                    val freeLevel = scene.freeLevel ?: 0
                    val loginInfo = SessionManager.loginInfo
                    val userLevel = loginInfo?.user?.vipLevel ?: 0
                    if (userLevel < freeLevel) {
                        AppUiUtils.handleUiAction(
                            AppProvider(7),
                            DispatchHolder("VipClick1"),
                            null
                        )
                        return@handleClick
                    }
                    val ctrl = SceneManagerHolder.sceneManager
                    if (ctrl.isPlay) {
                        ctrl.resumeScene()
                        return@handleClick
                    }
                    ctrl.pauseLocalScene()
                } else if (fragment.deleteMaskPosition != null) {
                    fragment.clearDeleteMask()
                } else {
                    val freeLevel2 = scene.freeLevel ?: 0
                    val loginInfo2 = SessionManager.loginInfo
                    val userLevel2 = loginInfo2?.user?.vipLevel ?: 0
                    if (userLevel2 < freeLevel2) {
                        AppUiUtils.handleUiAction(
                            AppProvider(8),
                            DispatchHolder("VipClick1"),
                            null
                        )
                    } else {
                        // Plays through SceneItemAction and logs a ScenePlay event carrying the
                        // refid and name, with empty strings in place of nulls.
                        val action2 = SceneItemAction(fragment, scene)
                        val event = DispatchHolder("ScenePlay")
                        event.putAll(
                            Pair("SceneRefID", scene.refid ?: ""),
                            Pair("SceneName", scene.name ?: ""),
                        )
                        AppUiUtils.handleUiAction(action2, event, null)
                    }
                }
            } else {
                if (view.id == R.id.audio_scene_scene_item_remove) {
                    val sceneId = (fragment.adapter.data[position] as SceneInfo).id
                    // A scene with no id cannot be deleted, so the user is told and the loading
                    // dialog is never shown.
                    if (sceneId == null) {
                        Toast.makeText(
                            fragment.requireContext(),
                            "无法删除：id为空",
                            Toast.LENGTH_LONG
                        )
                            .show()
                        return@handleClick
                    }
                    (fragment.activity as BaseActivity<*>).showLoading()
                    // Kind 0 makes the callback remove this position's row and hide the loading
                    // dialog opened above.
                    val opts = SceneListCallback(fragment, position, 0)

                    val serverAddress = ApiConfig.baseUrl
                    // Without a configured base URL, a fixed one is assigned before the delete
                    // request is built.
                    if (serverAddress == null || serverAddress.isBlank()) {
                        val spConfig = "SP_NAME_COMMON"
                        val savedHost = getSharedPrefString(spConfig, 0, "SP_KEY_HOST", "")
                        if (savedHost != null) {
                            savedHost.length
                        }
                        ApiConfig.baseUrl = "http://203.0.113.10:81/asmr/"
                    }
                    // The delete result goes to ResponseCallback, which is given the callback and
                    // the scene id.
                    val dataProvider = composeMaybe(ApiHolder.instance.api.deleteScene(sceneId))
                    dataProvider.subscribe(ResponseCallback(1, opts, sceneId))
                } else {
                    // These two checks are independent ifs, and a view id matches at most one of
                    // them.
                    if (view.id == R.id.audio_scene_scene_item_delete_mask) {
                        fragment.clearDeleteMask()
                    }
                    if (view.id == R.id.audio_scene_scene_item_pause_local) {
                        SceneManagerHolder.sceneManager.reloadLocalScene()
                        // Posts an empty string on the dismiss event so that a listening scene
                        // list dialog closes after the local scene reloads.
                        LiveEventBus.get(
                            "EVENT_DISMISS_SCENE_LIST_DIALOG",
                            String::class.java
                        )
                            .post("")
                    }
                }
            }
        }
        handleClick()
    }

    override fun onItemChildLongClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
    ): Boolean {
        val target = R.id.audio_scene_scene_item_play
        // Only the play button reacts. Earlier masks are cleared, this row's scene is flagged, and
        // returning true marks the long tap as handled.
        if (view.id == target) {
            val frag = fragment
            frag.clearDeleteMask()
            val scene = frag.adapter.data[position] as SceneInfo
            scene.local.showDeleteMask = true
            frag.deleteMaskPosition = position
            return true
        }
        return false
    }

    override fun onLoadMore() {
        val frag = fragment
        val total = frag.adapter.data.size
        // The count sent to loadScenes is the current row count, or one less on the my-scene tag
        // when rows exist. For example, 21 rows there give 20, and an empty list gives 0.
        val preLoadLimit =
            if (frag.isMySceneTag() && total != 0) total - 1 else total
        SceneListFragment.loadScenes(frag, false, preLoadLimit, 2)
    }
}

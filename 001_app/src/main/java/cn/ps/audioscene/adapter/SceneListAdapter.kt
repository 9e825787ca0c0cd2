/*
 * Binds SceneInfo rows for a scene list, where a list built with isMySceneList true gives position
 * 0 its own "new scene" layout. For normal rows, convert fills in the image, texts and promotion
 * icon and then calls updateItemStatus. updateItemStatus reads the shared
 * SceneManagerHolder.sceneManager to set the play/pause icon, the delete mask and the changing
 * badge. Each holder keeps ItemStatusObserver instances that are registered on LiveEventBus topics
 * once, tied to the owner's lifecycle. Later binds repoint these observers at the new item, so bus
 * events refresh whatever row the recycled holder now shows.
 */
package cn.ps.audioscene.adapter

import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.s
import androidx.appcompat.app.v
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.transition.D_2
import cn.ps.asmr.R
import cn.ps.common.bean.SceneInfo
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jeremyliao.liveeventbus.LiveEventBus
import app.common.LogUtil
import common.dpToPx
import app.scene.SceneManagerHolder
import transform.RoundedCornersTransform

class SceneListAdapter(
    private val owner: LifecycleOwner,
    isMySceneList: Boolean
) : BaseDelegateMultiAdapter<SceneInfo, SceneListAdapter.SceneItemViewHolder>(null),
    LoadMoreModule {
    /**
     * The observers live on the holder so a recycled holder reuses them instead of registering new
     * ones on every bind.
     */
    class SceneItemViewHolder(view: View) : BaseViewHolder(view) {
        var itemStatusObserver: ItemStatusObserver? = null
        var sceneReplaceObserver: ItemStatusObserver? = null
        var sceneModifiedObserver: ItemStatusObserver? = null
    }

    /**
     * When checkRefId is true, an event only refreshes the row whose item.refid equals the posted
     * string. When it is false, every event refreshes the row. holder and item are vars so convert
     * can retarget the observer after recycling.
     */
    inner class ItemStatusObserver(
        private val checkRefId: Boolean = true,
        var holder: SceneItemViewHolder,
        var item: SceneInfo
    ) : Observer<String> {
        override fun onChanged(value: String) {
            // For example, an event carrying "a1" refreshes only the row bound to refid "a1", and
            // all other rows return here.
            if (checkRefId && item.refid != value) {
                return
            }

            LogUtil.logDebug(TAG, "itemStatusChanged, item: $item")
            updateItemStatus(holder, item)
        }
    }

    init {
        setMultiTypeDelegate(SceneListDelegate(isMySceneList))
    }

    /**
     * Touches only the status views and not the image or texts, so events can call it cheaply
     * without a full rebind.
     */
    fun updateItemStatus(holder: SceneItemViewHolder, item: SceneInfo) {
        LogUtil.logDebug(TAG, "updateItemStatus, item:$item")

        D_2.o(
            holder.getView<View>(R.id.rl_delete_mask),
            item.local.showDeleteMask
        )

        val ivPlayPause = holder.getView<ImageView>(R.id.iv_play_pause)
        // 是否正在播放这个场景
        val sceneManager = SceneManagerHolder.sceneManager
        // Matching uses SceneInfo.equals against currentScene. A paused scene gets the continue
        // icon and a playing one gets the pause icon.
        if (item.equals(sceneManager.currentScene)) {
            ivPlayPause.setImageResource(
                if (sceneManager.isPausing) R.mipmap.ic_scene_item_action_continue
                else R.mipmap.ic_scene_item_action_pause
            )
            // 正在删除时不要显示
            D_2.o(ivPlayPause, !item.local.showDeleteMask)
        } else {
            // Rows that are not the current scene get false, whatever the pause state is.
            D_2.o(ivPlayPause, false)
        }

        // 是否显示正在修改的角标
        D_2.o(
            holder.getView<View>(R.id.v_changing),
            if (!item.local.showDeleteMask && item.refid == sceneManager.lastModifiedSceneId) {
                true
            } else {
                false
            }
        )
    }

    /**
     * In "my" lists, position 0 is the new-scene type whatever data sits there, so the first
     * element never gets the normal layout. Other lists use only the normal type.
     */
    class SceneListDelegate(private val isMySceneList: Boolean) :
        BaseMultiTypeDelegate<SceneInfo>() {
        override fun getItemType(data: List<SceneInfo>, position: Int): Int {
            return if (isMySceneList && position == 0) {
                TYPE_NEW_SCENE
            } else {
                TYPE_NORMAL_SCENE
            }
        }

        /**
         * Each type returned by getItemType needs a layout here. Non-"my" lists never return
         * TYPE_NEW_SCENE, so they register only the normal layout.
         */
        init {
            if (isMySceneList) {
                addItemType(TYPE_NEW_SCENE, R.layout.scene_item_new)
                addItemType(TYPE_NORMAL_SCENE, R.layout.scene_item)
            } else {
                addItemType(TYPE_NORMAL_SCENE, R.layout.scene_item)
            }
        }
    }

    /**
     * Only TYPE_NORMAL_SCENE rows are filled in here, so the new-scene row keeps its layout's
     * static content.
     */
    override fun convert(holder: SceneItemViewHolder, item: SceneInfo) {
        if (item.name == "风雷电") {
            LogUtil.logVerbose(TAG, "convert item: $item")
        }

        if (holder.itemViewType == TYPE_NORMAL_SCENE) {
            LogUtil.logVerbose(TAG, "convert item: $item")
            val imageItem = holder.getView<ImageView>(R.id.iv_item)

            // A 10dp corner radius, converted to pixels for the rounded-corner transform.
            val corner = dpToPx(context, 10f).toInt()
            // null list gives no url, an empty list an empty one
            val url = item.image?.let { if (it.isNotEmpty()) it[0]?.thumbnail else "" }
            imageItem.s(
                context = context,
                transformation = RequestOptions.bitmapTransform(RoundedCornersTransform(corner)),
                placeholderRes = R.mipmap.audio_scene_sound_home_scene_item_placeholder,
                url = url
            )

            holder.setText(R.id.tv_name, item.name)
            holder.setText(R.id.tv_item_des, item.desc)

            val goldIcon = holder.getView<ImageView>(R.id.iv_gold)
            val promotion = item.promotion
            // With no promotion, freeLevel decides (null counts as 0): a level above 0 shows the
            // gold icon. Otherwise only the first promotion's key is read, and an unknown key
            // hides the icon.
            if (promotion.isNullOrEmpty()) {
                if ((item.freeLevel ?: 0) > 0) {
                    D_2.o(goldIcon, true)
                    goldIcon.v(context, resId = R.mipmap.ic_gold)
                } else {
                    D_2.o(goldIcon, false)
                }
            } else {
                val promotionResId = when (promotion[0].key) {
                    "free" -> R.mipmap.ic_promotion_free
                    "new" -> R.mipmap.ic_promotion_new
                    "membership" -> R.mipmap.ic_gold
                    else -> null
                }
                if (promotionResId == null) {
                    D_2.o(goldIcon, false)
                } else {
                    D_2.o(goldIcon, true)
                    goldIcon.v(context, resId = promotionResId)
                }
            }

            // Runs on every bind because the recycled holder may still show the previous item's
            // status.
            updateItemStatus(holder, item)

            // On the first bind, one refid-checking observer listens to both the pause and the
            // show-delete topics. Later binds only swap in the current holder and item.
            if (holder.itemStatusObserver == null) {
                holder.itemStatusObserver = ItemStatusObserver(true, holder, item)
                LiveEventBus.get("EVENT_NOTIFY_SCENE_PAUSE_CHANGED", String::class.java)
                    .observe(owner, holder.itemStatusObserver!!)
                LiveEventBus.get("EVENT_NOTIFY_SCENE_SHOW_DELETE_CHANGED", String::class.java)
                    .observe(owner, holder.itemStatusObserver!!)
            } else {
                holder.itemStatusObserver!!.holder = holder
                holder.itemStatusObserver!!.item = item
            }
            // This observer skips the refid check, so any replace event refreshes every bound
            // normal row.
            if (holder.sceneReplaceObserver == null) {
                holder.sceneReplaceObserver = ItemStatusObserver(false, holder, item)
                LiveEventBus.get("EVENT_NOTIFY_SCENE_REPLACE", String::class.java)
                    .observe(owner, holder.sceneReplaceObserver!!)
            } else {
                holder.sceneReplaceObserver!!.holder = holder
                holder.sceneReplaceObserver!!.item = item
            }
            if (holder.sceneModifiedObserver == null) {
                holder.sceneModifiedObserver = ItemStatusObserver(true, holder, item)
                LiveEventBus.get("EVENT_NOTIFY_SCENE_IS_MODIFIED_CHANGED", String::class.java)
                    .observe(owner, holder.sceneReplaceObserver!!)
            }
        }
    }

    companion object {
        private const val TAG = "SceneListAdapter"

        /**
         * These values are what SceneListDelegate.getItemType returns and what convert compares
         * against.
         */
        const val TYPE_NEW_SCENE = 0
        const val TYPE_NORMAL_SCENE = 1
    }
}

package cn.ps.audioscene.adapter

import android.graphics.Typeface
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.v
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.transition.D_2
import cn.ps.asmr.R
import cn.ps.common.bean.ImageBean
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jeremyliao.liveeventbus.LiveEventBus
import app.common.SessionManager
import app.dispatch2.DispatchHolder
import res.ColorResolver
import app.context.AppUiUtils

/**
 * Tag rows and image rows share one list. At most one image is selected, and selectedItem tracks
 * it.
 */
class SelectSceneBgAdapter :
    BaseDelegateMultiAdapter<ImageBean, BaseViewHolder>(null) {
    private var selectedItem: ImageBean? = null

    init {
        setMultiTypeDelegate(object : BaseMultiTypeDelegate<ImageBean>() {
            override fun getItemType(data: List<ImageBean>, position: Int): Int {
                // The type comes from the item's isTag flag, not from its position.
                return if (data[position].isTag) TYPE_TAG else TYPE_IMAGE
            }
        })

        // The delegate was set just above, so the non-null assertion holds.
        getMultiTypeDelegate()!!
            .addItemType(TYPE_TAG, R.layout.layout_tag)
            .addItemType(TYPE_IMAGE, R.layout.layout_scene_view_settings_bg)
    }

    private fun setTvName(tvName: TextView, selected: Boolean) {
        if (selected) {
            tvName.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            tvName.setTextColor(
                ColorResolver.getColor(context, R.color.audio_scene_sound_select_scene_bg_item_text_selected)
            )
        } else {
            tvName.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            tvName.setTextColor(
                ColorResolver.getColor(context, R.color.audio_scene_sound_select_scene_bg_item_text)
            )
        }
    }

    override fun convert(holder: BaseViewHolder, item: ImageBean) {
        when (holder.itemViewType) {
            TYPE_TAG -> {
                holder.setText(R.id.tv_tag, item.name)
            }

            TYPE_IMAGE -> {
                val sceneBg = holder.getView<ImageView>(R.id.scene_bg)
                sceneBg.v(context, item.thumbnail)

                val ivSelect = holder.getView<ImageView>(R.id.iv_select)
                D_2.o(ivSelect, item.isSelected)

                val tvName = holder.getView<TextView>(R.id.tv_name)
                tvName.text = item.name
                setTvName(tvName, item.isSelected)

                val root = holder.getView<ConstraintLayout>(R.id.cl_text_root)
                // The listener is set again on each bind and captures the item bound now.
                root.setOnClickListener {
                    val vipLevel = SessionManager.getLoginEvent()?.user?.vipLevel ?: 0
                    // The same gate as in the scene list: level 0 against freeLevel 1 shows the
                    // pay prompt and leaves the selection unchanged.
                    if (vipLevel >= (item.freeLevel ?: 0)) {
                        item.isSelected = !item.isSelected
                        // Selecting clears the previous item's flag and posts the new one.
                        // Deselecting clears selectedItem and posts nothing.
                        if (item.isSelected) {
                            selectedItem?.isSelected = false
                            selectedItem = item
                            LiveEventBus.get("EVENT_SELECT_AUDIO_SCENE_BG", ImageBean::class.java).post(item)
                        } else {
                            selectedItem = null
                        }
                        // The old selection's position is not kept, so the whole list is redrawn
                        // to refresh both rows.
                        notifyDataSetChanged()
                    } else {
                        AppUiUtils.handleUiAction(
                            { LiveEventBus.get("ShowPay", String::class.java).post("") },
                            DispatchHolder("VipClick4"),
                            null
                        )
                    }
                }

                val goldIcon = holder.getView<ImageView>(R.id.iv_gold)
                val promotion = item.promotion
                // Unlike the scene list, freeLevel is not used here: with no promotion the icon is
                // off.
                if (promotion.isNullOrEmpty()) {
                    D_2.o(goldIcon, false)
                } else {
                    // Only the first promotion entry counts; an unknown key hides the icon.
                    val promotionResId = when (promotion[0].key) {
                        "free" -> R.mipmap.ic_promotion_free
                        "new" -> R.mipmap.ic_promotion_new
                        "membership" -> R.mipmap.ic_gold
                        else -> null
                    }
                    if (promotionResId == null) {
                        D_2.o(goldIcon, false)
                    } else{
                        goldIcon.v(context, resId = promotionResId)
                        D_2.o(goldIcon, true)
                    }
                }
            }
        }
    }

    companion object {
        const val TYPE_TAG = 0
        const val TYPE_IMAGE = 1
    }
}

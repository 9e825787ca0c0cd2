/*
 * Shows scene background choices as tag rows (plain names) and image rows with a thumbnail, name,
 * selection tick and promotion icon. Selection is single: each ImageBean carries isSelected, and
 * selectedItem points at the bean chosen by the last selecting click. A click toggles the bean,
 * clears the previous one, posts a new selection on "EVENT_SELECT_AUDIO_SCENE_BG" and redraws all
 * rows. Users below the bean's freeLevel are sent to VipActivity instead.
 */
package cn.belvelix.audioscene.adapter

import android.graphics.Typeface
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.belvelix.audioscene.R
import cn.belvelix.common.activity.VipActivity
import cn.belvelix.common.bean.ImageBean
import cn.belvelix.common.utils.Loginer
import cn.belvelix.common.utils.load
import cn.belvelix.common.utils.setVisible

import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jeremyliao.liveeventbus.LiveEventBus

class SelectSceneBgAdapter :
    BaseDelegateMultiAdapter<ImageBean, BaseViewHolder>(null) {
    /**
     * This is the bean selected through a click, or null after a deselect. Pre-selected beans in
     * the data are not recorded here.
     */
    private var selectedItem: ImageBean? = null

    init {
        setMultiTypeDelegate(SelectSceneBgItemTypeDelegate())

        // This must run after setMultiTypeDelegate, otherwise getMultiTypeDelegate is null and the
        // !! throws.
        getMultiTypeDelegate()!!
            .addItemType(TYPE_TAG, R.layout.audio_scene_scene_background_tag)
            .addItemType(TYPE_IMAGE, R.layout.audio_scene_scene_background_item)
    }

    /**
     * A selected name is bold with the selected colour. Otherwise it is normal weight with the
     * plain colour.
     */
    private fun setTvName(tvName: TextView, selected: Boolean) {
        if (selected) {
            tvName.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            tvName.setTextColor(
                ContextCompat.getColor(context, R.color.audio_scene_home_add_audio_material_dialog_item_text_selected)
            )
        } else {
            tvName.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            tvName.setTextColor(
                ContextCompat.getColor(context, R.color.audio_scene_home_add_audio_material_dialog_item_text)
            )
        }
    }

    override fun convert(holder: BaseViewHolder, item: ImageBean) {
        when (holder.itemViewType) {
            TYPE_TAG -> {
                // The tag layout is a single TextView.
                (holder.itemView as TextView).text = item.name
            }

            TYPE_IMAGE -> {
                val sceneBg = holder.getView<ImageView>(R.id.iv_img)
                sceneBg.load(context, item.thumbnail)

                val ivSelect = holder.getView<ImageView>(R.id.iv_selected)
                ivSelect.setVisible(item.isSelected)

                val tvName = holder.getView<TextView>(R.id.tv_name)
                tvName.text = item.name
                setTvName(tvName, item.isSelected)

                // The listener is reset on each bind, so it always acts on the bean this holder
                // currently shows.
                holder.itemView.setOnClickListener {
                    val vipLevel = Loginer.getLoginInfo()?.user?.vipLevel ?: 0
                    // The same gate as in the scene list: a level below freeLevel opens the VIP
                    // page and leaves the selection unchanged.
                    if (vipLevel >= (item.freeLevel ?: 0)) {
                        // For example, tapping A while B is selected sets A true, B false and
                        // selectedItem to A, then posts A. Tapping A again clears it and sets
                        // selectedItem to null, and nothing is posted.
                        item.isSelected = !item.isSelected
                        if (item.isSelected) {
                            selectedItem?.isSelected = false
                            selectedItem = item
                            LiveEventBus.get("EVENT_SELECT_AUDIO_SCENE_BG", ImageBean::class.java).post(item)
                        } else {
                            selectedItem = null
                        }
                        // A full refresh is needed because the previously selected row changes
                        // too, and its position is not tracked.
                        notifyDataSetChanged()
                    } else {
                        VipActivity.navigation(context)
                    }
                }

                val tipsIcon = holder.getView<ImageView>(R.id.iv_tips)
                val promotion = item.promotion
                // freeLevel is not used here: with no promotion the icon is off.
                if (promotion.isNullOrEmpty()) {
                    tipsIcon.setVisible(false)
                } else {
                    // Only the first promotion's key is read, and an unknown key hides the icon.
                    val promotionResId = when (promotion[0].key) {
                        "free" -> cn.belvelix.common.R.mipmap.common_ic_free_limited
                        "new" -> cn.belvelix.common.R.mipmap.common_ic_new
                        "membership" -> cn.belvelix.common.R.mipmap.common_ic_enjoy
                        else -> null
                    }
                    if (promotionResId == null) {
                        tipsIcon.setVisible(false)
                    } else {
                        tipsIcon.load(context, resId = promotionResId)
                        tipsIcon.setVisible(true)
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

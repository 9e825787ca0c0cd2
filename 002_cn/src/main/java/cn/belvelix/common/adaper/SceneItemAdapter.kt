/*
 * Adapts a list of scenes into common_item_scene cards. For each card, convert loads the first
 * image's thumbnail and styles the title background. It uses the scene's own colour first, then
 * the adapter's defaultTextBgColor, then a drawable resource with a logged message. It shows a
 * promotion badge chosen the same way as in course rows. setTextBgColor builds the coloured
 * drawable used by the first two cases.
 */
package cn.belvelix.common.adaper

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import android.widget.TextView

import cn.belvelix.common.R
import cn.belvelix.common.bean.SceneInfo
import cn.belvelix.common.utils.LogUtil
import cn.belvelix.common.utils.dp2px
import cn.belvelix.common.utils.load
import cn.belvelix.common.utils.setVisible

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * defaultTextBgColor is used when a scene has no textBackgroundColor of its own. When it is null,
 * such titles get the layout's default background and the gap is logged.
 */
class SceneItemAdapter(list: MutableList<SceneInfo>, var defaultTextBgColor: Int?) :
        BaseQuickAdapter<SceneInfo, BaseViewHolder>(R.layout.common_item_scene, list) {
    companion object {
        private const val TAG = "SceneItemAdapter"
    }

    override fun convert(holder: BaseViewHolder, item: SceneInfo) {
        // A null image list passes null, an empty one passes "", and otherwise the first entry's
        // thumbnail is used, which may itself be null.
        holder.getView<ImageView>(R.id.iv_img).load(context, item.image?.let { if (it.isNotEmpty()) it[0]?.thumbnail else "" })
        val tvTitle = holder.getView<TextView>(R.id.tv_title)
        val textBgColor = item.style?.textBackgroundColor
        when {
            !textBgColor.isNullOrBlank() -> {
                setTextBgColor(Color.parseColor(textBgColor), tvTitle)
            }
            // The `!!` is needed because a mutable property cannot be smart-cast after its null
            // check.
            defaultTextBgColor != null -> setTextBgColor(defaultTextBgColor!!, tvTitle)
            else -> {
                tvTitle.setBackgroundResource(R.drawable.common_scene_title_bg)
                LogUtil.e(TAG,"场景${item.name}缺少文字背景色(textBackgroundColor)")
            }
        }
        tvTitle.text = item.name
        val img_tips = holder.getView<ImageView>(R.id.iv_tips)
        // Only the first promotion key is used; an unknown or missing key hides the badge below.
        val imgId = when (item.promotion?.firstOrNull()?.key ?: "") {
            "new" -> R.mipmap.common_ic_new
            "free" -> R.mipmap.common_ic_free_limited
            "membership" -> R.mipmap.common_ic_enjoy
            else -> null
        }
        imgId?.let {
            img_tips.load(context, null, it)
        }
        img_tips.setVisible(imgId != null)
    }

    private fun setTextBgColor(
            color: Int,
            tvTitle: TextView
    ) {
        val gradientDrawable = GradientDrawable().apply {
            setColor(color)
            val arr = context.dp2px(20f)
            // GradientDrawable radii come in corner pairs: top-left, top-right, bottom-right,
            // bottom-left. This array therefore rounds only the two bottom corners, by 20dp.
            cornerRadii = floatArrayOf(0f, 0f, 0f, 0f, arr, arr, arr, arr)
        }
        tvTitle.background = gradientDrawable
    }
}

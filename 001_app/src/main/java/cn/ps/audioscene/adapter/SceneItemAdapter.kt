/*
 * Binds scene items to item_scene rows: a thumbnail image, the scene name on a colored label, and
 * an optional promotion badge. The label color comes from the scene's style first, then from the
 * adapter-wide defaultTextBgColor. If both are missing, only a warning is logged. setTextBgColor
 * builds the label background with square top corners and rounded bottom corners.
 */
package cn.ps.audioscene.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.v
import androidx.transition.o
import app.common.LogUtil
import app.common.dpToPx
import cn.ps.asmr.R
import cn.ps.common.bean.SceneInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class SceneItemAdapter(list: MutableList<SceneInfo>, var defaultTextBgColor: Int?) :
    BaseQuickAdapter<SceneInfo, BaseViewHolder>(R.layout.item_scene, list) {

    companion object {
        private const val TAG = "SceneItemAdapter"
    }


    override fun convert(holder: BaseViewHolder, item: SceneInfo) {

        //scene image
        holder.getView<ImageView>(R.id.iv_background).v(
            context,
            item.image?.run {
                // Uses the first image's thumbnail; an empty list gives an empty string and a null
                // list gives null.
                if (isEmpty()) "" else get(0)?.thumbnail
            }
        )

        val txtName = holder.getView<TextView>(R.id.tv_scene_name)
        val textBackgroundColor = item.style?.textBackgroundColor
        if (!textBackgroundColor.isNullOrBlank()) {
            setTextBgColor(Color.parseColor(textBackgroundColor), txtName)
        } else {
            if (defaultTextBgColor != null)
                // defaultTextBgColor is a mutable property, so the null check cannot smart-cast it
                // and !! is needed.
                setTextBgColor(defaultTextBgColor!!, txtName)
            else {
                // No background is set on this path, so the TextView keeps whatever background it
                // already has.
                LogUtil.w(TAG, "声场${item.name}缺少文字背景色(textBackgroundColor)")
            }
        }

        //scene name
        txtName.text = item.name

        val promote = holder.getView<ImageView>(R.id.iv_promote)
        if (item.promotion.isNullOrEmpty().not()) {
            // Only the first promotion's key is mapped, and an unknown key gives null.
            val promoteRes = when ((item.promotion!!)[0].key) {
                "membership" -> R.drawable.tag_vip
                "free" -> R.drawable.tag_free
                "new" -> R.drawable.tag_update
                else -> null
            }
            promoteRes?.also {
                promote.v(context, null, it)
            }
            o(promote, promoteRes != null)
        } else {
            o(promote, false)
        }
    }

    private fun setTextBgColor(
        absTextBgColor: Int, txtName: TextView
    ) {
        val shape = GradientDrawable()
        shape.setColor(absTextBgColor)
        //角为圆角：20dp
        val cornerRadius = context.dpToPx(20f)
        // GradientDrawable reads eight radii as x,y pairs for top-left, top-right, bottom-right
        // and bottom-left, so the top corners stay square and the bottom ones are rounded by 20dp.
        shape.cornerRadii = floatArrayOf(
            0.0f,
            0.0f,
            0.0f,
            0.0f,
            cornerRadius,
            cornerRadius,
            cornerRadius,
            cornerRadius
        )

        txtName.background = shape
    }

}

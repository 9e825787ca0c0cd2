/*
 * Binds each scene card in a load-more list: a thumbnail, a text panel tinted from the scene's
 * style colour, the title, an optional description and a corner badge chosen from the first
 * promotion key. Items are held as Any and cast to SceneInfo on binding, so any other object in
 * the data list throws ClassCastException.
 */
package app.adapter

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.transition.D_2
import app.common.LogUtil
import app.common.dpToPx
import cn.ps.common.bean.SceneInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class SceneCategoryAdapter(layoutResId: Int, data: MutableList<Any>?) :
    BaseQuickAdapter<Any, BaseViewHolder>(layoutResId, data), LoadMoreModule {


    override fun convert(holder: BaseViewHolder, item: Any) {
        val sceneInfo = item as SceneInfo
        // Apart from the null and empty cases, the image argument is the first entry's thumbnail,
        // or null when that first entry is itself null.
        holder.getView<ImageView>(R.id.iv_bg_id).let {
            // 空列表传空串，列表为null时传null
            androidx.appcompat.app.a_2.s(
                it, null, null, context, null, 0, ColorDrawable(Color.LTGRAY), R.drawable.ic_placeholder, null,
                sceneInfo.image?.let { image -> if (image.isEmpty()) "" else image[0]?.thumbnail },
                0, null, null, 13211
            )
        }
        holder.getView<ConstraintLayout>(R.id.composeView).let {
            // The panel background changes only for a non-blank colour string; otherwise the view
            // is left as it is and a warning names the scene. Color.parseColor throws
            // IllegalArgumentException on a string it cannot parse.
            if (sceneInfo.style?.textBackgroundColor?.isNotBlank() == true)
            it.background =
                GradientDrawable().apply {
                    // 文字背景颜色
                    setColor(Color.parseColor(sceneInfo.style.textBackgroundColor))

                    // cornerRadii holds x/y pairs clockwise from top-left, so these values round
                    // only the two bottom corners, each by 20dp converted to pixels.
                    val radius = context.dpToPx(20f)
                    cornerRadii = floatArrayOf(
                        0f,
                        0f, // 左上角水平、垂直半径
                        0f, 0f, // 右上角（隐藏）
                        radius,
                        radius, // 右下角
                        radius,
                        radius  // 左下角
                    )
                }
            else {
                LogUtil.w(
                    "SceneCategoryAdapter",
                    "声场${sceneInfo.name}缺少文字背景色(textBackgroundColor)"
                )
            }
        }

        holder.getView<TextView>(R.id.item_title_id).apply {
            text = sceneInfo.name
        }
        holder.getView<TextView>(R.id.item_desc_id).apply {
            // 空字符串
            if (sceneInfo.desc?.isNotBlank() == true) {
                text = sceneInfo.desc
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
        // 角标展示逻辑
        holder.getView<ImageView>(R.id.iv_corner_id).let { corner ->
            val promotion = sceneInfo.promotion
            // Only the first promotion decides the badge, and keys other than membership, free and
            // new give a null resId. Example: keys free then new show the free badge.
            if (promotion != null && promotion.isNotEmpty()) {
                val resId = when (promotion[0].key) {
                    "membership" -> R.drawable.ic_corner_vip
                    "free" -> R.drawable.ic_corner_free
                    "new" -> R.drawable.ic_corner_new
                    else -> null
                }
                if (resId != null) {
                    androidx.appcompat.app.a_2.v(corner, context, null, resId, 2)
                }
                // D_2.o gets true only for a recognised key, and false for an unknown key or for a
                // null or empty promotion list.
                D_2.o(corner, resId != null)
            } else {
                D_2.o(corner, false)
            }
        }
    }


}

/*
 * Binds one course row held by a BaseViewHolder. It sets the blurred backdrop and thumbnail from
 * the same image, the name and two description lines, and a click that routes to the course detail
 * screen with the course refid. It then picks a promotion badge and rebuilds the tag chips. Every
 * view it touches is set on each call, including hiding the badge and emptying the chip container,
 * so a reused holder keeps nothing from the item it showed before.
 */
package cn.belvelix.common.adaper

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.belvelix.common.R
import cn.belvelix.common.bean.CourseInfo
import cn.belvelix.common.utils.dp2px
import cn.belvelix.common.utils.load
import cn.belvelix.common.utils.loadBlurImage
import cn.belvelix.common.utils.setVisible

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class CourseItemAdapterHelper {
    companion object {
        fun onConvert(context: Context, holder: BaseViewHolder, item: CourseInfo) {
            holder.getView<ImageView>(R.id.iv_item_bg).loadBlurImage(context, item.courseImage?.thumbnail, sampling = 3)
            holder.getView<ImageView>(R.id.iv_img).load(context, item.courseImage?.thumbnail)
            holder.setText(R.id.tv_name, item.name)
            // The first description falls back from shortDesc to desc to an empty string, so
            // neither text line can keep a previous item's text.
            holder.setText(R.id.tv_desc, item.shortDesc ?: item.desc ?: "")
            holder.setText(R.id.tv_desc2, item.secondaryDesc ?: "")
            holder.getView<ConstraintLayout>(R.id.cl_item_course_root).setOnClickListener {
                ARouter.getInstance().build("/audioScene/courseDetail").withString(
                    "/audioSceneParams/courseId", item.refid
                ).navigation()
            }
            val img_tips = holder.getView<ImageView>(R.id.iv_tips)
            // Only the first promotion entry counts. For example, keys [free, new] show the
            // limited-free icon. A null or empty list becomes "", which maps to null, so the badge
            // is hidden.
            val imgId = when (item.promotion?.firstOrNull()?.key ?: "") {
                "new" -> R.mipmap.common_ic_new
                "free" -> R.mipmap.common_ic_free_limited
                "membership" -> R.mipmap.common_ic_enjoy
                else -> null
            }
            imgId?.let {
                img_tips.load(context, null, it)
            }
            // Visibility is set in both cases because the same view may have shown a badge for an
            // earlier item.
            img_tips.setVisible(imgId != null)
            val flexLayoutContainer = holder.getView<LinearLayout>(R.id.ll_tag_container)
            // Clearing first is required; otherwise each rebind would append another set of chips.
            flexLayoutContainer.removeAllViews()
            val tags = item.tag
            tags?.forEach { tag ->
                val tagTextView =
                    LayoutInflater.from(context).inflate(R.layout.common_layout_item_course_tag, flexLayoutContainer, false) as TextView
                // A missing or blank background colour leaves the freshly inflated chip with its
                // layout's own background.
                if (!tag.style?.backgroundColor.isNullOrBlank()) {
                    val rectShape = GradientDrawable()
                    rectShape.setColor(Color.parseColor(tag.style!!.backgroundColor))
                    rectShape.shape = GradientDrawable.RECTANGLE
                    // A 14dp radius gives each coloured chip rounded ends.
                    rectShape.cornerRadius = context.dp2px(14f)
                    tagTextView.background = rectShape
                }
                tag.style?.textColor?.takeIf { it.isNotBlank() }?.let {
                    tagTextView.setTextColor(Color.parseColor(it))
                }
                tagTextView.text = tag.name
                tagTextView.textSize = 8f
                // Each chip wraps its text and gets a 4dp right margin to separate it from the
                // next chip.
                val marginParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                marginParams.apply {
                    rightMargin = context.dp2px(4f).toInt()
                }

                flexLayoutContainer.addView(tagTextView, marginParams)
            }
        }
    }
}

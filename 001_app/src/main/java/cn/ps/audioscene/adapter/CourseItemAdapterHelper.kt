/*
 * Fills a course card view holder from a CourseInfo: images, name, intro and secondary text, a
 * promotion badge, a row of colored tags, and a click handler that opens the course detail route.
 * onConvert is a stateless companion function, so any adapter can call it from its own convert.
 * isHistory only changes how the shade image is handled and which color the play button gets.
 * Because holders are reused, each call rewrites every view it touches, and it clears the tag row
 * before rebuilding it.
 */
package cn.ps.audioscene.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.v
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.transition.o
import app.common.dpToPx
import app.context.AppUiUtils
import app.dispatch2.DispatchHolder
import cn.ps.asmr.R
import cn.ps.common.bean.CourseInfo
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class CourseItemAdapterHelper {

    companion object {

        /**
         * Builds the course detail route and passes the course's refid under the courseId
         * parameter key.
         */
        private fun navigateDetail(courseInfo: CourseInfo) {
            ARouter.getInstance().build("/audioScene/courseDetail")
                   .withString(
                "/audioSceneParams/courseId", courseInfo.refid
                )
                   .navigation()

        }

        fun onConvert(
            context: Context, holder: BaseViewHolder, item: CourseInfo, isHistory: Boolean = false
        ) {
            if (isHistory) {
                o(holder.getView(R.id.iv_shade), false)
                holder.getView<ImageView>(R.id.iv_play_button)
                    .setImageResource(R.color.color_80FFFFFF)
            } else {
                holder.getView<ImageView>(R.id.iv_shade).v(context, item.imageUrl)
                o(holder.getView(R.id.iv_shade), true)
                holder.getView<ImageView>(R.id.iv_play_button)
                    .setImageResource(R.color.color_99FFFFFF)
            }

            holder.getView<ImageView>(R.id.iv_background).v(context, item.courseImage?.thumbnail)

            holder.setText(R.id.tv_course_name, item.name)

            // Falls back from shortDesc to desc to an empty string, so a reused row never keeps an
            // old intro.
            holder.setText(R.id.tv_course_intro, item.shortDesc ?: item.desc ?: "")

            holder.setText(R.id.tv_cv_name, item.secondaryDesc ?: "")

            // Track the click event, then open the course detail page
            holder.getView<ConstraintLayout>(R.id.cv_course_item).setOnClickListener {
                // Navigation is the action handed to handleUiAction, together with a CourseSuc
                // DispatchHolder that carries the course refid and name.
                AppUiUtils.handleUiAction(
                    { navigateDetail(item) },
                    DispatchHolder("CourseSuc").apply {
                        putAll(
                            Pair("CourseRefID", item.refid),
                            Pair("CourseName", item.name),
                        )
                    },
                    null
                )
            }

            val promote = holder.getView<ImageView>(R.id.iv_promote)
            if (item.promotion.isNullOrEmpty().not()) {
                // Only the first promotion entry is read. A key other than membership, free or new
                // gives null, so no badge is loaded and o receives false.
                val promoteRes = when ((item.promotion!!)[0].key) {
                    "membership" -> R.drawable.tag_vip
                    "free" -> R.drawable.tag_free
                    "new" -> R.drawable.tag_update
                    else -> null
                }
                promoteRes?.also { holder.getView<ImageView>(R.id.iv_promote).v(context, null, it) }
                o(promote, promoteRes != null)
            } else {
o(promote, false)
}


            /**
             * 使用标签
             */
            val llTag = holder.getView<LinearLayout>(R.id.ll_tag)
            // Drops the tags of the item previously bound to this recycled row; without this, tags
            // would pile up.
            llTag.removeAllViews()
            item.tag?.forEach {
                val tag = LayoutInflater.from(context).inflate(
                    R.layout.item_chat_tag, llTag, false
                ) as TextView

                // Only a non-blank color replaces the inflated tag's own background, using a 14dp
                // rounded rectangle. Color.parseColor throws IllegalArgumentException for a string
                // it cannot parse.
                if (!it.style?.backgroundColor.isNullOrBlank()) {
                    val shape = GradientDrawable()
                    shape.setColor(Color.parseColor(it.style!!.backgroundColor))
                    shape.shape = GradientDrawable.RECTANGLE
                    shape.cornerRadius = context.dpToPx(14f)
                    tag.background = shape
                }
                it.style?.textColor?.takeIf { it.isNotBlank() }?.let {
                    tag.setTextColor(Color.parseColor(it))
                }
                tag.text = it.name
                // The single-argument setTextSize uses scaled pixels, so this is 8sp.
                tag.setTextSize(8f)
                val tagLayoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // Adds a 4dp gap after each tag, converted to pixels and truncated to an Int.
                tagLayoutParams.rightMargin = context.dpToPx(4f).toInt()
                llTag.addView(tag, tagLayoutParams)
            }
        }
    }
}

/*
 * List adapter that binds each SceneInfo to the large scene item layout and supports load-more
 * paging through LoadMoreModule. For each item it loads the first image's thumbnail with an error
 * placeholder. The title bar is coloured from the scene's style, or gets a default background. The
 * description and a promotion badge are shown only when present, and each view's state is set on
 * every bind.
 */
package cn.belvelix.explore.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.belvelix.common.bean.SceneInfo
import cn.belvelix.common.utils.LogUtil
import cn.belvelix.common.utils.dp2px
import cn.belvelix.common.utils.load
import cn.belvelix.common.utils.setVisible
import cn.belvelix.explore.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class SceneCategoryAdapter : BaseQuickAdapter<SceneInfo, BaseViewHolder>(R.layout.explore_item_scene_big),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: SceneInfo) {
        // An empty image list passes an empty string. A null list, or a null first entry, passes
        // null.
        holder.getView<ImageView>(R.id.iv_img).load(context, item.image?.run { if (isEmpty()) "" else get(0)?.thumbnail }, errorRes = R.mipmap.common_error_scene_big_icon)

        //=================================================显示标题=================================================
        val tvTitle = holder.getView<TextView>(R.id.tv_title)
        // A missing or blank colour is logged and replaced by the shared drawable. Otherwise a new
        // GradientDrawable is built on each bind.
        if (item.style?.textBackgroundColor.isNullOrBlank()) {
            LogUtil.e("SceneCategoryAdapter", "场景${item.name}缺少文字背景色(textBackgroundColor)")
            holder.getView<ConstraintLayout>(R.id.cl_bottom).setBackgroundResource(R.drawable.common_scene_title_bg)
        } else {
            val shape = GradientDrawable()
            shape.setColor(Color.parseColor(item.style?.textBackgroundColor))
            val d20 = context.dp2px(20f)
            // cornerRadii holds x/y pairs for top-left, top-right, bottom-right and bottom-left,
            // so only the two bottom corners are rounded, by 20dp.
            shape.cornerRadii = floatArrayOf(0f, 0f, 0f, 0f, d20, d20, d20, d20)
            holder.getView<ConstraintLayout>(R.id.cl_bottom).background = shape
        }
        tvTitle.text = item.name
        //=================================================显示描述=================================================
        val tvDesc = holder.getView<TextView>(R.id.tv_desc)
        // Visibility is set in both branches because recycled holders may still carry the previous
        // item's state.
        if (item.desc.isNullOrBlank()) tvDesc.visibility = View.GONE
        else {
            tvDesc.text = item.desc
            tvDesc.visibility = View.VISIBLE
        }
        //=================================================显示角标=================================================
        val iv = holder.getView<ImageView>(R.id.iv_tips)
        // Only the first promotion's key picks the badge. An unknown key, or an empty or null
        // list, gives none.
        val tip = if (!item.promotion.isNullOrEmpty()) {
            when (item.promotion!![0].key) {
                "free" -> R.mipmap.common_ic_free_limited
                "new" -> R.mipmap.common_ic_new
                "membership" -> R.mipmap.common_ic_enjoy
                else -> null
            }
        } else null
        // The badge view is hidden whenever there is no badge, which clears a recycled holder's
        // old icon from view.
        if (tip != null) iv.load(context, resId = tip)
        iv.setVisible(tip != null)
    }

}

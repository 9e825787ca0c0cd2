/*
 * Binds each SceneInfo into a list row with a rounded thumbnail, the name and description texts,
 * and a promotion badge picked from the first promotion entry's key. The caller supplies the row
 * layout, so it must contain iv_pic, tv_name, tv_desc and the common iv_tips view that convert
 * looks up.
 */
package cn.belvelix.audioscene.adapter

import android.widget.ImageView

import androidx.annotation.LayoutRes

import cn.belvelix.audioscene.R
import cn.belvelix.common.bean.SceneInfo
import cn.belvelix.common.utils.dp2px
import cn.belvelix.common.utils.load
import cn.belvelix.common.utils.loadRoundImage
import cn.belvelix.common.utils.setVisible

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class AlbumListAdapter(
    @LayoutRes layoutId: Int,
    data: MutableList<SceneInfo>? = null
) : BaseQuickAdapter<SceneInfo, BaseViewHolder>(layoutId, data) {

    override fun convert(holder: BaseViewHolder, item: SceneInfo) {
        // Corner radius is 10dp converted to pixels; the URL is the first image's thumbnail, an
        // empty image list gives "", and a null list or null first entry gives null, each passed
        // as-is to loadRoundImage.
        holder.getView<ImageView>(R.id.iv_pic)
            .loadRoundImage(
                context,
                context.dp2px(10f).toInt(),
                item.image?.let {
                    if (it.isEmpty()) {
                        ""
                    } else {
                        it[0]?.thumbnail
                    }
                }

            )

        holder.setText(R.id.tv_name, item.name)
        holder.setText(R.id.tv_desc, item.desc)

        val iconTips = holder.getView<ImageView>(cn.belvelix.common.R.id.iv_tips)
        // Visibility is set on every path because recycled rows keep the badge state from the item
        // they showed before.
        if (item.promotion.isNullOrEmpty()) {
            iconTips.setVisible(false)
        } else {
            //free 免费
            //new 新
            //membership 会员专享
            val resId = item.promotion?.let {
                // Only the first promotion's key counts, e.g. a key of "new" selects
                // common_ic_new; any key not listed here gives null and hides the badge below.
                when (it[0].key) {
                    "free"-> {
                        cn.belvelix.common.R.mipmap.common_ic_free_limited
                    }

                    "new"-> {
                        cn.belvelix.common.R.mipmap.common_ic_new
                    }

                    "membership"-> {
                        cn.belvelix.common.R.mipmap.common_ic_enjoy
                    }

                    else -> null
                }
            }
            if (resId != null) {
                iconTips.setVisible(true)
                iconTips.load(context, resId = resId)
            } else {
                iconTips.setVisible(false)
            }
        }
    }
}

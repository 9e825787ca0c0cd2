/*
 * Supplies the load-more footer for BRVAH's BaseLoadMoreView. getRootView inflates
 * layout_load_more, checks that its four TextViews exist and sizes the row. Each state getter then
 * returns one of those views, by id, from the holder built on that root. Because the check happens
 * once at creation, the getters can call holder.getView without null handling.
 */
package cn.ps.common.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.ps.asmr.R
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import cn.belvelix.common.utils.dp2px as dpToPx
import app.context.AppUiUtils

class MyDefaultLoadMoreView : BaseLoadMoreView() {

    override fun getRootView(parent: ViewGroup): View {
        // Inflated with no parent and attachToRoot false, so the layout's own root params are not
        // applied; RecyclerView params are set explicitly below.
        val inflate =
            LayoutInflater.from(parent.context).inflate(R.layout.layout_load_more, null, false)

        val loadMorePublicSimpleText =
            AppUiUtils.findChildView(R.id.loadMorePublicSimpleText, inflate) as TextView?
        val loadMorePublicItemLoadEnd =
            AppUiUtils.findChildView(R.id.loadMorePublicItemLoadEnd, inflate) as TextView?
        val loadMorePublicItemLoadFail =
            AppUiUtils.findChildView(R.id.loadMorePublicItemLoadFail, inflate) as TextView?
        val loadMorePublicContentLoading =
            AppUiUtils.findChildView(R.id.loadMorePublicContentLoading, inflate) as TextView?
        if (loadMorePublicSimpleText == null || loadMorePublicItemLoadEnd == null
            || loadMorePublicItemLoadFail == null || loadMorePublicContentLoading == null
        ) {
            throw NullPointerException(
                "Missing required view with ID: ${
                    inflate.resources.getResourceName(
                        when {
                            loadMorePublicSimpleText == null -> R.id.loadMorePublicSimpleText
                            loadMorePublicItemLoadEnd == null -> R.id.loadMorePublicItemLoadEnd
                            loadMorePublicItemLoadFail == null -> R.id.loadMorePublicItemLoadFail
                            else -> R.id.loadMorePublicContentLoading
                        }
                    )
                }"
            )
        }
        // Assumes the layout's root element is a LinearLayout; any other root type throws
        // ClassCastException here.
        val root = inflate as LinearLayout
        // -1 is MATCH_PARENT, so the footer spans the list width. Its height is 44dp converted to
        // pixels and truncated to Int.
        root.layoutParams =
            RecyclerView.LayoutParams(-1, parent.context.dpToPx(44f).toInt())
        return root
    }

    override fun getLoadingView(holder: BaseViewHolder): View {
        return holder.getView(R.id.loadMorePublicContentLoading)
    }

    override fun getLoadComplete(holder: BaseViewHolder): View {
        // The completed state reuses the simple text view rather than having a view of its own.
        return holder.getView(R.id.loadMorePublicSimpleText)
    }

    override fun getLoadEndView(holder: BaseViewHolder): View {
        return holder.getView(R.id.loadMorePublicItemLoadEnd)
    }

    override fun getLoadFailView(holder: BaseViewHolder): View {
        return holder.getView(R.id.loadMorePublicItemLoadFail)
    }



}

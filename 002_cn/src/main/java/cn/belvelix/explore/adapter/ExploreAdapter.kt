/*
 * Binds a mixed list in which each item's itemType picks both the row layout and the filling
 * logic. The delegate, installed in init before any row is bound, maps four type constants to
 * layouts and reads each row's type from its item. convert then fills the holder by view type,
 * handing course and scene rows to shared helpers. A banner row gets a fresh pager adapter on
 * every bind, and that adapter inflates one page per banner.
 */
package cn.belvelix.explore.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import cn.belvelix.common.adaper.CourseItemAdapterHelper
import cn.belvelix.common.adaper.SceneListItemAdapterHelper
import cn.belvelix.common.bean.ExploreResponse
import cn.belvelix.common.utils.load
import cn.belvelix.explore.R
import cn.belvelix.explore.bean.ExploreRvItem
import cn.belvelix.explore.databinding.ExploreItemBannerViewBinding
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The explore list: banner pager, category titles, single courses and scene rows. Course and
 * scene rows reuse the shared common layouts, as on the home page.
 */
class ExploreAdapter : BaseDelegateMultiAdapter<ExploreRvItem, BaseViewHolder>() {

    init {
        setMultiTypeDelegate(MyMultiTypeDelegate())
    }

    class MyMultiTypeDelegate : BaseMultiTypeDelegate<ExploreRvItem>() {
        init {
            addItemType(ExploreRvItem.ITEM_TYPE_BANNER, R.layout.explore_item_banner)
            addItemType(ExploreRvItem.ITEM_TYPE_CATEGORY_TITLE, R.layout.explore_item_title)
            addItemType(ExploreRvItem.ITEM_TYPE_COURSE, cn.belvelix.common.R.layout.common_item_course)
            addItemType(ExploreRvItem.ITEM_TYPE_SCENE_LIST, cn.belvelix.common.R.layout.common_item_scene_list)
        }

        override fun getItemType(data: List<ExploreRvItem>, position: Int): Int {
            // The type comes straight from the item, so an item's itemType must be one registered
            // above to have a layout.
            return data[position].itemType
        }
    }

    override fun convert(holder: BaseViewHolder, item: ExploreRvItem) {
        when (holder.itemViewType) {
            ExploreRvItem.ITEM_TYPE_BANNER -> {
                // A null banner list leaves the pager as it is; otherwise a new pager adapter
                // replaces the old one each time the row is bound.
                item.bannerList?.let {
                    holder.getView<ViewPager>(R.id.banner_view_pager).adapter = BannerPagerAdapter(it)
                }
            }

            ExploreRvItem.ITEM_TYPE_CATEGORY_TITLE -> {
                holder.setText(R.id.tv_category_title, item.name)
            }

            ExploreRvItem.ITEM_TYPE_COURSE -> {
                item.course?.let { CourseItemAdapterHelper.onConvert(context, holder, it) }
            }

            ExploreRvItem.ITEM_TYPE_SCENE_LIST -> {
                item.sceneList?.let { SceneListItemAdapterHelper.onConvert(context, holder, it) }
            }
        }
    }

    /**
     * One page per banner: image, title and description; a tap opens what the banner points to.
     */
    inner class BannerPagerAdapter(private val bannerList: List<ExploreResponse.Banner>) : PagerAdapter() {
        override fun getCount(): Int = bannerList.size

        override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val banner = bannerList[position]
            // Inflated with the container for layout params but not attached; it is added by hand
            // below, since instantiateItem must add its own page.
            val bannerBinding = ExploreItemBannerViewBinding.inflate(LayoutInflater.from(container.context), container, false)
            bannerBinding.ivBannerImg.load(context, banner.imageUrl)
            bannerBinding.tvTitle.text = banner.title ?: ""
            bannerBinding.tvDesc.text = banner.desc ?: ""
            val bannerItemClick = BannerItemClick(this@ExploreAdapter, banner)
            // BannerItemClick is built once per page and invoked with the page root on each tap.
            bannerBinding.root.setOnClickListener { bannerItemClick(bannerBinding.root) }
            container.addView(bannerBinding.root)
            // The page view also serves as the key object, which is why isViewFromObject compares
            // the view with it and destroyItem casts it back to remove it.
            return bannerBinding.root
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }
    }
}

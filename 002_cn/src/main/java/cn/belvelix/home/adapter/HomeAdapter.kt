/*
 * Shows the home list as one multi-type RecyclerView adapter over HomeRvItem rows. The nested
 * delegate reads each item's itemType and maps it to a layout. convert then fills each holder by
 * the same type value. Title rows get their name directly, and course and scene-list rows are
 * passed to shared helpers from the common module.
 */
package cn.belvelix.home.adapter

import cn.belvelix.common.adaper.CourseItemAdapterHelper
import cn.belvelix.common.adaper.SceneListItemAdapterHelper
import cn.belvelix.home.R
import cn.belvelix.home.bean.HomeRvItem
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 一个Adapter 不同的viewholder 配置不同的 Adapter
 */

class HomeAdapter :
    BaseDelegateMultiAdapter<HomeRvItem, BaseViewHolder>() {

    init {
        setMultiTypeDelegate(MyMultiTypeDelegate())
    }

    /**
     * The four registered type values are the only ones that have a layout.
     */
    class MyMultiTypeDelegate : BaseMultiTypeDelegate<HomeRvItem>() {
        init {
            addItemType(HomeRvItem.ITEM_TYPE_TITLE, R.layout.home_item_title)
            addItemType(HomeRvItem.ITEM_TYPE_COURSE, cn.belvelix.common.R.layout.common_item_course)
            addItemType(HomeRvItem.ITEM_TYPE_SCENE_LIST, cn.belvelix.common.R.layout.common_item_scene_list)
            addItemType(HomeRvItem.ITEM_TYPE_TOOLS, R.layout.home_item_tools)
        }

        /**
         * Nothing is computed here, so a row's type is whatever the item was built with; for
         * example, itemType 3 inflates home_item_tools.
         */
        override fun getItemType(data: List<HomeRvItem>, position: Int): Int {
            return data[position].itemType
        }
    }

    /**
     * The tools type has no branch here, so its layout is shown as inflated.
     */
    override fun convert(holder: BaseViewHolder, item: HomeRvItem) {
        when (holder.itemViewType) {
            HomeRvItem.ITEM_TYPE_TITLE -> {
                holder.setText(R.id.tv_title, item.name)

            }

            HomeRvItem.ITEM_TYPE_COURSE -> {
                // When course is null, the helper is not called and the holder's views are left
                // unchanged; scene-list rows with a null sceneList behave the same way.
                item.course?.let {
                    CourseItemAdapterHelper.onConvert(context, holder, it)  }
            }

            HomeRvItem.ITEM_TYPE_SCENE_LIST -> {
                item.sceneList?.let { SceneListItemAdapterHelper.onConvert(context, holder, it) }
            }

        }

    }

    var sceneDefaultTextBgColor: Int? = null

    companion object {
        private const val TAG = "HomeAdapter"
    }
}

/*
 * Handles page events for ExploreMoreActivity, and action picks which job runs. With 0 it goes
 * back; with 1 it sets the title bar title; with 2 it shows a subtitle in the subtitle color; with
 * any other value it builds the sub-category pager and its indicator from a list. Each branch
 * casts value to the type it needs, so a value of the wrong type throws ClassCastException. Every
 * path returns Unit.
 */
package explore.more

import androidx.transition.D_2
import cn.ps.asmr.R
import cn.ps.common.bean.SubCategory
import cn.ps.explore.activity.CategoryPagerAdapter
import cn.ps.explore.activity.ExploreMoreActivity
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import pager.PageChangeListener
import res.ColorResolver

class ExploreMoreCallback(
    val activity: ExploreMoreActivity,
    val action: Int
) : (Any?) -> Any {
    override fun invoke(value: Any?): Any {
        when (action) {
            0 -> {
                activity.onBackPressed()
            }

            1 -> {
                val title = value as String
                activity.binding.titleBar.setTitle(title)
            }

            2 -> {
                val subTitle = value as String?
                activity.binding.titleBar.showSubTitle(
                    ColorResolver.getColor(
                        activity.binding.titleBar.context,
                        R.color.common_text_subtitle
                    ), subTitle
                )
            }

            else -> {
                val subCategories = value as ArrayList<SubCategory>

                // The pager adapter is set before the indicator decision, so the pages exist even
                // when the indicator is hidden.
                activity.binding.viewPager.adapter =
                    CategoryPagerAdapter(activity)

                if (subCategories.size == 1 && subCategories[0].refid == activity.exploreId) {
                    // 如果请求到的子分类只有一个，并且子分类的id与页面的分类id相同，则隐藏分类切换指示器
                    D_2.o(activity.binding.indicator, false)
                } else {
                    val indicatorAdapter =
                        SubCategoryIndicatorAdapter(subCategories, activity)

                    val commonNavigator = CommonNavigator(activity)
                    commonNavigator.adapter = indicatorAdapter
                    activity.binding.indicator.navigator = commonNavigator

                    // Passes page changes to the indicator so the selected title follows swipes.
                    activity.binding.viewPager.addOnPageChangeListener(
                        PageChangeListener(activity.binding.indicator, 0)
                    )
                }
            }
        }

        return Unit
    }
}

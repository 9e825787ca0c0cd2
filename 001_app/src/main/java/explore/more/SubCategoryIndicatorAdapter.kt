/*
 * Feeds sub-categories to a MagicIndicator CommonNavigator, making one title view per entry with
 * no extra indicator controller. Each title shows the sub-category name at text size 16. It uses
 * the course colors when type is "course" and the scene colors otherwise. A click passes the
 * title's index to IndicatorClickListener.
 */
package explore.more

import android.content.Context
import app.common.dpToPx
import cn.ps.asmr.R
import cn.ps.common.bean.SubCategory
import cn.ps.explore.activity.ExploreMoreActivity
import cn.ps.explore.activity.ExploreMoreTitleView
import res.ColorResolver
import ui.adapter.ItemAdapter
import ui.adapter.ItemChangeListener
import ui.adapter.ScrollCallback

class SubCategoryIndicatorAdapter(
    val subCategories: ArrayList<SubCategory>,
    val activity: ExploreMoreActivity
) : ItemAdapter() {

    override fun getCount(): Int {
        return subCategories.size
    }

    /**
     * Returning null means the navigator draws no underline or other indicator beneath the titles.
     */
    override fun createController(context: Context?): ScrollCallback? {
        return null
    }

    override fun createItem(context: Context?, index: Int): ItemChangeListener {
        val titleView = ExploreMoreTitleView(context)

        val subCategory = subCategories[index]
        titleView.text = subCategory.name
        titleView.setTextSize(16f)

        val selectedColor: Int
        val normalColor: Int
        // Any other type, null included, gets the scene colors.
        if (subCategory.type == "course") {
            selectedColor = ColorResolver.getColor(activity, R.color.explore_more_indicator_course_selected)
            normalColor = ColorResolver.getColor(activity, R.color.explore_more_indicator_course_unselected)
        } else {
            selectedColor = ColorResolver.getColor(activity, R.color.explore_more_indicator_scene_selected)
            normalColor = ColorResolver.getColor(activity, R.color.explore_more_indicator_scene_unselected)
        }
        titleView.normalColor = normalColor
        titleView.selectedColor = selectedColor

        // 32 dp of right padding, converted to pixels and truncated to Int, spaces the titles
        // apart.
        titleView.setPadding(0, 0, dpToPx(activity, 32f).toInt(), 0)

        titleView.setOnClickListener(
            IndicatorClickListener(index, 0, activity)
        )

        return titleView
    }
}

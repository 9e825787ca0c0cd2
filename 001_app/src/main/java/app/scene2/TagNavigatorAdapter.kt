/*
 * Feeds the CommonNavigator of TagTabsPage with one tab title per tag and a line indicator under
 * the selected tab. Count and titles come from page.tags, so the page must assign tags before this
 * adapter is used. Sizes and colors are resolved from the controller's context, not from the
 * context passed in. Tapping a title hands its position and the controller to
 * IndicatorClickListener.
 */
package app.scene2

import R2.a_2
import R2.c_2
import R2.d_2
import android.content.Context
import android.graphics.Typeface
import explore.more.IndicatorClickListener
import app.common.dpToPx
import app.res.ColorResolver
import cn.ps.asmr.R
import cn.ps.audioscene.widge.ScaleTransitionPagerTitleView
import cn.ps.common.bean.TagListResponse.TAG
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class TagNavigatorAdapter(
    val page: TagTabsPage,
    val controller: AudioElementController,
) : a_2() {

    override fun a(): Int = page.tags.size

    override fun b(context: Context): c_2 {
        val linePagerIndicator = LinePagerIndicator(context)
        linePagerIndicator.mode = 2
        // The line is 2dp tall with 1dp rounded corners and 12dp wide, each converted with dpToPx.
        linePagerIndicator.lineHeight =
            dpToPx(controller.context, 2.0f)
        linePagerIndicator.roundRadius =
            dpToPx(controller.context, 1.0f)
        linePagerIndicator.lineWidth = dpToPx(controller.context, 12.0f)
        linePagerIndicator.setColors(
            ColorResolver.resolve(controller.context, R.color.audio_scene_home_add_audio_material_dialog_tab_selected)
        )
        return linePagerIndicator
    }

    override fun c(context: Context, i: Int): d_2 {
        val scaleTransitionPagerTitleView = ScaleTransitionPagerTitleView(context)
        val tag: TAG = page.tags[i]
        scaleTransitionPagerTitleView.text = tag.name
        // Setting textSize on a TextView takes scaled pixels, so this is 16sp.
        scaleTransitionPagerTitleView.textSize = 16.0f
        val controllerContext = controller.context
        scaleTransitionPagerTitleView.setNormalColor(
            ColorResolver.resolve(controllerContext, R.color.audio_scene_home_add_audio_material_dialog_tab_normal)
        )
        scaleTransitionPagerTitleView.setSelectedColor(
            ColorResolver.resolve(controllerContext, R.color.audio_scene_home_add_audio_material_dialog_tab_selected)
        )
        scaleTransitionPagerTitleView.setOnClickListener(
            IndicatorClickListener(i, 3, controller)
        )
        // toInt truncates the converted value toward zero, and the same padding goes on the left
        // and right.
        val dpToPix = dpToPx(controllerContext, 14.0f).toInt()
        scaleTransitionPagerTitleView.setPadding(dpToPix, 0, dpToPix, 0)
        scaleTransitionPagerTitleView.setTypeface(null, Typeface.BOLD)
        return scaleTransitionPagerTitleView
    }
}

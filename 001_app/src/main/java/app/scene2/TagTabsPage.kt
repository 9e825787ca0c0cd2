/*
 * Builds the content of the add-audio page: a tab indicator, a horizontal row of chosen audio
 * elements and a ViewPager with one AudioListFragment per tag. createView binds the required views
 * into AudioElementController.binding, takes the tags from the view model, and only then creates
 * TagPagerAdapter and TagNavigatorAdapter, which both read those tags. Until this runs, the
 * controller's lateinit binding is unset, so AudioChangeObserver and addOrUpdateAudio must not be
 * called earlier.
 */
package app.scene2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import app.binding.TagTabsBinding
import app.dialog.CustomHolder
import app.pager.PageChangeListener
import cn.ps.asmr.R
import cn.ps.common.bean.TagListResponse.TAG
import cn.ps.common.widget.MLTextView
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class TagTabsPage(val controller: AudioElementController) : CustomHolder(R.layout.add_audio_by_scene_tab_dialog_holder_view) {

    /**
     * Set in createView; both adapters read it by position.
     */
    lateinit var tags: List<TAG>

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        val view = super.createView(inflater, parent)
        val scene_dialog_top_tabs_layout = view.findViewById<View>(R.id.scene_dialog_top_tabs_layout)
        // Every required view is looked up inside the top tabs layout, and a missing one throws a
        // NullPointerException naming its resource.
        val magicIndicatorView = scene_dialog_top_tabs_layout.findViewById<MagicIndicator>(R.id.magicIndicatorView)
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    scene_dialog_top_tabs_layout.resources.getResourceName(R.id.magicIndicatorView)
            )
        val indicatorRootLayout = scene_dialog_top_tabs_layout as LinearLayout
        val audioListLayout = scene_dialog_top_tabs_layout.findViewById<LinearLayout>(R.id.audioListLayout)
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    scene_dialog_top_tabs_layout.resources.getResourceName(R.id.audioListLayout)
            )
        val audioListLayoutForScroll =
            scene_dialog_top_tabs_layout.findViewById<HorizontalScrollView>(R.id.audioListLayoutForScroll)
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                        scene_dialog_top_tabs_layout.resources.getResourceName(R.id.audioListLayoutForScroll)
                )
        scene_dialog_top_tabs_layout.findViewById<MLTextView>(R.id.addAudioTv)
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    scene_dialog_top_tabs_layout.resources.getResourceName(R.id.addAudioTv)
            )
        val viewPager = scene_dialog_top_tabs_layout.findViewById<ViewPager>(R.id.viewPager)
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    scene_dialog_top_tabs_layout.resources.getResourceName(R.id.viewPager)
            )
        // From here on the controller's add, update and scroll code can reach audioListLayout and
        // audioListLayoutForScroll.
        controller.binding = TagTabsBinding(
            indicatorRootLayout,
            magicIndicatorView,
            audioListLayout,
            audioListLayoutForScroll,
            viewPager
        )
        // Throws if the LiveData holds no value yet. The cast checks only that the value is a
        // List, so an element of another type fails only when that tag is read. This must come
        // before the two adapters, which read tags.
        this.tags = controller.viewModel.sceneLiveData.value!! as List<TAG>
        controller.binding.viewPager.adapter = TagPagerAdapter(this)
        val commonNavigator = CommonNavigator(controller.context)
        commonNavigator.adapter = TagNavigatorAdapter(this, controller)
        controller.binding.magicIndicatorView.navigator = commonNavigator
        controller.binding.viewPager.addOnPageChangeListener(
            PageChangeListener(controller.binding.magicIndicatorView, 0)
        )
        return view
    }
}

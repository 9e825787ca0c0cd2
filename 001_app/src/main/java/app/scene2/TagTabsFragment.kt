/*
 * Builds the content of the scene list dialog: a tab indicator above a ViewPager with one scene
 * page per tag of the controller's tagsSceneList. createView looks up the required views, stores
 * them in the controller's binding and attaches ScenePagerAdapter. It then moves the tag marked
 * isMyTag to the front before attaching the indicator and linking page changes to it. Both
 * adapters read tags by position, so the order of this list sets page and tab order.
 */
package app.scene2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.dialog.CustomHolder
import app.pager.PageChangeListener
import app.viewbinding.SceneTabsBinding
import cn.ps.asmr.R
import cn.ps.common.bean.TagListResponse.TAG
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import java.util.Collections

class TagTabsFragment(val controller: SceneListDialogController) : CustomHolder(R.layout.scene_dialog_holder_view) {

    /**
     * Copied from the HashMap keys, so the starting order is the map's iteration order; the copy
     * is mutable so createView can reorder it.
     */
    val tags = controller.tagsSceneList.keys.toMutableList()

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        val view = super.createView(inflater, parent)
        val sceneDialogTopTabsLayout = view.findViewById<View>(R.id.scene_dialog_top_tabs_layout)
        // Each required view that is missing throws a NullPointerException naming its resource.
        val magicIndicatorView = sceneDialogTopTabsLayout.findViewById<MagicIndicator>(R.id.magicIndicatorView)
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    sceneDialogTopTabsLayout.resources.getResourceName(R.id.magicIndicatorView)
            )
        // Throws ClassCastException if the top tabs layout is not a LinearLayout.
        val indicatorRootLayout = sceneDialogTopTabsLayout as LinearLayout
        sceneDialogTopTabsLayout.findViewById<TextView>(R.id.addAudioTv)
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    sceneDialogTopTabsLayout.resources.getResourceName(R.id.addAudioTv)
            )
        val viewPager = sceneDialogTopTabsLayout.findViewById<ViewPager>(R.id.viewPager)
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    sceneDialogTopTabsLayout.resources.getResourceName(R.id.viewPager)
            )
        controller.binding = SceneTabsBinding(
            indicatorRootLayout,
            magicIndicatorView,
            viewPager
        )
        // The ViewPager keeps up to four pages on each side of the current one instead of
        // recreating them.
        controller.binding.viewPager.offscreenPageLimit = 4
        controller.binding.viewPager.adapter = ScenePagerAdapter(this)
        var myTag: TAG? = null
        // Only the first tag with isMyTag is taken; for [A, Mine, B] it sits at index 1, and the
        // swap yields [Mine, A, B]. If it is already first, the swap changes nothing.
        for (next in tags) {
            if (next.isMyTag) {
                myTag = next
                break
            }
        }
        // 将“我的”标签与第一个标签互换位置，使其排在首位
        if (myTag != null) {
            // The tags trade places, not contents: each stays the map key of its own scene list.
            Collections.swap(tags, 0, tags.indexOf(myTag))
        }

        val commonNavigator = CommonNavigator(controller.mContext)
        // The indicator adapter is created after the swap, so it reads the tags in their new order.
        commonNavigator.adapter = TagIndicatorAdapter(this, controller)

        controller.binding.magicIndicatorView.navigator = commonNavigator
        controller.binding.viewPager.addOnPageChangeListener(
            PageChangeListener(controller.binding.magicIndicatorView, 0)
        )
        return view
    }
}

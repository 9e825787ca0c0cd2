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

class TagTabsFragment(val controller: SceneListDialogController) : CustomHolder(R.layout.scene_dialog_holder_view) {

    /**
     * This is a snapshot of the map's keys in HashMap iteration order, taken at construction.
     * Later changes to the map are not reflected.
     */
    val tags = controller.tagsSceneList.keys.toList()

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        val view = super.createView(inflater, parent)
        val sceneDialogTopTabsLayout = view.findViewById<View>(R.id.scene_dialog_top_tabs_layout)
        val magicIndicatorView = sceneDialogTopTabsLayout.findViewById<MagicIndicator>(R.id.magicIndicatorView)
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    sceneDialogTopTabsLayout.resources.getResourceName(R.id.magicIndicatorView)
            )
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
        // Keeps up to 4 pages on each side of the current one alive off screen.
        controller.binding.viewPager.offscreenPageLimit = 4
        controller.binding.viewPager.adapter = ScenePagerAdapter(this)
        // Only the first tag with isMyTag set is moved.
        var myTag: TAG? = null
        for (next in tags) {
            if (next.isMyTag) {
                myTag = next
                break
            }
        }
        // 将“我的”标签与第一个标签互换内容，使其排在首位
        if (myTag != null) {
            // The TAG objects trade contents instead of places, because tags is a read-only List.
            // The first tag's five fields are saved here because they are overwritten before being
            // copied across. If the first tag is itself the one marked isMyTag, its own values are
            // written back unchanged.
            val name = tags[0].name
            val isMyTag = tags[0].isMyTag
            val refid = tags[0].refid
            val type = tags[0].type
            val sort = tags[0].sort
            val indexOf = tags.indexOf(myTag)
            val tag = tags[indexOf]
            tags[0].isMyTag = tag.isMyTag
            tags[0].name = tag.name
            tags[0].refid = tag.refid
            tags[0].type = tag.type
            tags[0].sort = tag.sort
            tag.isMyTag = isMyTag
            tag.name = name
            tag.refid = refid
            tag.type = type
            tag.sort = sort
        }

        val commonNavigator = CommonNavigator(controller.mContext)
        // The indicator adapter is created after the swap, so it reads the reordered contents.
        commonNavigator.adapter = TagIndicatorAdapter(this, controller)

        controller.binding.magicIndicatorView.navigator = commonNavigator
        controller.binding.viewPager.addOnPageChangeListener(
            PageChangeListener(controller.binding.magicIndicatorView, 0)
        )
        return view
    }
}

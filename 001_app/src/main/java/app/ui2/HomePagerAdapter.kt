/*
 * Pager adapter that builds one HomeVideoFragment per scene in the viewModel's themeData and
 * reuses pages already held in the fragment's viewCache. The page count follows themeData, so the
 * data must be set before the pager asks for items. When page 0 is instantiated, it becomes the
 * current page, applies its scene colours and is stored as the fragment's videoFragment.
 */
package app.ui2

import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.d0
import androidx.viewpager.widget.ViewPager
import cn.ps.home.fragment.HomeFragment
import cn.ps.home.fragment.HomeVideoFragment
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * HomeFragment 中 ViewPager adapter 的类
 */
class HomePagerAdapter(private val fragment: HomeFragment) : d0(fragment.childFragmentManager) {

    override fun c(): Int {
        // Null themeData yields zero pages rather than an error.
        return fragment.viewModel.themeData.value?.size ?: 0
    }

    override fun j(position: Int): Fragment {
        // 缓存已创建的 Fragment,避免重复创建
        if (fragment.viewCache.size > position) {
            return fragment.viewCache[position] as Fragment
        }

        val sceneInfo = fragment.viewModel.themeData.value!![position]
        val frg = HomeVideoFragment()
        val bundle = Bundle()
        bundle.putSerializable("ARG_SCENE_INFO", sceneInfo)
        frg.arguments = bundle
        return frg
    }

    override fun d(container: ViewPager, position: Int): Any {
        val fragment = super.d(container, position) as HomeVideoFragment
        // Each instantiated page is recorded by position, which lets ScenePageChangeListener look
        // up the fragment for a selected page.
        this.fragment.viewCache.put(position, fragment)
        if (position == 0) {
            this.fragment.currentPosition = 0

            val sceneInfo = this.fragment.viewModel.themeData.value!![position]
            val it1 = sceneInfo.video?.getOrNull(0)?.style?.backgroundColor
            if (it1 != null) {
                this.fragment.binding.slidingPanel.setCoveredFadeColor(Color.parseColor(it1))
            }

            val color3 = sceneInfo.video?.getOrNull(0)?.style?.menuBackgroundColor
            if (color3 != null) {
                LiveEventBus.get("EVENT_MAIN_TAB_COLOR",
                    Int::class.java).post(Color.parseColor(color3))
                // adapter 不使用该颜色, 只做解析
                this.fragment.getAdapter()
                Color.parseColor(color3)
            }
            this.fragment.videoFragment = fragment
            if (HomeVideoFragment.refreshHomeFlag.value == false) {
                HomeVideoFragment.refreshHomeFlag.value = false
            }
        }
        return fragment
    }
}

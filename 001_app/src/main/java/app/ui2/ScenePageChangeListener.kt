/*
 * Keeps HomeFragment in step with the page the user selects. It records the position and the
 * cached page fragment, and switches the shared player to that scene unless playback is paused. It
 * then applies the colours from the scene's first video style.
 */
package app.ui2

import android.graphics.Color
import androidx.viewpager.widget.ViewPager
import app.scene.HomeVideoHolder
import cn.ps.common.bean.SceneInfo
import cn.ps.home.fragment.HomeFragment
import cn.ps.home.fragment.HomeVideoFragment
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * HomeFragment 中 ViewPager 的翻页监听
 */
class ScenePageChangeListener(
    private val fragment: HomeFragment,
    private val sceneList: List<SceneInfo>
) : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        fragment.currentPosition = position
        // The cached entry can be null if that page has not been instantiated, and the nullable
        // cast allows this.
        fragment.videoFragment = fragment.viewCache[position] as HomeVideoFragment?

        val sceneInfo = sceneList[position]
        val controller = HomeVideoHolder.instance
        if (!controller.isPausing) {
            // The second argument is false while refreshHomeFlag is true, and true when the flag
            // is false or null.
            controller.switchScene(sceneInfo, HomeVideoFragment.refreshHomeFlag.value != true)
        }

        val it1 = sceneInfo.video?.getOrNull(0)?.style?.backgroundColor
        if (it1 != null) {
            fragment.binding.slidingPanel.setCoveredFadeColor(Color.parseColor(it1))
        }

        val color3 = sceneInfo.video?.getOrNull(0)?.style?.menuBackgroundColor
        if (color3 != null) {
            LiveEventBus.get("EVENT_MAIN_TAB_COLOR",
                Int::class.java).post(Color.parseColor(color3))
            // adapter 不使用该颜色, 只做解析
            fragment.getAdapter()
            Color.parseColor(color3)
        }
    }

    override fun onPageScrollStateChanged(state: Int) {}
}

/*
 * Hosts the main screen: a four-page ViewPager under a five-button tab bar. Tabs 1, 2, 4 and 5
 * move the pager to pages 0 to 3 and call setTabView with that page index, which restyles the
 * icons, text colours and bar background. Tab 3 has no page and opens the audio scene route
 * through ARouter instead. A bar colour sent on EVENT_MAIN_TAB_COLOR is applied at once and kept
 * so the home page can restore it, and the blur layer runs only between onStart and onStop.
 */
package cn.belvelix.xiyin.activity

import android.graphics.Color
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import cn.belvelix.audioscene.util.PlayingScene
import cn.belvelix.common.activity.VipActivity
import cn.belvelix.common.base.BaseActivity
import cn.belvelix.common.utils.LogUtil
import cn.belvelix.common.utils.click
import cn.belvelix.explore.fragment.ExploreFragment
import cn.belvelix.home.fragment.HomeFragment
import cn.belvelix.mine.fragment.MineHomeFragment
import cn.belvelix.tools.fragment.ToolsMainFragment
import cn.belvelix.xiyin.R
import cn.belvelix.xiyin.databinding.ActivityMainBinding
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus

class MainActivity : BaseActivity<ActivityMainBinding>() {

    /**
     * Holds the last Int received on EVENT_MAIN_TAB_COLOR. While it is still null, switching to
     * page 0 leaves the bar with the white background set by the previous page.
     */
    private var lastMenuColor: Int? = null

    /**
     * Each page fragment is built on first use, and every later getItem call returns that same
     * instance.
     */
    val homeFragment by lazy { HomeFragment() }
    val toolsFragment by lazy { ToolsMainFragment() }
    val mineFragment by lazy { MineHomeFragment() }
    val exploreFragment by lazy { ExploreFragment() }

    /**
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach RESUMED, while the
     * others stop at STARTED.
     */
    inner class MainFragmentAdapter : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        /**
         * Maps pager positions to fragments: 0 is home, 1 is tools, 2 is explore, and 3 or any
         * other value is mine. The position is the page index, not the tab number, so it has to
         * stay in step with getCount and setTabView.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> homeFragment
                1 -> toolsFragment
                2 -> exploreFragment
                else -> mineFragment
            }
        }

        override fun getCount(): Int {
            return 4
        }
    }

    override fun initBinding(): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }

    override fun onCreateInit(savedInstanceState: Bundle?) {
        val adapter = MainFragmentAdapter()
        binding.viewPager.adapter = adapter
        // With four pages, a limit of 3 keeps every page attached, so switching tabs does not
        // rebuild any fragment's view.
        binding.viewPager.offscreenPageLimit = 3
        binding.llTab1.click {
            binding.viewPager.currentItem = 0
            setTabView(0)
        }
        binding.llTab2.click {
            binding.viewPager.currentItem = 1
            setTabView(1)
        }
        // Tab 3 only navigates away, so the pager position and the tab styling stay as they were.
        binding.llTab3.click {
            ARouter.getInstance()
                .build("/audioScene/main")
                .withInt("/audioSceneParams/audioMainFrgIndex", 0)
                .navigation()
        }
        // Tab 4 maps to page 2 because tab 3 has no page. For example, tapping tab 5 sets page 3
        // and styles the bar with setTabView(3).
        binding.llTab4.click {
            binding.viewPager.currentItem = 2
            setTabView(2)
        }
        binding.llTab5.click {
            binding.viewPager.currentItem = 3
            setTabView(3)
        }
        // Non-Int payloads are ignored. An Int is stored for a later return to home and is also
        // painted on the bar right away.
        LiveEventBus.get<Any?>("EVENT_MAIN_TAB_COLOR").observe(this) {
            if (it is Int) {
                lastMenuColor = it
                binding.llTabContainer.setBackgroundColor(it)
            }
        }
        // 001's "ShowPay" (an activity's VIP action) opens the VIP page, as Mine's VIP card does
        LiveEventBus.get("ShowPay", String::class.java).observe(this) { VipActivity.navigation(this) }
    }

    override fun setStateBar() {

    }

    /**
     * index is the pager position from 0 to 3, and any other value changes nothing. Every branch
     * sets all five icons and four tab labels, so the result does not depend on which tab was
     * selected before.
     */
    private fun setTabView(index: Int) {
        LogUtil.i(TAG, "setTab: $index")
        when (index) {
            // Home uses the _home icon set and white text for itself. Only this branch gives the
            // bar lastMenuColor instead of white.
            0 -> {
                binding.ivTab1.setImageResource(R.mipmap.main_tab_home_on)
                binding.ivTab2.setImageResource(R.mipmap.main_tab_tools_home)
                binding.ivTab3.setImageResource(R.mipmap.main_tab_audio_scene_home)
                binding.ivTab4.setImageResource(R.mipmap.main_tab_explore_home)
                binding.ivTab5.setImageResource(R.mipmap.main_tab_mine_home)
                binding.tvTab1.setTextColor(Color.WHITE)
                val color = ContextCompat.getColor(this, R.color.main_tab_text_home)
                binding.tvTab2.setTextColor(color)
                binding.tvTab4.setTextColor(color)
                binding.tvTab5.setTextColor(color)
                lastMenuColor?.let {
                    binding.llTabContainer.setBackgroundColor(it)
                }
            }
            // Pages 1 to 3 follow one pattern: a white bar, the selected tab's text in
            // main_tab_text_on, and the other three page tabs in main_tab_text_off.
            1 -> {
                binding.ivTab1.setImageResource(R.mipmap.main_tab_home_off)
                binding.ivTab2.setImageResource(R.mipmap.main_tab_tools_on)
                binding.ivTab3.setImageResource(R.mipmap.main_tab_audio_scene_off)
                binding.ivTab4.setImageResource(R.mipmap.main_tab_explore_off)
                binding.ivTab5.setImageResource(R.mipmap.main_tab_mine_off)
                binding.llTabContainer.setBackgroundColor(Color.WHITE)
                val color = ContextCompat.getColor(this, R.color.main_tab_text_on)
                val offColor = ContextCompat.getColor(this, R.color.main_tab_text_off)
                binding.tvTab2.setTextColor(color)
                binding.tvTab1.setTextColor(offColor)
                binding.tvTab4.setTextColor(offColor)
                binding.tvTab5.setTextColor(offColor)
            }
            2 -> {
                binding.ivTab1.setImageResource(R.mipmap.main_tab_home_off)
                binding.ivTab2.setImageResource(R.mipmap.main_tab_tools_off)
                binding.ivTab3.setImageResource(R.mipmap.main_tab_audio_scene_off)
                binding.ivTab4.setImageResource(R.mipmap.main_tab_explore_on)
                binding.ivTab5.setImageResource(R.mipmap.main_tab_mine_off)
                binding.llTabContainer.setBackgroundColor(Color.WHITE)
                val color = ContextCompat.getColor(this, R.color.main_tab_text_on)
                val offColor = ContextCompat.getColor(this, R.color.main_tab_text_off)
                binding.tvTab4.setTextColor(color)
                binding.tvTab1.setTextColor(offColor)
                binding.tvTab2.setTextColor(offColor)
                binding.tvTab5.setTextColor(offColor)
            }
            3 -> {
                binding.ivTab1.setImageResource(R.mipmap.main_tab_home_off)
                binding.ivTab2.setImageResource(R.mipmap.main_tab_tools_off)
                binding.ivTab3.setImageResource(R.mipmap.main_tab_audio_scene_off)
                binding.ivTab4.setImageResource(R.mipmap.main_tab_explore_off)
                binding.ivTab5.setImageResource(R.mipmap.main_tab_mine_on)
                binding.llTabContainer.setBackgroundColor(Color.WHITE)
                val color = ContextCompat.getColor(this, R.color.main_tab_text_on)
                val offColor = ContextCompat.getColor(this, R.color.main_tab_text_off)
                binding.tvTab5.setTextColor(color)
                binding.tvTab4.setTextColor(offColor)
                binding.tvTab1.setTextColor(offColor)
                binding.tvTab2.setTextColor(offColor)
            }
        }
    }

    override fun onStart() {
        super.onStart() // 在onStart中启动模糊
        // startBlur runs after super.onStart and pauseBlur runs before super.onStop, so blurring
        // is active only while the activity is visible.
        binding.blurLayout.startBlur()
    }

    override fun onStop() {
        // 在onStop中停止模糊
        binding.blurLayout.pauseBlur()
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // PlayingScene.clear runs after the base class teardown each time this activity is
        // destroyed.
        PlayingScene.clear()
    }

    companion object {
        private const val TAG = "MainActivity"
    }
}

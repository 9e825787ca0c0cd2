/*
 * Builds the home screen: a pager of scene video pages sits behind a sliding panel that holds a
 * list of shortcut entries. The view model's theme list rebuilds the pager, and its list data
 * fills the adapter. Event-bus posts feed the view model a sticky home response, fill the date
 * header with daily info, and reload the data after login. A shared pauseByUser value, set by the
 * play button and by onStop, pauses, resumes or switches the playing scene. Selecting a page
 * updates currentFragment, switches the scene, and recolours the panel fade and the main tab bar.
 */
package cn.belvelix.home.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.belvelix.audioscene.util.PlayingScene
import cn.belvelix.common.base.BaseApplication
import cn.belvelix.common.base.BaseFragment
import cn.belvelix.common.bean.HomeResponse
import cn.belvelix.common.bean.SceneInfo
import cn.belvelix.common.retrofit.helper.utils.BlankBaseUrlException
import cn.belvelix.common.utils.LogUtil
import cn.belvelix.common.utils.TextStrings
import cn.belvelix.common.utils.dp2px
import cn.belvelix.common.utils.getScreenHeight
import cn.belvelix.common.utils.setVisible
import cn.belvelix.home.R
import cn.belvelix.home.adapter.HomeAdapter
import cn.belvelix.home.databinding.HomeFragmentBinding
import cn.belvelix.home.viewmodel.HomeViewModel
import cn.belvelix.home.widget.RvScrollableViewHelper
import com.alibaba.android.arouter.launcher.ARouter
import com.jaeger.library.StatusBarUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import java.util.Calendar

class HomeFragment : BaseFragment<HomeFragmentBinding>() {

    companion object {
        private const val TAG = "HomeFragment"
        /**
         * Posts on this key carry a HomeResponse.Daily payload; the observer ignores any other
         * payload type.
         */
        const val EVENT_HOME_DAILY_INFO = "EVENT_HOME_DAILY_INFO"
    }

    private val viewModel: HomeViewModel by viewModels()

    private val mAdapter: HomeAdapter by lazy { HomeAdapter() }

    /**
     * Maps each page position to its page fragment. instantiateItem fills it, getItem reuses an
     * entry while size() > position, and each new scene list clears it.
     */
    private val fragmentSparseArray = SparseArray<HomeVideoFragment>()

    /**
     * The page whose sceneInfo is switched to when playback of a non-video scene is unpaused. It
     * is set when page 0 is instantiated and on every page selection.
     */
    private var currentFragment: HomeVideoFragment? = null

    private var videoFragmentAdapter: HomeVideoFragmentAdapter? = null

    override fun initBinding(container: ViewGroup?): HomeFragmentBinding {
        return HomeFragmentBinding.inflate(layoutInflater)
    }

    override fun onCreateInit() {
        initView()
        observeDataAndEvent()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        // Leaving the screen marks playback as paused by the user. Only the play button sets it
        // back to false, so nothing resumes until the user taps it.
        HomeVideoFragment.pauseByUser.value = true
    }

    @SuppressLint("SetTextI18n")
    private fun observeDataAndEvent() {
        viewModel.homeThemeData.observe(this) {
            initVideoViewPager(it)
        }

        viewModel.homeRvData.observe(this) {
            mAdapter.setList(it)
        }

        // Calendar months are zero-based, hence the +1. A date in March gives MONTH 2, shown as
        // prefix + "3" + postfix.
        LiveEventBus.get<Any?>(EVENT_HOME_DAILY_INFO).observe(this) {
            if (it is HomeResponse.Daily) {
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = it.date
                binding.tvDay.text = calendar[Calendar.DAY_OF_MONTH].toString()
                binding.tvMonth.text = TextStrings.getText(R.string.home_rv_header_month_prefix) + (calendar[Calendar.MONTH] + 1) +
                        TextStrings.getText(R.string.home_rv_header_month_postfix)
                binding.tvDailyText.text = it.text
            }
        }

        // Being sticky, this still receives the last HomeResponse posted before this fragment
        // subscribed.
        LiveEventBus.get(HomeResponse::class.java).observeSticky(this) {
            viewModel.handleResponse(it)
        }

        LiveEventBus.get<Any?>("EVENT_LOGIN_SUCCESS").observe(this) {
            getData()
        }

        // In a video scene the flag pauses or resumes PlayingScene directly. Otherwise only
        // unpausing acts, by switching to the current page's scene, and pausing leaves
        // PlayingScene untouched.
        HomeVideoFragment.pauseByUser.observe(this) { pauseByUser ->
            binding.ivPlay.setVisible(pauseByUser)
            //背景场景
            if (PlayingScene.sceneConfig.isVideoScene) {
                //前景场景可控制
                if (pauseByUser) {
                    PlayingScene.pause()
                } else {
                    PlayingScene.resume()
                }
            } else {
                if (!pauseByUser) {
                    currentFragment?.sceneInfo?.let { PlayingScene.switchScene(it) }
                }
            }
        }

    }

    private fun initView() {
        // Keeps up to three pages on each side of the current one alive.
        binding.viewPager.offscreenPageLimit = 3

        binding.slidingLayout.run {
            // The collapsed panel takes 36% of the screen height; a 2000 px screen gives 720 px.
            panelHeight = (getScreenHeight(this@HomeFragment, false) * 0.36).toInt()
            setScrollableViewHelper(RvScrollableViewHelper())
        }

        binding.ivPlay.setOnClickListener {
            HomeVideoFragment.pauseByUser.value = false
        }

        binding.rv.run {
            layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
        }


        mAdapter.run {
            // Child clicks route by view id. Meditation navigates only when the whole meta chain
            // yields a category; otherwise the tap does nothing.
            addChildClickViewIds(R.id.ll_breath, R.id.ll_concentration, R.id.ll_meditation, R.id.ll_sleep)
            setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    R.id.ll_breath -> {
                        ARouter.getInstance().build("/tools/breath").navigation()
                    }
                    R.id.ll_concentration -> {
                        ARouter.getInstance().build("/tools/concentrate").navigation()
                    }
                    R.id.ll_meditation -> {
                        BaseApplication.meta?.view?.home?.extra?.meditationCategory?.let {
                            ARouter.getInstance().build("/explore/more").withString("/exploreParams/id", it).navigation()
                        }
                    }
                    R.id.ll_sleep -> {
                        ARouter.getInstance().build("/tools/sleep").navigation()
                    }
                }
            }
        }

        // The footer is a 49 dp empty row, adding that much space below the last list item.
        val layoutParams =
            RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(mActivity, 49f).toInt())

        val footerView = View(mActivity).apply {
            setLayoutParams(layoutParams)
            //不透明色，就会遮住场景视频，必须透明色
            setBackgroundColor(Color.TRANSPARENT)
        }
        mAdapter.addFooterView(footerView)

        binding.rv.adapter = mAdapter
    }

    private fun initVideoViewPager(sceneList: List<SceneInfo>) {
        // The cache is cleared so positions from the old list can't map to fragments of the new
        // one.
        fragmentSparseArray.clear()
        // The pages of an earlier list are removed, or the new adapter finds them by tag and reuses them.
        binding.viewPager.adapter = null
        childFragmentManager.beginTransaction().apply { childFragmentManager.fragments.forEach { remove(it) } }.commitNowAllowingStateLoss()
        videoFragmentAdapter = HomeVideoFragmentAdapter()
        binding.viewPager.adapter = videoFragmentAdapter
        // Only one listener may remain, because each listener captures its own sceneList. Old
        // listeners would index stale lists.
        binding.viewPager.clearOnPageChangeListeners()
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                LogUtil.i("selected: $position")
                //switch fragment
                currentFragment = fragmentSparseArray[position]

                // Indexes the list captured for this adapter. The pager's count comes from
                // homeThemeData's current value, so the two must match.
                val scene = sceneList[position]

                //更换场景
                if (PlayingScene.sceneConfig.isVideoScene) {
                    // The new scene plays only if playback isn't paused, so a paused user stays
                    // paused across swipes.
                    PlayingScene.switchScene(scene, !PlayingScene.isPausing())
                }

                // The first video's style supplies the panel fade colour. Any missing link in the
                // chain keeps the previous colour.
                scene.video?.getOrNull(0)?.style?.backgroundColor?.let {
                    binding.slidingLayout.coveredFadeColor = Color.parseColor(it)
                }

                scene.video?.getOrNull(0)?.style?.menuBackgroundColor?.let {
                    LiveEventBus.get<Int>("EVENT_MAIN_TAB_COLOR").post(Color.parseColor(it))
                    mAdapter.sceneDefaultTextBgColor = Color.parseColor(it)
                }

            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    inner class HomeVideoFragmentAdapter :
        FragmentPagerAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /**
         * The count is read live from the view model; it is 0 while the value is null.
         */
        override fun getCount(): Int = viewModel.homeThemeData.value?.size ?: 0

        override fun getItem(position: Int): Fragment {
            if (position == 0) {
                // Page 0 starts scene 0 when nothing is loaded or the scene config reports
                // pausing.
                if (!PlayingScene.hasElement() || PlayingScene.sceneConfig.isPausing) {
                    PlayingScene.switchScene(viewModel.homeThemeData.value!![0])
                }
            }

            // Reuse depends on the cache's size rather than on the key, so it relies on positions
            // being filled from 0 upward.
            return if (fragmentSparseArray.size() > position) {
                fragmentSparseArray[position]
            } else {
                HomeVideoFragment.newInstance(viewModel.homeThemeData.value!![position])
            }
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // The superclass returns a fragment already in the manager under this position's tag,
            // or else calls getItem. Either result is recorded in the cache.
            val fragment = super.instantiateItem(container, position) as HomeVideoFragment
            fragmentSparseArray.put(position, fragment)

            //切换初始化场景
            if (position == 0) {
                // Repeats the colour setup of onPageSelected for page 0, because the first page
                // appears when the adapter is set, without a selection callback.
                val scene = viewModel.homeThemeData.value!![0]

                scene.video?.getOrNull(0)?.style?.backgroundColor?.let {
                    binding.slidingLayout.coveredFadeColor = Color.parseColor(it)
                }
                scene.video?.getOrNull(0)?.style?.menuBackgroundColor?.let {
                    LiveEventBus.get<Int>("EVENT_MAIN_TAB_COLOR").post(Color.parseColor(it))
                    mAdapter.sceneDefaultTextBgColor = Color.parseColor(it)
                }
                currentFragment = fragment
            }

            return fragment
        }
    }

    private fun getData() {
        // Throws BlankBaseUrlException while no base URL is known. The catch then waits for the
        // base-URL event and retries once.
        try {
            viewModel.getHomeData()
        } catch (e: BlankBaseUrlException) {
            //监听
            LiveEventBus.get<Any?>("EVENT_GET_BASE_URL_SUCCESS").observe(this, object : Observer<Any?> {
                override fun onChanged(t: Any?) {
                    // The observer removes itself first, so later base-URL posts don't trigger
                    // more reloads.
                    LiveEventBus.get<Any?>("EVENT_GET_BASE_URL_SUCCESS").removeObserver(this)
                    viewModel.getHomeData()
                }
            })
        }
    }

    /**
     * Replaces the transparent status bar with solid black.
     */
    override fun setStateBar() {
        //移除透明，全黑
        StatusBarUtil.setColor(mActivity, Color.BLACK)
    }

    /**
     * 隐藏虚拟按键，并且全屏
     */
    private fun hideSystemUI() {
        // Immersive sticky mode hides both the status bar and the navigation bar. A swipe shows
        // them only temporarily.
        val decorView: View = mActivity.window.decorView
        val uiOptions: Int = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                or View.SYSTEM_UI_FLAG_FULLSCREEN) // hide status bar

        decorView.systemUiVisibility = uiOptions
    }

    private fun showSystemUI() {
        val decorView: View = mActivity.window.decorView
        // Leaves only the layout flags set, so both bars become visible while content still lays
        // out behind them.
        val uiOptions: Int = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)

        decorView.systemUiVisibility = uiOptions
    }
}

/*
 * Shows one category's sub-categories as swipeable pages under a title strip, each page listing
 * courses or scenes. initData injects the route id, forwards the shared ExploreMoreViewModel's
 * LiveData to the title bar and pager, and starts a background fetch of the category JSON, handled
 * by CategoryLoadSubscriber. When items arrive, initIndicator builds the pager and title
 * navigator. Each page's SubCategoryListFragment reads its SubCategory argument and pages through
 * the view model's lists for that sub-category, offsetting each load-more by the count already
 * held.
 */
package cn.ps.explore.activity

import app.handler.ApiHolder
import app.common.SpacingItemDecoration
import common.dpToPx
import common.setLightStatusBar
import config.ApiConfig
import databinding.ExploreMoreBinding
import databinding.SubCategoryListBinding
import explore.more.CourseAdapter
import app.adapter.SceneCategoryAdapter
import subscriber.CategoryLoadSubscriber
import ui.hidePlayer
import ui.quitForDebug
import util.getSharedPrefString

import android.content.Context
import android.os.Parcelable

import androidx.activity.viewModels
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import cn.ps.common.base.BaseActivity
import cn.ps.common.base.BaseFragment
import cn.ps.common.bean.SubCategory
import cn.ps.explore.R
import cn.ps.explore.viewmodel.ExploreMoreViewModel

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

import io.reactivex.schedulers.Schedulers

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

@Route(path = "/explore/more")
class ExploreMoreActivity : BaseActivity<ExploreMoreBinding>() {
    /**
     * Activity-scoped; the fragments get this same instance through activityViewModels, and the
     * pager adapter reads its items directly.
     */
    val viewModel: ExploreMoreViewModel by viewModels()

    /**
     * Filled by the generated ARouter injector, which needs a plain field, hence JvmField.
     */
    @JvmField
    @Autowired(name = "/exploreParams/id")
    var exploreId: String? = ""

    override fun createBinding(): ExploreMoreBinding {
        return ExploreMoreBinding.inflate(layoutInflater)
    }

    override fun initData() {
        // Must run before exploreId is read below, otherwise the request would use the default
        // empty id.
        ARouter.getInstance().inject(this)
        // Each LiveData update goes straight to the title bar, while changes to items rebuild the
        // pager through initIndicator.
        viewModel.title.observe(this, Observer(binding.mTitleBar::setMainTitle))
        viewModel.subtitle.observe(this, Observer(binding.mTitleBar::setSubTitle))
        viewModel.items.observe(this, Observer(this::initIndicator))
        // A null id becomes empty, giving the path "category/"; id "7" gives "category/7", which
        // is requested with ".json" appended.
        val id = exploreId ?: ""
        if (ApiConfig.host.isNullOrBlank()) {
            // the saved host is read, but the default host is always applied
            getSharedPrefString("SP_NAME_COMMON", 0, "SP_KEY_HOST", "")
            ApiConfig.host = "http://203.0.113.10:81/asmr/"
        }
        val path = "category/$id"
        // Only subscribeOn is set here, so the request starts on the IO scheduler; the subscriber
        // receives the view model and the id.
        ApiHolder.service.getJson("https://app.example/asmr/rest/json/${path}.json")
            .subscribeOn(Schedulers.io())
            .subscribe(CategoryLoadSubscriber(viewModel, id))
        binding.mTitleBar.setIvLeftOnClick { finish() }
    }

    override fun initView() {
        quitForDebug()
        hidePlayer()
        setLightStatusBar()
    }

    /**
     * magicindicator初始化
     */
    private fun initIndicator(items: List<SubCategory>?) {
        // A null or empty list leaves the pager without an adapter, so no page is built without a
        // sub-category.
        if (items.isNullOrEmpty()) return

        binding.mViewPager?.let {
            // Keeps every page alive; with 5 sub-categories all 5 fragments stay attached, so
            // their lists survive swiping.
            binding.mViewPager.offscreenPageLimit = items.size
            // The adapter reads viewModel.items.value itself, so its count matches this list only
            // while that value is the list passed in.
            binding.mViewPager.adapter = CategoryPagerAdapter(this)

            val commonNavigator = CommonNavigator(this)
            commonNavigator.adapter = object :
                net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
                override fun getCount(): Int {
                    return items.size
                }

                override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                    val colorTransitionPagerTitleView = ExploreMoreTitleView(context!!)
                    colorTransitionPagerTitleView.text = items[index].name
                    colorTransitionPagerTitleView.setOnClickListener {
                        binding.mViewPager.currentItem = index
                    }
                    return colorTransitionPagerTitleView
                }

                override fun getIndicator(context: Context?): IPagerIndicator? {
                    // No indicator drawable, so the selected page is shown only through the title
                    // views' typeface changes.
                    return null
                }
            }

            binding.mIndicator.navigator = commonNavigator
            // Keeps the title strip and the pager in step while scrolling and when the page
            // changes.
            ViewPagerHelper.bind(binding.mIndicator, binding.mViewPager)
        }
    }

    class SubCategoryListFragment : BaseFragment<SubCategoryListBinding>() {
        /**
         * Shared with the activity, so cached course and scene lists outlive this fragment's
         * views.
         */
        private val viewModel: ExploreMoreViewModel by activityViewModels()

        private val courseAdapter by lazy() {
            CourseAdapter()
        }

        private val sceneAdapter by lazy() {
            SceneCategoryAdapter()
        }

        /**
         * Set in initViews and used as the key into the view model's list maps.
         */
        private lateinit var subCategory: SubCategory

        override fun createBinding(): SubCategoryListBinding {
            return SubCategoryListBinding.inflate(layoutInflater)
        }

        override fun initData() {

        }

        override fun initViews() {
            // Type "course" gives a single-column course list; any other type gives a two-column
            // scene grid.
            subCategory = requireArguments().getSerializable("SUB_CATEGORY") as SubCategory
            if (subCategory.type == "course") {
                // 课程列表
                val layoutManager = LinearLayoutManager(hostActivity)
                binding.mList.layoutManager = layoutManager

                var courseList =
                    viewModel.courseList.value?.get(subCategory)
                // Saved when a load-more starts and restored after each later update, so appending
                // rows does not reset the scroll position.
                var listState: Parcelable? = null

                courseAdapter.loadMoreModule.apply {
                    isEnableLoadMore = true
                    setOnLoadMoreListener {
                        listState = layoutManager.onSaveInstanceState()
                        courseList = viewModel.courseList.value?.get(subCategory)
                        // The count already loaded is the offset for the next page: with 20
                        // courses shown, loadCourses(subCategory, 20) is called; with none,
                        // loading ends instead.
                        val loaded = courseList?.size ?: 0
                        if (loaded == 0) {
                            loadMoreEnd()
                        } else {
                            viewModel.loadCourses(subCategory, loaded)
                        }
                    }
                    // Load-more is not triggered while the first page does not fill the screen.
                    isEnableLoadMoreIfNotFullPage = false
                }

                courseAdapter.setDiffCallback(CourseDiffCallback())

                // A list cached from an earlier visit is shown at once; otherwise the first page
                // is requested with the default offset.
                if (!courseList.isNullOrEmpty()) {
                    courseAdapter.setDiffNewData(courseList?.toMutableList())
                } else {
                    viewModel.loadCourses(subCategory)
                }

                binding.mList.adapter = courseAdapter

                viewModel.courseList.observe(viewLifecycleOwner) {
                    // All pages observe the same map, so updates with no entry for this
                    // sub-category are ignored.
                    val list = it[subCategory] ?: return@observe
                    courseAdapter.setDiffNewData(list.toMutableList())
                    listState?.let { state -> layoutManager.onRestoreInstanceState(state) }
                    // 声明数据加载完毕
                    courseAdapter.loadMoreModule.loadMoreComplete()
                }
            } else {
                // 场景列表
                val gridLayoutManager = GridLayoutManager(hostActivity, 2)
                binding.mList.layoutManager = gridLayoutManager

                // 16 dp spacing between grid cells, converted to pixels.
                binding.mList.addItemDecoration(
                    SpacingItemDecoration(
                        spacing = hostActivity.dpToPx(16f).toInt()
                    )
                )

                var sceneList = viewModel.sceneList.value?.get(subCategory)
                binding.mList.setHasFixedSize(true)
                var listState: Parcelable? = null

                sceneAdapter.loadMoreModule.apply {
                    isEnableLoadMore = true
                    setOnLoadMoreListener {
                        // Same paging rule as the course list: the number of scenes already held
                        // is the offset, and zero ends loading.
                        listState = gridLayoutManager.onSaveInstanceState()
                        sceneList = viewModel.sceneList.value?.get(subCategory)
                        val loaded = sceneList?.size ?: 0
                        if (loaded == 0) {
                            loadMoreEnd()
                        } else {
                            viewModel.loadScenes(subCategory, loaded)
                        }
                    }
                    isEnableLoadMoreIfNotFullPage = false
                }

                sceneAdapter.setDiffCallback(SceneDiffCallback())
                // Only taps on the item's mItemLayout child reach the listener below.
                sceneAdapter.addChildClickViewIds(R.id.mItemLayout)
                sceneAdapter.setOnItemChildClickListener { _, view, position ->
                    val scene = sceneAdapter.getItem(position)
                    // Passes the tapped view and its scene to the host activity's navigateTo.
                    hostActivity.navigateTo(view, scene)
                }

                binding.mList.adapter = sceneAdapter

                if (!sceneList.isNullOrEmpty()) {
                    sceneAdapter.setDiffNewData(sceneList?.toMutableList())
                } else {
                    viewModel.loadScenes(subCategory)
                }

                viewModel.sceneList.observe(viewLifecycleOwner) {
                    // Skips updates without this sub-category's list, then restores any saved
                    // scroll state and marks the load-more finished.
                    val list = it[subCategory] ?: return@observe
                    sceneAdapter.setDiffNewData(list.toMutableList())
                    listState?.let { state -> gridLayoutManager.onRestoreInstanceState(state) }
                    // 声明数据加载完毕
                    sceneAdapter.loadMoreModule.loadMoreComplete()
                }
            }

        }

    }
}

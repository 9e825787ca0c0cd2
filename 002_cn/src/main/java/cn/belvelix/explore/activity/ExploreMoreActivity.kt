/*
 * Shows a category's sub-categories as swipeable pages. The activity reads the routed id, asks its
 * view model for the category, and when the sub-category list arrives it builds a pager adapter
 * and, unless the list is only the category itself, a tab indicator bound to the pager. Each page
 * is a fragment that reads its sub-category from its arguments and shares the activity's view
 * model, so all pages read from one map of loaded lists keyed by sub-category. Pages load more by
 * passing the current loaded size as the offset, and redraw from that map whenever it changes.
 */
package cn.belvelix.explore.activity

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import cn.belvelix.common.activity.VipActivity
import cn.belvelix.common.adaper.CourseItemAdapterHelper
import cn.belvelix.common.base.BaseActivity
import cn.belvelix.common.base.BaseFragment
import cn.belvelix.common.bean.CourseInfo
import cn.belvelix.common.bean.SceneInfo
import cn.belvelix.common.bean.SubCategory
import cn.belvelix.common.utils.GridItemDecoration
import cn.belvelix.common.utils.Loginer
import cn.belvelix.common.utils.dp2px
import cn.belvelix.common.utils.setStatusBarLightMode
import cn.belvelix.common.utils.setVisible
import cn.belvelix.explore.R
import cn.belvelix.explore.adapter.SceneCategoryAdapter
import cn.belvelix.explore.databinding.ExploreActivityMoreBinding
import cn.belvelix.explore.databinding.ExploreFragmentSubcategoryBinding
import cn.belvelix.explore.viewmodel.ExploreMoreViewModel
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaeger.library.StatusBarUtil
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class ExploreMoreActivity: BaseActivity<ExploreActivityMoreBinding>() {
    /**
     * Filled by ARouter.inject in onCreateInit from the route extra; a null value is treated as ""
     * when the category is requested.
     */
    @JvmField
    @Autowired(name = "/exploreParams/id")
    var refId: String? = ""

    private val viewModel: ExploreMoreViewModel by viewModels()

    /**
     * inject must run before refId is read in the request below, or the request would use the ""
     * default.
     */
    override fun onCreateInit(savedInstanceState: Bundle?) {
        ARouter.getInstance().inject(this)
        observeData()
        viewModel.getCategoryInfo(refId ?: "")
        initView()

    }

    private fun initView() {
        binding.titleBar.setIvLeftOnClick {
            onBackPressed()
        }
    }

    private fun observeData() {
        viewModel.titleData.observe(this) {
            binding.titleBar.setTitle(it)
        }
        viewModel.subTitleData.observe(this) {
            binding.titleBar.setSubTitle(it)
        }
        // Each emission installs a new pager adapter, which reads categoryData.value directly, so
        // its page count and items always match the latest list.
        viewModel.categoryData.observe(this) {
            binding.viewPager.adapter = SubCategoryFrgAdapter()
            // Example: refId "A" with the list [A] means the id named a single sub-category, so
            // one page is shown with no tabs; any other list gets an indicator.
            if (it.size == 1 && it[0].refid == refId) {
                // refid取的是分类
                binding.indicator.setVisible(false)
            } else {
                initIndicator(it)
            }
        }
    }

    /**
     * Tab clicks move the pager, and ViewPagerHelper.bind keeps the indicator following the
     * pager's swipes, so both stay on the same index.
     */
    private fun initIndicator(subCategoryList: List<SubCategory>) {
        val navigator = CommonNavigator(this)
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int = subCategoryList.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                return SimplePagerTitleView(context).apply {
                    text = subCategoryList[index].name
                    normalColor = Color.GRAY
                    selectedColor = Color.BLACK
                    setOnClickListener { binding.viewPager.currentItem = index }
                }
            }

            override fun getIndicator(context: Context): IPagerIndicator =
                LinePagerIndicator(context)
        }
        binding.indicator.navigator = navigator
        ViewPagerHelper.bind(binding.indicator, binding.viewPager)
    }

    /**
     * Alpha 0 gives a fully transparent status bar, and light mode suits the light title bar
     * behind it.
     */
    override fun setStateBar() {
        StatusBarUtil.setTranslucent(this, 0)
        setStatusBarLightMode(this)
    }

    override fun initBinding(): ExploreActivityMoreBinding =
        ExploreActivityMoreBinding.inflate(layoutInflater)

    /**
     * Behaviour 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page is resumed.
     */
    inner class SubCategoryFrgAdapter: FragmentStatePagerAdapter(supportFragmentManager, 1) {

        override fun getItem(position: Int): Fragment {
            // The !! holds because this adapter is created only inside the categoryData observer,
            // after a value exists. The sub-category goes into the fragment's arguments so a
            // recreated fragment can still find it.
            val category = viewModel.categoryData.value!![position]
            return SubCategoryListFragment().apply { arguments = bundleOf("SUB_CATEGORY" to category) }
        }

        override fun getCount(): Int =
            viewModel.categoryData.value!!.size
    }


    /**
     * The system recreates it without arguments to its constructor, so the sub-category comes in
     * the arguments and the view model is the activity's.
     */
    class SubCategoryListFragment: BaseFragment<ExploreFragmentSubcategoryBinding>() {
        /**
         * Read lazily from the arguments on first use, which comes after onCreate, so
         * requireArguments has a bundle.
         */
        val subCategory by lazy { requireArguments().getSerializable("SUB_CATEGORY") as SubCategory }
        /**
         * Activity scope: every page and the activity share one instance, and so one map of loaded
         * lists.
         */
        val viewModel: ExploreMoreViewModel by activityViewModels()
        private val sceneAdapter: SceneCategoryAdapter by lazy { SceneCategoryAdapter() }
        private val courseAdapter: CourseCategoryAdapter by lazy { CourseCategoryAdapter() }

        override fun onCreateInit() {
            // "course" pages get a one-column course list; every other type gets the two-column
            // scene grid.
            if (subCategory.type == "course") {
                // 课程
                val layoutManager = LinearLayoutManager(mActivity)
                binding.rv.layoutManager = layoutManager
                // A page recreated while swiping may already have data in the shared map, and
                // reuses it instead of refetching.
                var categoryData: List<CourseInfo>? = viewModel.courseCategoryData.value?.get(subCategory)
                var recyclerViewState: Parcelable? = null
                courseAdapter.loadMoreModule.apply {
                    isEnableLoadMore = true
                    setOnLoadMoreListener {
                        // keep the scroll position across the list refresh
                        recyclerViewState = layoutManager.onSaveInstanceState()
                        categoryData = viewModel.courseCategoryData.value?.get(subCategory)
                        val loaded = categoryData?.size ?: 0
                        // The count the server gave with the last page tells the end (-1: not known yet).
                        if (subCategory.count != -1 && loaded >= (subCategory.count ?: -1)) loadMoreEnd()
                        else viewModel.getCourseCategoryList(subCategory, offset = loaded)
                    }
                    // Load-more is not triggered when the first page does not fill the screen.
                    isEnableLoadMoreIfNotFullPage = false
                }
                // Both checks use full equality, so an item with any changed field is treated as
                // removed and reinserted rather than updated.
                courseAdapter.setDiffCallback(object : DiffUtil.ItemCallback<CourseInfo>() {
                    override fun areItemsTheSame(oldItem: CourseInfo, newItem: CourseInfo): Boolean =
                        oldItem == newItem

                    override fun areContentsTheSame(oldItem: CourseInfo, newItem: CourseInfo): Boolean =
                        oldItem == newItem
                })
                // Empty or absent means nothing is cached for this sub-category yet, so the first
                // page is requested. The observer below shows it.
                if (categoryData.isNullOrEmpty()) {
                    viewModel.getCourseCategoryList(subCategory)
                } else {
                    courseAdapter.setDiffNewData(categoryData?.toMutableList())
                }
                binding.rv.adapter = courseAdapter
                // The LiveData holds the whole map, so any page's load fires every page's
                // observer. Each page ends its own load-more spinner and re-diffs only its own
                // entry, which leaves unchanged lists untouched.
                viewModel.courseCategoryData.observe(viewLifecycleOwner) { _ ->
                    courseAdapter.loadMoreModule.loadMoreComplete()
                    viewModel.courseCategoryData.value!![subCategory]?.let { data ->
                        recyclerViewState?.let { layoutManager.onRestoreInstanceState(it) }
                        courseAdapter.setDiffNewData(data.toMutableList())
                    }
                }
            } else {
                // 情景
                val layoutManager = GridLayoutManager(mActivity,2)
                binding.rv.layoutManager = layoutManager
                binding.rv.addItemDecoration(GridItemDecoration(mActivity.dp2px(16f).toInt()))
                var categoryData: List<SceneInfo>? = viewModel.sceneCategoryData.value?.get(subCategory)
                binding.rv.setHasFixedSize(true)
                var recyclerViewState: Parcelable? = null
                sceneAdapter.loadMoreModule.apply {
                    isEnableLoadMore = true
                    setOnLoadMoreListener {
                        // keep the scroll position across the list refresh
                        recyclerViewState = layoutManager.onSaveInstanceState()
                        categoryData = viewModel.sceneCategoryData.value?.get(subCategory)
                        val loaded = categoryData?.size ?: 0
                        // Same end rule as the course list: stop once the loaded size reaches the
                        // server's count, unless the count is still -1.
                        if (subCategory.count != -1 && loaded >= (subCategory.count ?: -1)) loadMoreEnd()
                        else viewModel.getSceneCategoryList(subCategory, offset = loaded)
                    }
                    isEnableLoadMoreIfNotFullPage = false
                }
                sceneAdapter.setDiffCallback(object : DiffUtil.ItemCallback<SceneInfo>() {
                    override fun areItemsTheSame(oldItem: SceneInfo, newItem: SceneInfo): Boolean =
                        oldItem == newItem

                    override fun areContentsTheSame(oldItem: SceneInfo, newItem: SceneInfo): Boolean =
                        oldItem == newItem
                })
                // Clicks are caught on the item's root view through the child-click listener.
                sceneAdapter.addChildClickViewIds(R.id.cl_item_scene_big_root)
                sceneAdapter.setOnItemChildClickListener { _, view, position ->
                    when (view.id) {
                        R.id.cl_item_scene_big_root -> {
                            // The item comes from the shared map at the clicked position; if that
                            // entry or index is absent the click is ignored.
                            val sceneInfo = viewModel.sceneCategoryData.value?.get(subCategory)?.get(position) ?: return@setOnItemChildClickListener
                            // Missing levels count as 0. Example: user level 1 with scene level 2
                            // opens the VIP screen; a scene with no level opens for everyone.
                            val userVipLevel = Loginer.getLoginInfo()?.user?.vipLevel ?: 0
                            val sceneVipLevel = sceneInfo.freeLevel ?: 0
                            if (userVipLevel < sceneVipLevel) {
                                VipActivity.navigation(mActivity)
                            } else {
                                // Opens the audio scene screen on its first tab, passing the scene
                                // and asking that screen to load its data.
                                ARouter.getInstance().build("/audioScene/main")
                                    .withInt("/audioSceneParams/audioMainFrgIndex", 0)
                                    .withSerializable("/audioSceneParams/sceneInfo", sceneInfo)
                                    .withBoolean("/audioSceneParams/needData", true)
                                    .navigation()
                            }
                        }
                    }
                }
                binding.rv.adapter = sceneAdapter
                if (categoryData.isNullOrEmpty()) {
                    viewModel.getSceneCategoryList(subCategory)
                } else {
                    // The adapter is already attached here, so cached items show at once.
                    sceneAdapter.setDiffNewData(categoryData?.toMutableList())
                }
                viewModel.sceneCategoryData.observe(viewLifecycleOwner) { _ ->
                    sceneAdapter.loadMoreModule.loadMoreComplete()
                    viewModel.sceneCategoryData.value!![subCategory]?.let { data ->
                        recyclerViewState?.let { layoutManager.onRestoreInstanceState(it) }
                        sceneAdapter.setDiffNewData(data.toMutableList())
                    }
                }
            }
        }

        /**
         * Left empty, so the page does not change the status bar set up by the activity.
         */
        override fun setStateBar() {
        }

        override fun initBinding(container: ViewGroup?): ExploreFragmentSubcategoryBinding =
            ExploreFragmentSubcategoryBinding.inflate(layoutInflater)
    }

    /**
     * LoadMoreModule supplies the loadMoreModule used by the course page; each row is drawn by the
     * shared course item helper.
     */
    class CourseCategoryAdapter: BaseQuickAdapter<CourseInfo, BaseViewHolder>(cn.belvelix.common.R.layout.common_item_course),
        LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: CourseInfo) {
            CourseItemAdapterHelper.onConvert(context, holder, item)
        }
    }
}

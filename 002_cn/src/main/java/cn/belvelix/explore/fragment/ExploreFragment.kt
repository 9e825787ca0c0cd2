/*
 * Shows the explore screen as a vertical list whose rows come from ExploreViewModel.exploreData,
 * and each newly observed list replaces the adapter's contents as a whole. Loading starts during
 * onCreateInit and runs again after every login-success event. Tapping the title or the "more"
 * icon of a category header row opens the "/explore/more" route with that category's id. If the
 * base URL is still blank, the load waits for the base-URL event and retries once.
 */
package cn.belvelix.explore.fragment

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belvelix.common.base.BaseFragment
import cn.belvelix.common.retrofit.helper.utils.BlankBaseUrlException
import cn.belvelix.common.utils.dp2px
import cn.belvelix.common.utils.setStatusBarLightMode
import cn.belvelix.explore.R
import cn.belvelix.explore.adapter.ExploreAdapter
import cn.belvelix.explore.bean.ExploreRvItem
import cn.belvelix.explore.databinding.ExploreFragmentMainBinding
import cn.belvelix.explore.viewmodel.ExploreViewModel
import com.alibaba.android.arouter.launcher.ARouter
import com.jaeger.library.StatusBarUtil
import com.jeremyliao.liveeventbus.LiveEventBus

class ExploreFragment : BaseFragment<ExploreFragmentMainBinding>() {
    private val mAdapter by lazy { ExploreAdapter() }

    private val viewModel by viewModels<ExploreViewModel>()

    override fun setStateBar() {
        StatusBarUtil.setColor(mActivity, Color.WHITE, 0)
        setStatusBarLightMode(mActivity)
    }

    override fun initBinding(container: ViewGroup?): ExploreFragmentMainBinding =
        ExploreFragmentMainBinding.inflate(layoutInflater)

    override fun onCreateInit() {
        // The observer is bound to the fragment's lifecycle, so results arriving after the
        // fragment is gone are not delivered.
        viewModel.exploreData.observe(this, object : Observer<List<ExploreRvItem>> {
            override fun onChanged(t: List<ExploreRvItem>) {
                mAdapter.setList(t)
            }
        })
        // The request is asynchronous, so the list arrives after the adapter below is attached,
        // not during this call.
        getData()

        binding.rvExplore.layoutManager = LinearLayoutManager(mActivity)
        binding.rvExplore.adapter = mAdapter
        mAdapter.addChildClickViewIds(R.id.iv_category_more, R.id.tv_category_title)
        mAdapter.setOnItemChildClickListener { _, view, position ->
            val item = viewModel.exploreData.value!![position]
            when (view.id) {
                R.id.iv_category_more, R.id.tv_category_title -> {
                    // Only header rows (itemType 1) are built with a categoryId, so clicks on
                    // banner, course or scene rows do nothing.
                    if (item.itemType == 1) {
                        ARouter
                            .getInstance()
                            .build("/explore/more")
                            .withString("/exploreParams/id", item.categoryId)
                            .navigation()
                    }
                }
            }
        }
        // Transparent footer so the last item is not hidden behind the bottom bar
        val footerView = View(mActivity)
        // The footer height is 49 dp converted by dp2px, matching the space the comment above
        // reserves for the bottom bar.
        footerView.layoutParams =
            RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(mActivity, 49f).toInt())
        footerView.setBackgroundColor(Color.TRANSPARENT)
        mAdapter.addFooterView(footerView)
        // Every login-success event reloads the whole list, and the lifecycle-bound observer stops
        // when the fragment is destroyed.
        LiveEventBus.get<Any?>("EVENT_LOGIN_SUCCESS").observe(this, object : Observer<Any?> {
            override fun onChanged(t: Any?) {
                getData()
            }
        })

    }

    private fun getData() {
        // Only a BlankBaseUrlException thrown synchronously by this call lands here; failures of
        // the asynchronous request itself never reach this block.
        try {
            viewModel.getData()
        } catch (e: BlankBaseUrlException) {
            // Retry once the base URL becomes available
            LiveEventBus.get<Any?>("EVENT_GET_BASE_URL_SUCCESS").observe(this, object : Observer<Any?> {
                override fun onChanged(t: Any?) {
                    viewModel.getData()
                    // Removing itself after the first event makes the retry one-shot; it calls
                    // viewModel.getData directly, so no further observer is registered.
                    LiveEventBus.get<Any?>("EVENT_GET_BASE_URL_SUCCESS").removeObserver(this)
                }
            })
        }
    }
}

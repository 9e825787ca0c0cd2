/*
 * Last guide page: it builds a LabelItemBinding by hand, then wires the label's click to mark the
 * guide as finished and leave the guide activity. The GuideViewModel is shared with the host
 * activity through activityViewModels, so hostChecked and pageLiveData, which are set outside this
 * fragment, pick the route. When hostChecked is true it opens the login route at once. Otherwise
 * it waits for pageLiveData to carry the home response, posts that on LiveEventBus and opens the
 * main route.
 */
package cn.belvelix.xiyin.fragment

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import app.ui.binding.LabelItemBinding
import cn.belvelix.common.base.BaseFragment
import cn.belvelix.common.bean.HomeResponse
import cn.belvelix.common.utils.LogUtil
import cn.belvelix.xiyin.viewmodel.GuideViewModel
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus

class GuidePage3Fragment : BaseFragment<LabelItemBinding>() {
    private val viewModel: GuideViewModel by activityViewModels()

    override fun initBinding(container: ViewGroup?): LabelItemBinding {
        // The view is inflated without a parent and becomes the binding root, so the cast to
        // ConstraintLayout needs the layout's root to be one.
        val view = layoutInflater.inflate(2131558530, null, false)
        // missingId always holds the id being checked, so the exception names the first absent
        // view. All four views must exist, but only the label goes into the binding.
        var missingId = 2131362318
        if (view.findViewById<LottieAnimationView?>(2131362318) != null) {
            missingId = 2131362641
            val label = view.findViewById<TextView?>(2131362641)
            if (label != null) {
                missingId = 2131362696
                if (view.findViewById<TextView?>(2131362696) != null) {
                    missingId = 2131362700
                    if (view.findViewById<TextView?>(2131362700) != null) {
                        return LabelItemBinding(view as ConstraintLayout, label)
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns that id into its
        // resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onCreateInit() {
        binding.label.requestFocus()
        // "start": the guide is finished; a required login goes to the login screen, else the home data goes on to the main screen
        binding.label.setOnClickListener {
            // The flag is written before either branch, so the guide counts as finished even if
            // the navigation below never runs; apply() writes asynchronously.
            mActivity.getSharedPreferences("SP_NAME_COMMON", Context.MODE_PRIVATE).edit().putBoolean("SP_KEY_GUIDE_FINISHED", true).apply()
            if (viewModel.hostChecked) {
                LogUtil.d("进入流程", "Guide页跳转登录页")
                ARouter.getInstance().build("/login/main")
                    .withBoolean("ROUTER_LOGIN_PARAMS_NAVIGATE_HOME", true)
                    .withBoolean("ROUTER_LOGIN_NOT_INTERCEPT", false)
                    .withFlags(603979776)
                    .navigation()
                // Finishing right after starting login takes the guide out of the back stack.
                mActivity.finish()
            } else {
                LogUtil.d("进入流程", "Guide页预加载及跳转首页")
                // Clearing earlier observers first keeps repeated taps from stacking observers,
                // each of which would post and navigate again.
                viewModel.pageLiveData.removeObservers(this)
                // If pageLiveData already holds a value, LiveData delivers it as soon as the
                // fragment is active, so navigation is immediate; otherwise it waits for the
                // value.
                viewModel.pageLiveData.observe(this) {
                    // The value must be a HomeResponse; any other type makes the cast throw.
                    LiveEventBus.get(HomeResponse::class.java).post(it as HomeResponse)
                    ARouter.getInstance().build("/app/main").navigation()
                    mActivity.finish()
                }
            }
        }
    }

    /**
     * Overridden empty, so this fragment applies no status bar styling.
     */
    override fun setStateBar() {
    }
}

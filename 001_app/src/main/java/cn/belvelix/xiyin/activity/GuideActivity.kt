/*
 * Shows a three-page onboarding pager whose indicator follows the selected page. Depending on
 * login state, it either loads home at once or after a visitor login. initBinding inflates the
 * layout and binds the indicator and pager by resource id, failing fast when either is missing.
 * onCreateInit then wires up the adapter and listener and chooses the login path from Loginer and
 * the app meta's showLogin flag.
 */
package cn.belvelix.xiyin.activity

import android.os.Bundle
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.ui.binding.PagerLayoutBinding
import cn.belvelix.common.base.BaseActivity
import cn.belvelix.common.base.BaseApplication
import cn.belvelix.common.utils.LogUtil
import cn.belvelix.common.utils.Loginer
import cn.belvelix.common.utils.setStatusBarLightMode
import cn.belvelix.xiyin.R
import cn.belvelix.xiyin.fragment.GuidePage3Fragment
import cn.belvelix.xiyin.viewmodel.GuideViewModel
import cn.belvelix.xiyin.viewmodel.SplashViewModel
import cn.ps.common.widget.VpIndicator
import com.alibaba.android.arouter.facade.annotation.Route
import com.jaeger.library.StatusBarUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import me.jessyan.autosize.internal.CustomAdapt

@Route(path = "/app/guide")
class GuideActivity : BaseActivity<PagerLayoutBinding>(), CustomAdapt {

    /**
     * Screen adaptation scales against a 780dp height, since isBaseOnWidth returns false.
     */
    override fun getSizeInDp(): Float {
        return 780f
    }

    override fun isBaseOnWidth(): Boolean {
        return false
    }

    private val viewModel by viewModels<GuideViewModel>()

    // the visitor login as the splash screen does it
    private val splashViewModel by viewModels<SplashViewModel>()

    companion object {
        @JvmField
        val INITIAL_STATE = 0
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Exits the process after the default back handling, so going back from the guide ends the
        // whole app.
        System.exit(0)
    }

    override fun initBinding(): PagerLayoutBinding {
        val view = layoutInflater.inflate(2131558428, null, false)
        // id tracks the view being looked up, so the error below names the one that is missing. It
        // switches to the pager's id only after the indicator is found.
        var id = 2131362121
        val indicator = view.findViewById<VpIndicator?>(2131362121)
        if (indicator != null) {
            id = 2131362737
            val pager = view.findViewById<ViewPager?>(2131362737)
            if (pager != null) {
                // The layout's root must be a ConstraintLayout, or this cast throws.
                return PagerLayoutBinding(view as ConstraintLayout, indicator, pager)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onCreateInit(savedInstanceState: Bundle?) {
        // Matches the adapter's three pages.
        binding.indicator.count = 3
        binding.viewPager.adapter = GuidePagerAdapter(supportFragmentManager)
        // the indicator follows the pager
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                binding.indicator.currentPosition = position
            }
        })
        // A logged-in user loads home at once. Otherwise the showLogin flag, taken as 0 when any
        // link in the chain is null, decides the path.
        if (Loginer.isLogin()) {
            viewModel.loadHome()
        } else {
            // A nonzero showLogin skips both the visitor login and home loading, and only sets
            // hostChecked.
            if ((BaseApplication.meta?.view?.user_journey?.extra?.showLogin ?: 0) == 0) {
                // The observer is registered before visitorLogin starts so that the success event
                // is not missed. It is tied to this activity's lifecycle.
                LiveEventBus.get("EVENT_LOGIN_SUCCESS", String::class.java).observe(this) { viewModel.loadHome() }
                LogUtil.d("进入流程","Guide页游客登录")
                splashViewModel.visitorLogin()
            } else viewModel.hostChecked = true
        }
    }

    override fun setStateBar() {
        // Colors the status bar with the guide's background and statusBarAlpha 0, so no darkening
        // overlay is added. Light mode then switches to dark status icons.
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_E8F1F9), 0)
        setStatusBarLightMode(this)
    }
}

/** The guide's three pages; only the last one has a class (in either part), the first two show the layout's background. */
class GuidePagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * Must stay equal to the indicator count set in onCreateInit.
     */
    override fun getCount() = 3

    /**
     * getItem is asked only for pages the adapter's fragment manager does not already hold, so
     * each page is created once.
     */
    override fun getItem(position: Int): Fragment = if (position == 2) GuidePage3Fragment() else Fragment()
}

/*
 * Hosts a paged phone-binding flow in a ViewPager whose pages come from BindPhonePagerAdapter.
 * currentPage follows page selections, so back on the second page returns to the first instead of
 * leaving. Three LiveEventBus events each go to a BindPhoneObserver keyed 0 to 2, bound to this
 * activity's lifecycle. The title bar's left icon finishes the activity.
 */
package cn.ps.mine.activity

import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import app.context.AppUiUtils
import app.mine.delegates.BindPhoneObserver
import app.mine.delegates.BindPhonePagerAdapter
import cn.ps.audioscene.widge.CommonTitleBar
import cn.ps.common.base.BaseActivity
import cn.ps.mine.viewmodel.BindPhoneViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.jeremyliao.liveeventbus.LiveEventBus
import helper.AuthClient
import minebinding.BindPhoneBinding
import screen.ScreenHelper

@Route(path = "/mine/bindPhone")
class BindPhoneActivity : BaseActivity<BindPhoneBinding>() {
    val viewModel by viewModels<BindPhoneViewModel>()
    /**
     * Starts at 0, the ViewPager's first item, and changes only in onPageSelected.
     */
    var currentPage = BindPhoneDefault

    // Binds the inflated layout; throws when a required view is missing
    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(2131558546, null, false)
        // Holds the ID being looked up, so the exception names the view that was absent.
        var missingId = 2131362514
        val titleBar = AppUiUtils.findChildViewById(2131362514, view) as CommonTitleBar?
        if (titleBar != null) {
            missingId = 2131362737
            val viewPager = AppUiUtils.findChildViewById(2131362737, view) as ViewPager?
            if (viewPager != null) {
                return BindPhoneBinding(view as ConstraintLayout, titleBar, viewPager)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initData() {
        binding.titleBar.setIvLeftOnClick {
            finish()
        }

        binding.viewPager.apply {
            adapter = BindPhonePagerAdapter(this@BindPhoneActivity)
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                // Fires when a page becomes current, including after setCurrentItem in
                // onBackPressed, which keeps currentPage in step with the pager.
                override fun onPageSelected(position: Int) {
                    currentPage = position
                }
            })
        }

        // Indices 0, 1 and 2 pair the phone-number, go-to-page-two and bind-complete events with
        // the shared observer class.
        LiveEventBus.get("EVENT_PHONE_NUM", String::class.java)
            .observe(this, BindPhoneObserver(this, 0))

        LiveEventBus.get("GO_PAGE2", String::class.java)
            .observe(this, BindPhoneObserver(this, 1))

        LiveEventBus.get("COMPLETE_BIND", String::class.java)
            .observe(this, BindPhoneObserver(this, 2))
    }

    companion object {
        const val BindPhoneDefault = 0
    }

    override fun initView() {
        AuthClient.setLightStatusBar(this)
        AuthClient.immerseStatus(this)
        ScreenHelper.setup(this)
    }

    override fun onBackPressed() {
        // Only page 1 is handled: back moves from page 1 to page 0, and on any other page the
        // default handling runs.
        if (currentPage == 1) {
            binding.viewPager.setCurrentItem(0)
        } else {
            super.onBackPressed()
        }
    }


}

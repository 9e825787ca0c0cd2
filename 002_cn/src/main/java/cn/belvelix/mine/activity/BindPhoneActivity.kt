/*
 * Hosts a two-page phone-binding flow in a ViewPager. Page 0 is BindPhoneEnterNewPhoneFragment and
 * page 1 is BindPhoneEnterValidateCodeFragment, and both are given the same BindPhoneViewModel.
 * The activity observes three LiveEventBus keys: EVENT_PHONE_NUM stores the number, GO_PAGE2 moves
 * to the code page and COMPLETE_BIND closes the screen. Back on page 1 returns to page 0 instead
 * of leaving.
 */
package cn.belvelix.mine.activity

import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import cn.belvelix.common.base.BaseActivity
import cn.belvelix.common.utils.setStatusBarLightMode
import cn.belvelix.mine.databinding.MineActivityBindPhoneBinding
import cn.belvelix.mine.fragment.BindPhoneEnterNewPhoneFragment
import cn.belvelix.mine.fragment.BindPhoneEnterValidateCodeFragment
import cn.belvelix.mine.viewmodel.BindPhoneViewModel
import com.jaeger.library.StatusBarUtil
import com.jeremyliao.liveeventbus.LiveEventBus

class BindPhoneActivity : BaseActivity<MineActivityBindPhoneBinding>() {

    companion object {
        /** 手机号码准备好了 */
        const val EVENT_PHONE_NUM = "EVENT_PHONE_NUM"

        /** 去第二页 */
        const val GO_PAGE2 = "GO_PAGE2"

        /** 绑定完成 */
        const val COMPLETE_BIND = "COMPLETE_BIND"
    }

    /**
     * Scoped to this activity by viewModels(), so both fragments receive the same instance and
     * share its state.
     */
    private val viewModel: BindPhoneViewModel by viewModels()

    /** 当前页码 */
    private var currentPagePosition = 0
    /**
     * Last String posted on EVENT_PHONE_NUM; payloads of other types are ignored.
     */
    private var phoneNum = ""

    override fun initBinding(): MineActivityBindPhoneBinding {
        return MineActivityBindPhoneBinding.inflate(layoutInflater)
    }

    override fun onCreateInit(savedInstanceState: Bundle?) {
        initView()
        initEvent()
    }

    private fun initView() {
        binding.titleBar.setIvLeftOnClick {
            finish()
        }
        binding.viewPager.adapter = BindPhoneFrgAdapter()
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Tracked so onBackPressed knows whether the code page is showing.
                currentPagePosition = position
            }

        })
    }

    private fun initEvent() {
        // Each observer is tied to this activity's lifecycle through observe(this).
        LiveEventBus.get<Any>(EVENT_PHONE_NUM).observe(this) {
            if (it is String) {
                phoneNum = it
            }
        }

        LiveEventBus.get<Any>(GO_PAGE2).observe(this) {
            // The payload is ignored; any post on GO_PAGE2 jumps to page 1.
            binding.viewPager.currentItem = 1
        }

        LiveEventBus.get<Any>(COMPLETE_BIND).observe(this) {
            finish()
        }
    }

    override fun onBackPressed() {
        // On the code page, back returns to phone entry; on page 0 it falls through to the default
        // back handling.
        if (currentPagePosition == 1) {
            binding.viewPager.currentItem = 0
        } else {
            super.onBackPressed()
        }
    }

    /**
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the shown page reach RESUMED, while the
     * other stays at STARTED.
     */
    inner class BindPhoneFrgAdapter : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getItem(position: Int): Fragment {
            // Any position other than 0 yields the code page, and getCount limits positions to 0
            // and 1.
            return if (position == 0) {
                BindPhoneEnterNewPhoneFragment(viewModel)
            } else {
                BindPhoneEnterValidateCodeFragment(viewModel)
            }
        }

        override fun getCount(): Int {
            return 2
        }
    }

    override fun setStateBar() {
        StatusBarUtil.setTranslucent(this, 0)
        setStatusBarLightMode(this)
    }
}

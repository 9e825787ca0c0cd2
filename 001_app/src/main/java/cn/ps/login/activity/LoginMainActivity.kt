/*
 * Drives the login screen: a send-code view and a login view each get a LoginClickListener, keyed
 * 0 and 1, and results come back as LiveEventBus events that LoginObserver instances keyed 0 to 2
 * handle while the activity is alive. A Handler bound to this activity steps the send-code view
 * through a countdown measured against the shared endTime. The countdown starts in initData and
 * its pending tick is dropped in onDestroy. Routing injection fills navigateHome, which decides
 * whether back ends the whole process.
 */
package cn.ps.login.activity

import android.animation.AnimatorSet
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.forEach
import androidx.transition.D_2
import androidx.viewbinding.ViewBinding
import app.context.AppUiUtils
import app.context.CashierUtils
import app.dispatch2.DispatchHolder
import cn.ps.asmr.R
import cn.ps.common.base.BaseActivity
import cn.ps.common.base.BaseApplication
import cn.ps.common.bean.LoginSuccessEvent
import cn.ps.login.viewmodel.LoginMainViewModel
import colors.ColorResolver
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import helper.AuthClient
import login.ui.AgreementSpan
import login.ui.LoginClickListener
import login.ui.LoginObserver
import loginbinding.ActivityLoginMainBinding
import me.jessyan.autosize.internal.CustomAdapt
import kotlin.system.exitProcess

/**
 * 描述：登录向导页代码
 */
@Route(path = "/login/main")
class LoginMainActivity : BaseActivity<ActivityLoginMainBinding>(), CustomAdapt, Handler.Callback {

    @JvmField
    var navigateHome: Boolean = false

    val viewModel: LoginMainViewModel by viewModels()

    /**
     * Delivers messages to handleMessage below; initData posts the first one and handleMessage
     * reposts it each second while time remains.
     */
    val handler = Handler(this)
    val animatorSet by lazy { AnimatorSet() }

    // Binds the inflated layout; throws when a required view is missing
    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(2131558543, null, false)
        // Set to each view's ID just before that view is looked up, so the exception at the end
        // names the first view that was not found.
        var missingId = 2131361900
        val cbAgreement = AppUiUtils.findChildViewById(2131361900, view) as CheckBox?
        if (cbAgreement != null) {
            val clRoot = view as ConstraintLayout
            missingId = 2131362013
            val etPhone = AppUiUtils.findChildViewById(2131362013, view) as EditText?
            if (etPhone != null) {
                missingId = 2131362014
                val etCode = AppUiUtils.findChildViewById(2131362014, view) as EditText?
                if (etCode != null) {
                    missingId = 2131362250
                    // This view and the two TextViews checked later are only tested for presence;
                    // none of them is passed to the binding.
                    if ((AppUiUtils.findChildViewById(2131362250, view) as LinearLayout?) != null) {
                        missingId = 2131362534
                        val tvAgreement = AppUiUtils.findChildViewById(2131362534, view) as TextView?
                        if (tvAgreement != null) {
                            missingId = 2131362563
                            val tvSendCode = AppUiUtils.findChildViewById(2131362563, view) as TextView?
                            if (tvSendCode != null) {
                                missingId = 2131362617
                                val tvLogin = AppUiUtils.findChildViewById(2131362617, view) as TextView?
                                if (tvLogin != null) {
                                    missingId = 2131362700
                                    if ((AppUiUtils.findChildViewById(2131362700, view) as TextView?) != null) {
                                        missingId = 2131362718
                                        if ((AppUiUtils.findChildViewById(2131362718, view) as TextView?) != null) {
                                            // The root layout fills both the root slot and the
                                            // clRoot slot of the binding.
                                            return ActivityLoginMainBinding(
                                                clRoot,
                                                cbAgreement,
                                                clRoot,
                                                etPhone,
                                                etCode,
                                                tvAgreement,
                                                tvSendCode,
                                                tvLogin
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initData() {
        // Must run before navigateHome is read, because it fills that field through the generated
        // injector.
        ARouter.getInstance().inject(this)

        AppUiUtils.dispatch(null, DispatchHolder("Login"), null)

        // Runs handleMessage at once, so a countdown that is still running resumes immediately;
        // endTime lives in the companion object and outlasts earlier instances.
        handler.sendEmptyMessage(0)

        D_2.f(binding.tvSendCode, LoginClickListener(this, 0))
        D_2.f(binding.tvLogin, LoginClickListener(this, 1))

        binding.tvAgreement.let { tv ->

            val res = if (BaseApplication.metaInfo?.view?.user_journey?.extra?.defaultAgreement == 1) true else false
            // The box starts checked only when every link of the config chain is present and
            // defaultAgreement equals 1; any null link leaves it unchecked.
            binding.cbAgreement.isChecked = res

            // Cuts three ranges, each with the same link color: [0,6) gets AgreementSpan 0, [7,13)
            // gets 1 and [14,24) gets 2. The string must be at least 24 chars long, or setSpan
            // throws IndexOutOfBoundsException.
            val spannableString = SpannableString(getString(R.string.i16_v2)).apply {
                setSpan(AgreementSpan(0), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(
                    ForegroundColorSpan(
                        ColorResolver.getColor(
                            CashierUtils.getApp(),
                            R.color.color_457B9E
                        )
                    ), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                setSpan(AgreementSpan(1), 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(
                    ForegroundColorSpan(
                        ColorResolver.getColor(
                            CashierUtils.getApp(),
                            R.color.color_457B9E
                        )
                    ), 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                setSpan(AgreementSpan(2), 14, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(
                    ForegroundColorSpan(
                        ColorResolver.getColor(
                            CashierUtils.getApp(),
                            R.color.color_457B9E
                        )
                    ), 14, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            tv.setText(spannableString)
            // LinkMovementMethod is what routes taps in the text to any clickable span.
            tv.movementMethod = LinkMovementMethod.getInstance()
            tv.highlightColor = Color.TRANSPARENT
        }

        //登录监听
        LiveEventBus.get("SEND_SMS_CODE_SUCCESS", String::class.java)
            .observe(this, LoginObserver(this, 0))
        // Each observer is bound to this activity's lifecycle; the index differs per event: 0 for
        // the SMS-code event above, 1 for login success and 2 for login failure.
        LiveEventBus.get(LoginSuccessEvent::class.java)
            .observe(this, LoginObserver(this, 1))
        LiveEventBus.get("EVENT_LOGIN_FAIL", String::class.java)
            .observe(this, LoginObserver(this, 2))
    }

    override fun initView() {
        AuthClient.setLightStatusBar(this)
    }

    /**
     * Under AutoSize's CustomAdapt, returning false here and 780 above scales the layout so that
     * the screen height counts as 780 dp.
     */
    override fun getSizeInDp(): Float = 780f

    override fun isBaseOnWidth(): Boolean = false

    override fun handleMessage(msg: Message): Boolean {
        // endTime is a wall-clock timestamp in milliseconds. Integer division truncates, so 59,999
        // ms left shows 59s, while anything under 1,000 ms, or an endTime of 0, goes to the else
        // branch.
        val remaining = endTime - System.currentTimeMillis()
        val second = (remaining / 1000).toInt()
        if (second > 0) {
            binding.tvSendCode.text = "${second}s"
            binding.tvSendCode.isClickable = false
            // The view stays unclickable while counting, and the next tick is posted one second
            // later.
            handler.sendEmptyMessageDelayed(0, 1000)
        } else {
            binding.tvSendCode.text = getString(R.string.fragment_input_verify_code_get_verify_code)
            // No further message is posted, so the countdown ends here.
            binding.tvSendCode.isClickable = true
        }
        return true
    }

    fun hideOtherViews() {
        // Only direct children of the root are visited; the account-verification panel and the
        // included layout are skipped, and every other child is passed to D_2.o.
        binding.clRoot.forEach { v ->
            if (v.id != R.id.ll_panel_account_verification && v.id != R.id.fl_includeLayout) {
                D_2.o(v, true)
            }
        }
        hideLoading()
    }
    /**
     * endTime is shared by every instance of this activity in the process, so a countdown outlives
     * the screen that started it.
     */
    companion object {
        //重新获取倒计时的时间
        @JvmField
        var endTime = 0L

        const val defaultFlag = 0
    }

    override fun onDestroy() {
        super.onDestroy()
        hideOtherViews()
        // Drops the pending countdown tick so that it cannot reach the binding after the activity
        // is gone.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onBackPressed() {
        if (navigateHome) {
            // Ends the whole process with status 0 instead of returning to a previous screen.
            exitProcess(0)
        } else {
            // Observers of EVENT_BACK_PRESSED are notified before the base back handling runs.
            LiveEventBus.get("EVENT_BACK_PRESSED", String::class.java).post("")
            super.onBackPressed()
        }
    }
}

/*
 * Lets the user sign in either with a phone number and SMS code or through WeChat, Weibo or QQ
 * authorization, with SMS login and third-party login gated by an agreement checkbox. Requests go
 * to LoginMainViewModel, and results come back over LiveEventBus: an SMS-sent event shows a toast,
 * and a LoginResponse is passed to Loginer.onLogin, rebroadcast as EVENT_LOGIN_SUCCESS, and closes
 * the screen. The resend countdown runs on a Handler whose callback is this activity, reading a
 * timestamp kept in the companion object. The agreement text is a spannable with three tappable
 * ranges that open WebViewActivity.
 */
package cn.belvelix.login.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import cn.belvelix.common.activity.WebViewActivity
import cn.belvelix.common.base.BaseActivity
import cn.belvelix.common.base.BaseApplication
import cn.belvelix.common.bean.LoginResponse
import cn.belvelix.common.bean.ThirdLoginRequest
import cn.belvelix.common.bean.ThirdPartLoginBean
import cn.belvelix.common.utils.LogUtil
import cn.belvelix.common.utils.Loginer
import cn.belvelix.common.utils.TextStrings
import cn.belvelix.common.utils.click
import cn.belvelix.login.R
import cn.belvelix.login.databinding.LoginActivityMainBinding
import cn.belvelix.login.viewmodel.LoginMainViewModel
import cn.belvelix.share.ShareUtils
import cn.belvelix.share.ThirdPartLoginCallback
import com.jaeger.library.StatusBarUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

class LoginMainActivity : BaseActivity<LoginActivityMainBinding>(), Handler.Callback {


    /**
     * Because nextSendCodeTime lives in the companion, it outlives this instance; a recreated
     * LoginMainActivity in the same process resumes the running countdown instead of re-enabling
     * the code button.
     */
    companion object {
        private const val TAG = "LoginMainActivity"
        // 下次允许发送验证码的时间戳
        private var nextSendCodeTime = 0L
    }

    /**
     * Performs the SMS send, SMS login and third-party login requests; the results reach this
     * screen through the LiveEventBus observers in onCreateInit.
     */
    private val viewModel by viewModels<LoginMainViewModel>()

    /**
     * Messages sent to this handler are delivered to handleMessage below; the only message used
     * has what = 0.
     */
    private val countDownHandler by lazy {
        Handler(this)
    }

    override fun initBinding() = LoginActivityMainBinding.inflate(layoutInflater)

    override fun setStateBar() = StatusBarUtil.setTransparent(this)

    override fun onCreateInit(savedInstanceState: Bundle?) {
        // 倒计时统一由handler做控制
        countDownHandler.sendEmptyMessage(0)
        // 微信授权登录
        binding.tvLoginWechat.click {
            thirdLogin(SHARE_MEDIA.WEIXIN)
        }
        // 新浪微博授权登录
        binding.ivLoginWeibo.click {
            thirdLogin(SHARE_MEDIA.SINA)
        }
        binding.ivLoginQq.click {
            thirdLogin(SHARE_MEDIA.QQ)
        }
        // Unlike SMS login, requesting a code does not check the agreement; a blank number only
        // shows a toast and leaves the timestamp untouched.
        binding.tvCode.click {
            val phoneNumStr = binding.etPhoneNum.text.toString().trim()
            if (phoneNumStr.isBlank()) {
                Toast.makeText(
                    this@LoginMainActivity,
                    TextStrings.getText(R.string.login_phone_empty_error),
                    Toast.LENGTH_LONG
                ).show()
            } else {
                viewModel.sendSmsCode(phoneNumStr)
                // 添加验证码发送时间戳
                nextSendCodeTime = System.currentTimeMillis() + 60000
                // Disabled at once so a second tap cannot send again before the first tick. For a
                // send at time T the timestamp is T + 60000, and the first tick usually shows 59s
                // because the elapsed milliseconds are truncated.
                binding.tvCode.isClickable = false
                countDownHandler.sendEmptyMessage(0)
            }
        }
        // 手机号验证码登陆
        binding.tvLoginSms.click {
            // The fields are checked in order, so only the first empty one (number, then code) is
            // reported.
            if (checkAgreement()) {
                val phoneNumStr = binding.etPhoneNum.text.toString().trim()
                val smsCode = binding.etValidateCode.text.toString().trim()
                if (phoneNumStr.isBlank()) {
                    showLongToast(TextStrings.getText(R.string.login_phone_empty_error))
                } else if (smsCode.isBlank()) {
                    showLongToast(TextStrings.getText(R.string.login_phone_sms_code_empty_error))
                } else {
                    viewModel.loginByPhoneSms(phoneNumStr, smsCode)
                }
            }
        }
        binding.setAgreement()
        // 验证码发送成功
        LiveEventBus.get<Any>("SEND_SMS_CODE_SUCCESS").observe(this) {
            showLongToast(TextStrings.getText(R.string.login_send_sms_success_tips))
        }
        // Any LoginResponse posted while this screen observes, whether from SMS or third-party
        // login, finishes the login here.
        LiveEventBus.get(LoginResponse::class.java).observe(this) { resp ->
            Loginer.onLogin(resp)
            // 发送登录成功的通知
            LiveEventBus.get<Any>("EVENT_LOGIN_SUCCESS").post(null)
            finish()
        }
    }

    /**
     * A meta value of defaultAgreement equal to 1 pre-ticks the checkbox, and any other value or
     * missing meta leaves it unticked. The span offsets [0,6), [7,13) and [14,24) are hard-coded
     * against the text of login_xiyin_agreement and must be changed with that string; setSpan
     * throws if the text is shorter than 24 characters.
     */
    private fun LoginActivityMainBinding.setAgreement() {
        val metaResponse = BaseApplication.meta
        val defaultAgreement = metaResponse?.view?.user_journey?.extra?.defaultAgreement ?: 0
        cbAgreementTips.isChecked = defaultAgreement == 1
        val legal = metaResponse?.view?.legal?.extra
        val spannable = SpannableString(getString(R.string.login_xiyin_agreement))
        spannable.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // If the legal links or this URL are null, the tap does nothing.
                    legal?.privacyPolicy?.let { url ->
                        WebViewActivity.navigation(
                            this@LoginMainActivity,
                            url = url,
                            setToken = true,
                            showTitleBar = true,
                            title = "隐私政策"
                        )
                    }
                }

                // Drops the default underline so the range reads as coloured text.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ds.linkColor
                    ds.isUnderlineText = false
                }
            },
            0,
            6,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    BaseApplication.mApp,
                    R.color.color_457B9E
                )
            ), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Same pattern as the first range, for the service agreement URL.
                    legal?.servicePolicy?.let { url ->
                        WebViewActivity.navigation(
                            this@LoginMainActivity,
                            url = url,
                            setToken = true,
                            showTitleBar = true,
                            title = "服务协议"
                        )
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ds.linkColor
                    ds.isUnderlineText = false
                }
            },
            7,
            13,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    BaseApplication.mApp,
                    R.color.color_457B9E
                )
            ), 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Same pattern again, for the paid membership agreement URL.
                    legal?.userAgreement?.let { url ->
                        WebViewActivity.navigation(
                            this@LoginMainActivity,
                            url = url,
                            setToken = true,
                            showTitleBar = true,
                            title = "付费会员服务协议"
                        )
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ds.linkColor
                    ds.isUnderlineText = false
                }
            },
            14,
            24,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannable.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    BaseApplication.mApp,
                    R.color.color_457B9E
                )
            ), 14, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tvAgreement.text = spannable
        // Without LinkMovementMethod the ClickableSpans receive no taps.
        tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight stops the tapped range from flashing a background.
        tvAgreement.highlightColor = 0
    }

    /**
     * Returns the checkbox state and, only when unchecked, shows a centred toast, so callers can
     * simply return on false.
     */
    private fun checkAgreement(): Boolean {
        val flagCheck = binding.cbAgreementTips.isChecked
        if (!flagCheck) {
            val toast = Toast.makeText(this, "请先同意服务协议", Toast.LENGTH_LONG)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
        }
        return flagCheck
    }
    /**
     * 第三方授权登录，授权成功后请求后台登录
     */
    private fun thirdLogin(platform: SHARE_MEDIA) {
        if (checkAgreement()) {
            // Nothing is sent to the backend until the platform authorization succeeds.
            ShareUtils.thirdPartLogin(this, platform, object : ThirdPartLoginCallback {
                override fun onSuccess(loginBean: ThirdPartLoginBean?) {
                    LogUtil.i(TAG, "login suceess:$loginBean")
                    // The platform is mapped to the type string carried in ThirdLoginRequest;
                    // onCreateInit wires only these three platforms.
                    val type = when (platform) {
                        SHARE_MEDIA.WEIXIN -> "wechat"
                        SHARE_MEDIA.SINA -> "sina"
                        SHARE_MEDIA.QQ -> "qq"
                        else -> throw IllegalArgumentException("只支持qq、微信、新浪微博三种第三方登录")
                    }
                    viewModel.thirdPartLogin(
                        ThirdLoginRequest(
                            type = type,
                            data = loginBean!!
                        )
                    )
                }

                override fun onError(errorMsg: String) {
                    LogUtil.e(TAG, "login error:$errorMsg")
                    // Only the toast text depends on the platform; the failure is logged and the
                    // user stays on this screen.
                    val platformCn = when (platform) {
                        SHARE_MEDIA.WEIXIN -> "微信"
                        SHARE_MEDIA.SINA -> "微博"
                        SHARE_MEDIA.QQ -> "QQ"
                        else -> "第三方"
                    }
                    Toast.makeText(
                        BaseApplication.mApp,
                        platformCn + "登录失败，请尝试其他登录方式",
                        Toast.LENGTH_LONG
                    ).show()
                }

                // Nothing is shown when authorization starts.
                override fun onStart() {
                }
            })
        }
    }

    /**
     * handler刷新发送验证码时间
     */
    override fun handleMessage(msg: Message): Boolean {
        // Remaining seconds are truncated. For example, 42,300 ms left gives 42, so the label
        // shows "42s" and another tick is scheduled in 1 s. A timestamp of 0 or in the past gives
        // a value of 0 or less and restores the button, and with under 1000 ms left the button
        // re-enables slightly early.
        val countDownSeconds = ((nextSendCodeTime - System.currentTimeMillis()) / 1000).toInt()
        if (countDownSeconds > 0) {
            binding.tvCode.text = "${countDownSeconds}s"
            binding.tvCode.isClickable = false
            // 开启倒计时
            countDownHandler.sendEmptyMessageDelayed(0, 1000)
        } else {
            binding.tvCode.text = getString(R.string.login_click_acquire)
            binding.tvCode.isClickable = true
        }
        // Returning true marks the message as handled.
        return true
    }

    /**
     * 关闭界面时消除所有Handler消息
     */
    override fun onDestroy() {
        super.onDestroy()
        // Dropping pending ticks stops the handler from touching the binding after the screen is
        // gone; the companion timestamp is kept for the next instance.
        countDownHandler.removeCallbacksAndMessages(null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // UMShareAPI needs the activity result to complete the third-party authorization and call
        // back into thirdLogin's callback.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }
}

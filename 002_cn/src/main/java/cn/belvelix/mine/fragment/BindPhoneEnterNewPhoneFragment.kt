/*
 * Collects a new phone number for binding, checking it as the user types and again when Next is
 * tapped. The text watcher writes an error message into tvErrorTips, and the Next handler treats
 * any non-blank tip as a blocker, so both share that view as their state. A valid tap with the
 * agreement box ticked asks the shared BindPhoneViewModel to send an SMS code and broadcasts the
 * number on the event bus. When the success event arrives, the fragment posts GO_PAGE2 to move the
 * flow on, and setAgreementText turns the two policy titles into tappable links.
 */
package cn.belvelix.mine.fragment

import android.graphics.Color
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import cn.belvelix.common.activity.WebViewActivity
import cn.belvelix.common.base.BaseApplication
import cn.belvelix.common.base.BaseFragment
import cn.belvelix.common.utils.TextStrings
import cn.belvelix.common.utils.click
import cn.belvelix.login.R
import cn.belvelix.mine.databinding.MineFragmentEnterPhoneNumBinding
import cn.belvelix.mine.viewmodel.BindPhoneViewModel
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 *  Description 输入新手机号 绑定新手机号
 *
 */
class BindPhoneEnterNewPhoneFragment(private val viewModel: BindPhoneViewModel) : BaseFragment<MineFragmentEnterPhoneNumBinding>() {
    override fun initBinding(container: ViewGroup?): MineFragmentEnterPhoneNumBinding {
        return MineFragmentEnterPhoneNumBinding.inflate(layoutInflater)
    }

    override fun onCreateInit() {

        //输入框监听
        binding.etPhoneNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // The tip is cleared only when the text has exactly 11 characters; for example,
            // "1380013800" (10 characters) shows the format error. The length check uses the
            // untrimmed text, so spaces count toward the 11.
            override fun afterTextChanged(s: Editable?) {

                //空或者非法手机号提示
                val contentStr=s.toString()
                val errorTips=if (contentStr.isBlank()) {
                    TextStrings.getText(R.string.mine_bind_phone_empty_error)
                } else if (contentStr.length != 11) {
                    TextStrings.getText(R.string.mine_bind_phone_format_error)
                } else ""
                binding.tvErrorTips.text=errorTips
            }

        })

        setAgreementText()

        //下一步
        binding.llNext.click {
            //前置校验 非空
            if(!binding.tvErrorTips.text.toString().isBlank()){
                return@click
            }

            // Needed because the watcher has not run if the field was never edited, which leaves
            // the tip empty even though no number was entered.
            if (binding.etPhoneNum.text.toString().isBlank()) {
                binding.tvErrorTips.text = TextStrings.getText(R.string.mine_bind_phone_empty_error)
                return@click
            }

            if (!binding.cbRead.isChecked()) {
                Toast.makeText(mActivity, "请阅读并同意条款", Toast.LENGTH_LONG).apply {
                    setGravity(Gravity.CENTER, 0, 0)
                }.show()
                return@click
            }

            // 发送验证码
            val phoneNum=binding.etPhoneNum.text.toString().trim()
            viewModel.sendSmsCode(phoneNum)
            // Posted right after the request, before any success event arrives, so listeners get
            // the number even if sending fails.
            LiveEventBus.get<Any>("EVENT_PHONE_NUM").post(phoneNum)
        }

        // Observed with this fragment as lifecycle owner, so the handler stops along with the
        // fragment.
        LiveEventBus.get<Any>("BIND_PHONE_SEND_SMS_CODE_SUCCESS").observe(this) {
            LiveEventBus.get<Any?>("GO_PAGE2").post(null)
        }
    }

    /**
     * 设置隐私协议样式
     */
    private fun setAgreementText() {
        // Read once here; both links capture these values, and a missing URL makes the tapped link
        // do nothing.
        val legal = BaseApplication.meta?.view?.legal
        val extra = legal?.extra

        val text = "《隐私政策》、《服务协议》"
        val spannableString = SpannableString(text)

        // Range 0..6 covers the six characters of 《隐私政策》; index 6 is the separator 、, which stays
        // plain text.
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val url = extra?.privacyPolicy
                if (url != null) {
                    WebViewActivity.navigation(
                        mActivity, url, true, true,
                        "隐私政策"
                    )
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.setColor(ds.linkColor)
                ds.setUnderlineText(false)
            }
        }, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)


        // Range 7..13 covers 《服务协议》 up to the end of the 13-character string.
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val url = extra?.servicePolicy
                if (url != null) {
                    WebViewActivity.navigation(
                        mActivity, url, true, true,
                        "服务协议"
                    )
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.setColor(ds.linkColor)
                ds.setUnderlineText(false)
            }
        }, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding.tvAgreement.setText(spannableString)
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans; the
        // transparent highlight hides the flash on tap.
        binding.tvAgreement.setMovementMethod(LinkMovementMethod.getInstance())
        binding.tvAgreement.setHighlightColor(Color.TRANSPARENT)
    }

    /**
     * Overridden with an empty body, so this fragment does nothing in this hook.
     */
    override fun setStateBar() {}
}

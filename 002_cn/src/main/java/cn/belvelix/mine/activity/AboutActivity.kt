/*
 * Shows the about screen: app name, version, launcher icon, links to the common-questions and
 * feedback web pages, and a tappable agreement line. setAgreementText turns a string resource into
 * a SpannableString with three clickable, coloured ranges. Each range opens WebViewActivity on a
 * URL taken from BaseApplication.meta. The title bar's back arrow finishes the activity.
 */
package cn.belvelix.mine.activity

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import cn.belvelix.common.activity.WebViewActivity
import cn.belvelix.common.base.BaseActivity
import cn.belvelix.common.base.BaseApplication
import cn.belvelix.common.utils.click
import cn.belvelix.common.utils.getAppVersionName
import cn.belvelix.common.utils.setStatusBarLightMode
import cn.belvelix.mine.R
import cn.belvelix.mine.databinding.MineActivityAboutBinding
import com.jaeger.library.StatusBarUtil

/**
 * @Description: 关于我们的页面
 */
class AboutActivity : BaseActivity<MineActivityAboutBinding>() {

    override fun initBinding(): MineActivityAboutBinding {
        return MineActivityAboutBinding.inflate(layoutInflater)
    }

    override fun onCreateInit(savedInstanceState: Bundle?) {
        binding.tvAppName.text = "洗音"
        binding.tvVersion.text = "版本 ${getAppVersionName(this)}"
        binding.ivAppIcon.setImageResource(R.mipmap.ic_launcher)

        click(binding.llCommonQuestion) {
            WebViewActivity.navigateCustomerService(this)
        }

        click(binding.llFeedback) {
            WebViewActivity.navigateFeedback(this)
        }

        setAgreementText()

        binding.titleBar.setIvLeftOnClick {
            finish()
        }
    }

    private fun setAgreementText() {
        // legal.extra is read once here, so a later replacement of BaseApplication.meta is not
        // seen by the click handlers. The URL fields of the captured object are still read at tap
        // time. If it is null, every link tap does nothing.
        val metaInfo = BaseApplication.meta
        val legal = metaInfo?.view?.legal
        // The offsets used below are hard-coded character positions in this resource text. setSpan
        // throws IndexOutOfBoundsException if the text is shorter than 24 characters, and editing
        // or translating the string means moving them.
        val tv = SpannableString(getString(cn.belvelix.login.R.string.login_xiyin_agreement))
        val legalExtra = legal?.extra

        // Each range gets a ClickableSpan and a ForegroundColorSpan with the same bounds.
        // updateDrawState drops the underline and uses the paint's link colour, and the colour
        // span applies color_457B9E over the same characters.
        tv.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (legalExtra != null) {
                    val privacyPolicy = legalExtra.privacyPolicy
                    if (privacyPolicy != null) {
                        WebViewActivity.navigation(
                            this@AboutActivity, privacyPolicy, true, true, "隐私政策"
                        )
                    }
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ds.linkColor
                ds.isUnderlineText = false
            }
        }, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // End offsets are exclusive: the links cover characters 0–5, 7–12 and 14–23, leaving 6 and
        // 13 unclickable.
        tv.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    BaseApplication.mApp,
                    cn.belvelix.login.R.color.color_457B9E
                )
            ), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // The second range opens servicePolicy and the third userAgreement; each does nothing when
        // its URL is null.
        tv.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (legalExtra != null) {
                    val servicePolicy = legalExtra.servicePolicy
                    if (servicePolicy != null) {
                        WebViewActivity.navigation(
                            this@AboutActivity, servicePolicy, true, true, "服务协议"
                        )
                    }
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ds.linkColor
                ds.isUnderlineText = false
            }
        }, 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    BaseApplication.mApp,
                    cn.belvelix.login.R.color.color_457B9E
                )
            ), 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        tv.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (legalExtra != null) {
                    val userAgreement = legalExtra.userAgreement
                    if (userAgreement != null) {
                        WebViewActivity.navigation(
                            this@AboutActivity, userAgreement, true, true, "付费会员服务协议"
                        )
                    }
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ds.linkColor
                ds.isUnderlineText = false
            }
        }, 14, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    BaseApplication.mApp,
                    cn.belvelix.login.R.color.color_457B9E
                )
            ), 14, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.tvAgreement.text = tv
        // LinkMovementMethod is what makes ClickableSpan.onClick fire on taps inside the TextView.
        binding.tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight hides the background the movement method draws while a link is
        // pressed.
        binding.tvAgreement.highlightColor = Color.TRANSPARENT
    }

    override fun setStateBar() {
        // Makes the status bar translucent with alpha 0, then applies setStatusBarLightMode.
        StatusBarUtil.setTranslucent(this, 0)
        setStatusBarLightMode(this)
    }
}

/*
 * Makes a clickable text span whose kind picks what a tap does. Kinds 0 to 5 open a titled web
 * view through AppUiUtils.openWebViewWithTitle: the privacy policy, the service agreement or the
 * paid membership agreement, with 3 to 5 repeating 0 to 2. Any other kind records a
 * PrivacyConsentView tracking event tagged UserAgreement instead of opening a page.
 */
package login.ui

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.context.AppUiUtils
import app.dispatch2.DispatchHolder
import app.network2.ValueFactory

class AgreementSpan(val kind: Int) : ClickableSpan() {

    public override fun onClick(widget: View) {
        when (kind) {
            0 -> AppUiUtils.openWebViewWithTitle(
                    "https://legal.example/legel/user_private_policy/asmr_policy.html", "隐私政策"
            )

            1 -> AppUiUtils.openWebViewWithTitle(
                    "https://legal.example/legel/user_agreement/asmr_agreement.html", "服务协议"
            )

            2 -> AppUiUtils.openWebViewWithTitle(
                    "https://legal.example/legel/user_agreement/asmr_service.html", "付费会员服务协议"
            )

            3 -> AppUiUtils.openWebViewWithTitle(
                    "https://legal.example/legel/user_private_policy/asmr_policy.html", "隐私政策"
            )

            4 -> AppUiUtils.openWebViewWithTitle(
                    "https://legal.example/legel/user_agreement/asmr_agreement.html", "服务协议"
            )

            5 -> AppUiUtils.openWebViewWithTitle(
                    "https://legal.example/legel/user_agreement/asmr_service.html", "付费会员服务协议"
            )

            else -> {
                // ValueFactory(24) goes in as the first argument of trackEvent, alongside the
                // event.
                val action = ValueFactory(24)
                val event = DispatchHolder("PrivacyConsentView")
                event.putParam("AgreementType", "UserAgreement")
                AppUiUtils.trackEvent(action, event, null)
            }
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        // ClickableSpan draws underlined link text by default. Here only the link colour is kept
        // and the underline is switched off.
        ds.color = ds.linkColor
        ds.setUnderlineText(false)
    }
}

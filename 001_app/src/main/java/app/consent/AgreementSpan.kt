/*
 * A text span that, when tapped, sends a PrivacyConsentView event tagged AgreementType
 * PrivacyPolicy through handleUiAction, together with a DeferredAction on the host fragment.
 */
package app.consent

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.context.AppUiUtils
import app.dispatch2.DispatchHolder
import app.sequence.DeferredAction

class AgreementSpan(
    private val host: PrivacyPolicyFragment,
) : ClickableSpan() {

    override fun onClick(v: View) {
        val closeAction = DeferredAction(host, 11)
        val holder = DispatchHolder("PrivacyConsentView")
        holder.putParam("AgreementType", "PrivacyPolicy")
        AppUiUtils.handleUiAction(closeAction, holder, null)
    }

    override fun updateDrawState(ds: TextPaint) {
        // Keeps the paint's link colour but turns off the underline that ClickableSpan draws by
        // default.
        ds.color = ds.linkColor
        ds.isUnderlineText = false
    }
}

/*
 * A clickable text span that opens the privacy-policy page in a web view with a fixed title.
 */
package app.mine.ui

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.context.AppUiUtils
import cn.ps.common.bean.MetaInfo

class PrivacyPolicySpan(val linkEntries: MetaInfo.Legal.Extra?) : ClickableSpan() {
    override fun onClick(widget: View) {
        // If the extra or its privacy-policy link is null, the click does nothing.
        linkEntries?.privacyPolicy?.let {
            AppUiUtils.openWebViewWithTitle(
                it, "隐私政策"
            )
        }
    }

    /**
     * 添加此方法，ClickableSpan默认带有下划线，需要重写此方法来隐藏下划线
     *
     * @param ds TextPaint
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.color = ds.linkColor
        ds.isUnderlineText = false
    }
}

/*
 * A clickable text span that opens the service-agreement page in a web view with a fixed title.
 */
package app.mine.ui

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.context.AppUiUtils
import cn.ps.common.bean.MetaInfo

class ServicePolicySpan(val linkData: MetaInfo.Legal.Extra?) : ClickableSpan() {
    override fun onClick(widget: View) {
        // If the extra or its service-policy link is null, the click does nothing.
        linkData?.servicePolicy?.let {
            AppUiUtils.openWebViewWithTitle(
                it, "服务协议"
            )
        }
    }

    /**
     * ClickableSpan默认带有下划线，需要重写此方法来隐藏下划线
     *
     * @param ds TextPaint
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.color = ds.linkColor
        ds.isUnderlineText = false
    }
}

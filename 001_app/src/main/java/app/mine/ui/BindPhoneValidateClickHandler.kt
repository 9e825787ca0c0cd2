/*
 * Handles the validate-code fragment's clicks: kind 0 asks the view model to send a code to the
 * stored phone number, and any other kind submits the entered code. Submission first checks that
 * the code is complete and that an API base URL is set. It then sends a bind-phone request whose
 * result goes to LoginResultHandler, and posts on the GO_PAGE2 bus channel.
 */
package app.mine.ui

import android.widget.TextView
import app.common.LoginResultHandler
import databinding.BindPhoneValidateBinding
import app.handler.ApiHolder
import net.ApiConfig
import util.composeMaybe
import util.getSharedPrefString
import cn.ps.common.base.BaseApplication
import cn.ps.common.bean.BindPhoneRequest
import cn.ps.common.widget.MLTextView
import cn.ps.mine.fragment.BindPhoneEnterValidateCodeFragment
import com.jeremyliao.liveeventbus.LiveEventBus

class BindPhoneValidateClickHandler(
    val fragment: BindPhoneEnterValidateCodeFragment,
    val kind: Int
) : (Any?) -> Unit {

    override fun invoke(receiver: Any?) {
        when (kind) {
            0 -> {
                receiver as MLTextView
                (fragment.phoneNumber ?: return).let { fragment.viewModel.sendValidateCode(it) }
            }
            else -> {
                receiver as TextView
                // Any '-' still in the code counts as incomplete input, so only the tip text
                // changes and nothing is sent.
                if (fragment.code.indexOf('-') >= 0) {
                    (fragment.getBinding() as BindPhoneValidateBinding).tipText.text = "请输入完整的验证码"
                } else {
                    val phone = fragment.phoneNumber ?: return
                    val code = fragment.code
                    // No base URL configured yet: fall back to the default host
                    if (ApiConfig.baseUrl.isNullOrBlank()) {
                        val flag = BaseApplication.NO_FLAG
                        val host = getSharedPrefString("SP_NAME_COMMON", 0, "SP_KEY_HOST", "")
                        host?.length
                        ApiConfig.baseUrl = "http://203.0.113.1:81/asmr/"
                    }
                    composeMaybe(ApiHolder.instance.apiService.bindPhone(BindPhoneRequest(phone, code))).subscribe(
                        LoginResultHandler(3)
                    )
                    // This is posted right after subscribing rather than from the result handler,
                    // so it does not wait for the request's outcome.
                    LiveEventBus.get("GO_PAGE2", String::class.java).post("")
                }
            }
        }
    }
}

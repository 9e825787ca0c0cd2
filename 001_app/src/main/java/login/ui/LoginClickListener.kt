/*
 * Handles clicks on LoginMainActivity. Kind 0 requests an SMS code and any other kind logs in.
 * Each path reads fields from ActivityLoginMainBinding, trims them, and toasts and stops if a
 * required field is blank. Otherwise it shows loading, makes sure ApiConfig.baseUrl is non-blank,
 * then sends the request through ApiHolder's service and hands the outcome to LoginResultHandler:
 * 2 for sending the code, 1 for logging in. The login path first needs the agreement checkbox,
 * passes most root children to D_2.o, and records a LoginClick event before the request.
 */
package login.ui

import android.widget.TextView
import androidx.transition.D_2
import app.common.LoginResultHandler
import app.common.StringTranslator
import app.config.ApiConfig
import app.context.AppUiUtils
import app.dispatch2.DispatchHolder
import app.functions.Callback
import app.functions.NoArgAction
import app.handler.ApiHolder
import app.text.StringUtils
import app.util.composeMaybe
import app.util.getSharedPrefString
import app.util2.AndroidUtils
import cn.ps.common.bean.LoginSmsRequest
import cn.ps.common.bean.SmsCodeRequest
import cn.ps.login.activity.LoginMainActivity
import login.databinding.ActivityLoginMainBinding

class LoginClickListener(val activity: LoginMainActivity, val kind: Int) : Callback {

    override fun invoke(value: Any?): Any? {
        // The cast throws if the callback gets anything but a TextView. The view is not used after
        // that.
        value as TextView
        when (kind) {
            0 -> {
                var phone: String = (activity.getBinding() as ActivityLoginMainBinding).etPhone.getText().toString()
                // Trimming before the blank check makes input of only spaces count as empty, and '
                // 12 ' is sent as '12'.
                phone = StringUtils.trim(phone).toString()
                if (StringUtils.isBlank(phone)) {
                    activity.showToastWithGravity(
                            StringTranslator.translateResource(2131755246), 1, 17
                    )
                } else {
                    // Nothing in this method hides the loading indicator again.
                    activity.showLoading()
                    // makes sure the view model is created
                    activity.viewModel
                    val v = phone
                    val baseUrl = ApiConfig.baseUrl
                    // A null or blank base URL is replaced before the service is reached, so the
                    // request is built with a non-blank ApiConfig.baseUrl.
                    if (baseUrl == null || StringUtils.isBlank(baseUrl)) {
                        val host = getSharedPrefString("SP_NAME_COMMON", 0, "SP_KEY_HOST", "")
                        host?.length
                        ApiConfig.baseUrl = "http://203.0.113.10:81/asmr/"
                    }
                    ApiHolder.instance.service.sendSmsCode(
                            SmsCodeRequest(v)
                    ).composeMaybe().subscribe(LoginResultHandler(2))
                }
            }

            else -> {
                // With the box unchecked, notifyConsent is passed to trackEvent as the action, and
                // no field is read or request sent.
                val switch = (activity.getBinding() as ActivityLoginMainBinding).cbAgreement.isChecked()
                if (!switch) {
                    AppUiUtils.trackEvent(NoArgAction(activity::notifyConsent), DispatchHolder("LoginConsent"), null)
                } else {
                    var str1 = (activity.getBinding() as ActivityLoginMainBinding).etPhone.getText().toString()
                    str1 = StringUtils.trim(str1).toString()
                    val str2 = (activity.getBinding() as ActivityLoginMainBinding).etCode.getText().toString()
                    val str = StringUtils.trim(str2).toString()
                    // The phone is checked before the code, so with both blank only the phone
                    // toast appears.
                    if (StringUtils.isBlank(str1)) {
                        activity.showToastWithGravity(
                                StringTranslator.translateResource(2131755246), 1, 80
                        )
                    } else {
                        if (StringUtils.isBlank(str)) {
                            activity.showToastWithGravity(
                                    StringTranslator.translateResource(2131755247), 1, 80
                            )
                        } else {
                            // This runs only after both fields pass validation, so a blank field
                            // leaves the layout untouched. Only the two listed ids are skipped.
                            for (childrenSequence in AndroidUtils.children((activity.getBinding() as ActivityLoginMainBinding).clRoot)) {
                                val id = childrenSequence.getId()
                                if (id != 2131362718 && id != 2131362700) {
                                    D_2.o(childrenSequence, false)
                                }
                            }
                            activity.showLoading()
                            // makes sure the view model is created
                            activity.viewModel
                            // The event is recorded only after validation, so it counts submitted
                            // attempts, not taps.
                            val event = DispatchHolder("LoginClick")
                            event.putParam("RegType", "Sms")
                            AppUiUtils.trackEvent(null, event, null)
                            val baseUrl = ApiConfig.baseUrl
                            if (baseUrl == null || StringUtils.isBlank(baseUrl)) {
                                val host = getSharedPrefString("SP_NAME_COMMON", 0, "SP_KEY_HOST", "")
                                host?.length
                                ApiConfig.baseUrl = "http://203.0.113.10:81/asmr/"
                            }
                            val loginRequest = LoginSmsRequest(str1, str)
                            ApiHolder.instance.service.loginBySms(
                                    loginRequest
                            ).composeMaybe()
                                    .subscribe(LoginResultHandler(1))
                        }
                    }
                }
            }
        }
        // Every path returns Unit, including validation failures.
        return Unit
    }
}

/*
 * Hosts the membership web page and carries out the payments that page asks for. The page calls
 * VipApi.callPayment, which posts an H5PaymentInfo on LiveEventBus; this activity observes it and
 * hands alipay or wechat requests to VipViewModel. AliPayResult and WXPayResult events then come
 * back over the bus. On success the page is told through the callPaymentResult JS handler and the
 * user info is refreshed; otherwise the result message is toasted. The observers are bound to this
 * activity's lifecycle, so they stop with it.
 */
package cn.belvelix.common.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import cn.belvelix.common.base.BaseApplication
import cn.belvelix.common.bean.AliPayResult
import cn.belvelix.common.bean.H5PayResultInfo
import cn.belvelix.common.bean.H5PaymentInfo
import cn.belvelix.common.bean.WXPayResult
import cn.belvelix.common.utils.LogUtil
import cn.belvelix.common.utils.Loginer
import cn.belvelix.common.viewmodel.VipViewModel
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus

class VipActivity : WebViewActivity() {

    companion object {

        const val TAG = "VipActivity"

        /**
         * Name of the JS handler the page must register to receive the payment result.
         */
        const val H5_PAY_RESULT_METHOD = "callPaymentResult"

        /**
         * Opens the page only for a logged-in user who is not a visitor and whose app metadata
         * holds a membership URL. With no URL nothing happens. Without a proper login, a
         * NEED_LOGIN event with a null payload is posted instead.
         */
        fun navigation(context: Context) {
            if (Loginer.isLogin() && !Loginer.isVisitor()) {
                val membership = BaseApplication.meta?.view?.h5_url?.extra?.membership
                if (!membership.isNullOrEmpty()) {
                    val intent = Intent(context, VipActivity::class.java).apply {
                        putExtra(URL, membership)
                        putExtra(SET_TOKEN, true)
                        putExtra(TITLE, "洗音 ENJOY")
                        putExtra(SHOW_TITLE_BAR, true)
                        putExtra(
                            TITLE_BAR_BG,
                            ContextCompat.getColor(
                                BaseApplication.mApp,
                                cn.belvelix.common.R.color.common_vip_bg
                            )
                        )
                        putExtra(TITLE_COLOR, Color.WHITE)
                        putExtra(TITLE_IV_LEFT_SRC, cn.belvelix.common.R.mipmap.ic_back_white)
                        putExtra(
                            STATE_BAR_COLOR,
                            ContextCompat.getColor(
                                BaseApplication.mApp,
                                cn.belvelix.common.R.color.common_vip_bg
                            )
                        )
                        // False skips the setStatusBarLightMode call in WebViewActivity.initView
                        // for this dark-coloured page.
                        putExtra(STATE_BAR_LIGHT_MODE, false)
                    }
                    context.startActivity(intent)
                }
            } else {
                LiveEventBus.get<Any?>("NEED_LOGIN").post(null)
            }
        }

    }

    val viewModel by viewModels<VipViewModel>()

    /**
     * Overridden with an empty body; status bar colour and mode come from the intent extras read
     * in initView.
     */
    override fun setStateBar() {

    }

    override fun onCreateInit(savedInstanceState: Bundle?) {
        // The base setup configures the web view and loads the URL first. The bridge object added
        // next has a null namespace, so page script calls callPayment directly.
        super.onCreateInit(savedInstanceState)

        // h5支付回调
        binding.dWebView.addJavascriptObject(VipApi(), null)

        // 业务提供的api支付
        LiveEventBus.get(H5PaymentInfo::class.java).observe(this, Observer {
            // Any type other than alipay or wechat is ignored.
            when (it.type) {
                "alipay" -> viewModel.createAliOrder(this, it)
                "wechat" -> viewModel.createWxOrder(it)
            }
        })

        // 阿里支付结果
        LiveEventBus.get(AliPayResult::class.java).observe(this, Observer {
            LogUtil.i(TAG, "aliPay result: $it")
            // Status 9000 is the only one treated as success. Any other status shows memo only
            // when it has text, so a blank memo fails with no message.
            if (it.resultStatus == "9000") {
                // 支付成功
                callJsPaySuccess()
                Loginer.updateUserInfo()
                Toast.makeText(this, "支付成功", Toast.LENGTH_LONG).show()
            } else if (!it.memo.isNullOrBlank()) {
                Toast.makeText(this, it.memo, Toast.LENGTH_LONG).show()
            }
        })

        // 微信支付结果
        LiveEventBus.get(WXPayResult::class.java).observe(this, Observer {
            LogUtil.i(TAG, "wxPay result: $it")
            // errorCode 0 is success. Other codes follow the same rule as Alipay: a toast appears
            // only if there is a message.
            if (it.errorCode == 0) {
                callJsPaySuccess()
                Loginer.updateUserInfo()
                Toast.makeText(this, "支付成功", Toast.LENGTH_LONG).show()
            } else if (!it.errorMsg.isNullOrBlank()) {
                Toast.makeText(this, it.errorMsg, Toast.LENGTH_LONG).show()
            }
        })

    }

    // 处理支付成功
    private fun callJsPaySuccess() {
        // Passes one argument, the JSON string of H5PayResultInfo(true), which the page must
        // parse. Only success is ever reported to the page; failures reach the user only as
        // toasts.
        binding.dWebView.callHandler(H5_PAY_RESULT_METHOD, arrayOf<Any>(Gson().toJson(H5PayResultInfo(true))))
    }

}

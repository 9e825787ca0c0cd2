/*
 * Starts in-app payments. Each method asks the API to create an order from the H5PaymentInfo, then
 * hands the returned order to the WeChat or Alipay SDK. Outcomes go out as LiveEventBus events
 * keyed by WXPayResult or AliPayResult, not as return values. The WeChat path also registers the
 * app id before each request.
 */
package cn.belvelix.common.viewmodel

import android.app.Activity
import android.app.Application

import cn.belvelix.common.base.BaseApplication
import cn.belvelix.common.base.BaseViewModel
import cn.belvelix.common.bean.AliOrderInfo
import cn.belvelix.common.bean.AliPayResult
import cn.belvelix.common.bean.H5PaymentInfo
import cn.belvelix.common.bean.WXPayResult
import cn.belvelix.common.bean.WxOrderInfo
import cn.belvelix.common.retrofit.helper.RetrofitManager
import cn.belvelix.common.retrofit.helper.utils.BaseMaybeObserver
import cn.belvelix.common.retrofit.helper.utils.RxJavaUtils
import cn.belvelix.common.utils.LogUtil

import com.alipay.sdk.app.PayTask
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import io.reactivex.schedulers.Schedulers

class VipViewModel(app: Application) : BaseViewModel(app) {

    companion object {
        private const val TAG = "VipViewModel"
    }

    fun createWxOrder(paymentInfo: H5PaymentInfo) {
        RetrofitManager.get().apiService().createWxOrder(paymentInfo).compose(RxJavaUtils.maybeToMain())
            .subscribe(object : BaseMaybeObserver<WxOrderInfo>() {
                override fun onMaybeSuccess(response: WxOrderInfo) {
                    LogUtil.i(TAG, "WxOrderInfo: $response")
                    // Fall back to the built-in app id when the server config has none
                    val appId = BaseApplication.meta?.view?.app_config?.extra?.wechat_app_id ?: "WECHAT_APP_ID_PLACEHOLDER"
                    // The api object is created and registered with the same id that is then put
                    // into the request.
                    val wxApi = WXAPIFactory.createWXAPI(getApplication(), appId)
                    wxApi.registerApp(appId)
                    val req = PayReq()
                    req.appId = appId
                    req.partnerId = response.data.wxMchId
                    req.prepayId = response.data.prepayId
                    req.packageValue = response.data.packageVal
                    req.nonceStr = response.data.nonceStr
                    req.timeStamp = response.data.timeStamp
                    req.sign = response.data.sign
                    // A false result from sendReq means the request never reached WeChat, so a -3
                    // result is posted here; when it returns true, this method posts nothing.
                    if (!wxApi.sendReq(req)) {
                        LiveEventBus.get(WXPayResult::class.java).post(WXPayResult(-3, "参数错误"))
                    }
                }

            })
    }

    fun createAliOrder(activity: Activity, paymentInfo: H5PaymentInfo) {
        // With subscribeOn(Schedulers.io()) and no observeOn, onMaybeSuccess runs on an io thread,
        // which keeps the blocking payV2 call off the main thread.
        RetrofitManager.get().apiService().createAliOrder(paymentInfo).subscribeOn(Schedulers.io())
            .subscribe(object : BaseMaybeObserver<AliOrderInfo>() {
                override fun onMaybeSuccess(response: AliOrderInfo) {
                    LogUtil.i(TAG, "AliOrderInfo: $response")
                    val payTask = PayTask(activity)
                    // payV2 returns only after the Alipay flow ends, and its result is wrapped in
                    // AliPayResult and posted whatever the outcome.
                    LiveEventBus.get(AliPayResult::class.java).post(AliPayResult(payTask.payV2(response.data.orderInfo, true)))

                }

            })
    }

}

/*
 * Handles the network response to a payment order request in one of two modes, fixed by type. With
 * type 0 the body is a PayRespBean: a retCode of 200 runs d_2 on a new thread with the pay params
 * and trade number, and any other retCode hides loading and shows retMsg. Any other type reads the
 * body as a WxPayBean and sends a PayReq through the activity's WeChat API. In both modes an error
 * hides loading and shows a failure toast.
 */
package app.pay

import android.text.TextUtils
import app.rx.NetworkErrorObserver
import app.ui.ObjectHolder
import cn.ps.asmr.activity.PayActivity
import cn.belvelix.common.base.BaseActivity
import cn.ps.common.bean.PayRespBean
import cn.ps.common.bean.WxPayBean
import com.google.android.exoplayer2.drm.d_2
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class PayResultCallback(private val holder: ObjectHolder,private val activity: PayActivity,private val type:Int):
    NetworkErrorObserver(){
    override fun handleResponse(body: Any) {
        when(type){
            0->{
                val resp = body as PayRespBean?
                if (resp!!.retCode == 200) { // 下单成功
                    // The PayActivity here comes from holder.holder, not from the activity field,
                    // and the cast throws ClassCastException if the holder keeps another type.
                    val alipay = d_2(holder.holder as PayActivity,2,resp.payParams!!,resp.tradeNo!!)
                    Thread(alipay).start()
                } else { // 下单异常
                    activity.hideLoading()
                    if (!TextUtils.isEmpty(resp.retMsg)) {
                        BaseActivity.showToast(activity, resp.retMsg)
                    }
                }
            }
            else->{
                val bean = body as WxPayBean?
                val then = holder.holder as PayActivity
                then.hideLoading()
                // The WeChat API object is created and registered only while wxApi is null, using
                // that bean's wxAppId, and the activity reuses it on later responses.
                if (then.wxApi == null) {
                    then.wxApi = WXAPIFactory.createWXAPI(then, bean!!.wxAppId, true)
                    then.wxApi!!.registerApp(bean.wxAppId)
                }
                if (!then.wxApi!!.isWXAppInstalled) {
                    BaseActivity.showToast(then, "您的设备未安装微信客户端")
                } else {
                    // The trade number is stored on the activity before the request is sent.
                    then.tradeNo = bean!!.tradeNo
                    val request = PayReq()
                    request.appId = bean.wxAppId
                    request.partnerId = bean.wxMchId
                    request.prepayId = bean.prepayId
                    request.packageValue = bean.packageVal
                    request.nonceStr = bean.nonceStr
                    request.timeStamp = bean.timeStamp
                    request.sign = bean.sign
                    request.extData = "app data"
                    then.wxApi!!.sendReq(request)
                }
            }
        }

    }

    override fun onError(e: Throwable) {
        when(type){
            0->{
                super.onError(e)
                activity.hideLoading()
                BaseActivity.showToast(activity, "支付失败")
            }
            else->{
                super.onError(e)
                activity.hideLoading()
                BaseActivity.showToast(activity, "支付失败")
            }
        }

    }

    /**
     * Only type 1 does anything on completion; every other type ignores it.
     */
    override fun onComplete() {
        when(type){
            1->{
                activity.hideLoading()
            }
        }

    }
}

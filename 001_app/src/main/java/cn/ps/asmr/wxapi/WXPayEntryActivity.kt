/*
 * Entry activity for WeChat SDK callbacks. onCreate and onNewIntent hand the incoming intent to an
 * IWXAPI, which calls onReq or onResp on this activity. onResp acts only on pay responses: success
 * posts two LiveEventBus events, any other code shows a toast. The activity finishes after every
 * response.
 */
package cn.ps.asmr.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import cn.belvelix.common.base.BaseApplication
import cn.belvelix.common.bean.WXPayResult
import cn.belvelix.common.utils.LogUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXPayEntryActivity : Activity(), IWXAPIEventHandler {
    lateinit var api: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The app id comes from metadata held on BaseApplication; a null anywhere in that chain
        // falls back to the fixed string.
        val appId = BaseApplication.meta?.view?.app_config?.extra?.wechat_app_id ?: "YOUR_WECHAT_APP_ID"

        api = WXAPIFactory.createWXAPI(this, appId)
        api.handleIntent(intent, this@WXPayEntryActivity)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent in step with the newest intent before it is handled.
        setIntent(intent)
        api.handleIntent(intent, this@WXPayEntryActivity)
    }

    override fun onReq(req: BaseReq) {

    }

    override fun onResp(resp: BaseResp?) {
        // Null responses and responses of other types skip straight to finish.
        if (resp != null && resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            LogUtil.d("WXPayEntryActivity", "微信支付结果： $resp")
            // Only errCode 0 counts as paid; every other code shows the toast and posts nothing.
            if (resp.errCode == 0) {
                // The empty string is only a signal to listeners of this key.
                LiveEventBus.get("EVENT_NOTIFY_QUERY_PAY_STATUS", String::class.java).post("")
                // the VIP page (VipActivity) waits for the result under its own event
                LiveEventBus.get(WXPayResult::class.java).post(WXPayResult(resp.errCode, resp.errStr))
            } else {
                Toast.makeText(this@WXPayEntryActivity, "支付未完成", Toast.LENGTH_SHORT).show()
            }
        }
        // Runs for every response, so the activity never stays on screen.
        finish()
    }
}

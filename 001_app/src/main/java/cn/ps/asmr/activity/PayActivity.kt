package cn.ps.asmr.activity

import A.composeMaybe
import A.getSharedPrefString
import A0.ObjectHolder
import A1.AuthClient
import D0.TaskObserver
import E0.ApiHolder
import K1.ApiConfig
import G2.StringUtils
import app.context.AppUiUtils
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelLazy
import cn.ps.asmr.R
import cn.ps.asmr.viewmodel.PayViewModel
import cn.ps.common.base.BaseActivity
import cn.ps.common.base.BaseApplication
import cn.ps.common.bean.PayMetaBean
import cn.ps.common.widget.TextViewWithoutPadding
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.JsonObject
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mm.opensdk.openapi.IWXAPI
import app.callbacks.PayActivityClickListener
import app.callbacks.PayDefaultFactoryGetter
import app.callbacks.PayStatusObserver
import app.callbacks.PayStatusRunnable
import app.callbacks.PayStoreProvider
import app.ui.binding.SettingsBinding

@Route(path = "/app/pay")
class PayActivity : BaseActivity<SettingsBinding>(), View.OnClickListener {

    var holder: ObjectHolder? = null
    var wxApi: IWXAPI? = null
    var vipPrice = 0
    var tradeNo: String? = null
    var payState = 0
    var refId = ""
    var vipValue = 0

    init {
        ViewModelLazy(PayViewModel::class, PayStoreProvider(this, 0), PayDefaultFactoryGetter(this), PayStoreProvider(this, 1))
    }

    fun highlightOptions(rowList: ArrayList<TextView>, tvList: ArrayList<TextView>) {
        val blue = resources.getColor(R.color.common_toast_blue)
        val white = resources.getColor(com.google.android.exoplayer2.ui.R.color.exo_white)
        for (tv in rowList) {
            tv.setTextColor(blue)
        }
        for (tv in tvList) {
            tv.setTextColor(white)
        }
    }

    override fun onClick(v: View) {
        // 付费会员服务协议入口
        if (v.id == 2131362649) {
            BaseApplication.metaInfo?.view?.legal?.extra?.servicePolicy?.let {
                AppUiUtils.openWebPage(it, "付费会员服务协议")
            }
        }
    }

    override fun createBinding(): SettingsBinding {
        val rootView = layoutInflater.inflate(R.layout.act_pay, null, false)
        val missing = { id: Int ->
            NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        }
        val checkboxPrivacy = AppUiUtils.findChildView<AppCompatCheckBox>(2131361901, rootView) ?: throw missing(2131361901)
        val checkboxProtocol = AppUiUtils.findChildView<AppCompatCheckBox>(2131361903, rootView) ?: throw missing(2131361903)
        val iconIv = AppUiUtils.findChildView<ImageView>(2131362149, rootView) ?: throw missing(2131362149)
        AppUiUtils.findChildView<ImageView>(2131362179, rootView) ?: throw missing(2131362179)
        val loadingView = AppUiUtils.findChildView<RelativeLayout>(2131362242, rootView) ?: throw missing(2131362242)
        AppUiUtils.findChildView<LinearLayout>(2131362255, rootView) ?: throw missing(2131362255)
        val rowA = AppUiUtils.findChildView<RelativeLayout>(2131362270, rootView) ?: throw missing(2131362270)
        val rowB = AppUiUtils.findChildView<RelativeLayout>(2131362289, rootView) ?: throw missing(2131362289)
        val rowC = AppUiUtils.findChildView<RelativeLayout>(2131362309, rootView) ?: throw missing(2131362309)
        val rowD = AppUiUtils.findChildView<RelativeLayout>(2131362310, rootView) ?: throw missing(2131362310)
        val rowE = AppUiUtils.findChildView<RelativeLayout>(2131362380, rootView) ?: throw missing(2131362380)
        val textViewA = AppUiUtils.findChildView<TextViewWithoutPadding>(2131362630, rootView) ?: throw missing(2131362630)
        val textViewB = AppUiUtils.findChildView<TextViewWithoutPadding>(2131362631, rootView) ?: throw missing(2131362631)
        val textViewC = AppUiUtils.findChildView<TextViewWithoutPadding>(2131362632, rootView) ?: throw missing(2131362632)
        val textViewD = AppUiUtils.findChildView<TextViewWithoutPadding>(2131362633, rootView) ?: throw missing(2131362633)
        val valueA = AppUiUtils.findChildView<TextView>(2131362649, rootView) ?: throw missing(2131362649)
        val textViewE = AppUiUtils.findChildView<TextViewWithoutPadding>(2131362664, rootView) ?: throw missing(2131362664)
        val valueB = AppUiUtils.findChildView<TextView>(2131362665, rootView) ?: throw missing(2131362665)
        val textViewF = AppUiUtils.findChildView<TextViewWithoutPadding>(2131362666, rootView) ?: throw missing(2131362666)
        val textViewG = AppUiUtils.findChildView<TextViewWithoutPadding>(2131362667, rootView) ?: throw missing(2131362667)
        val valueC = AppUiUtils.findChildView<TextView>(2131362707, rootView) ?: throw missing(2131362707)
        AppUiUtils.findChildView<TextView>(2131362716, rootView) ?: throw missing(2131362716)
        val valueD = AppUiUtils.findChildView<TextView>(2131362719, rootView) ?: throw missing(2131362719)
        val valueE = AppUiUtils.findChildView<TextView>(2131362720, rootView) ?: throw missing(2131362720)
        val textViewH = AppUiUtils.findChildView<TextViewWithoutPadding>(2131362721, rootView) ?: throw missing(2131362721)
        val textViewI = AppUiUtils.findChildView<TextViewWithoutPadding>(2131362722, rootView) ?: throw missing(2131362722)
        AppUiUtils.findChildView<TextView>(2131362742, rootView) ?: throw missing(2131362742)
        AppUiUtils.findChildView<TextView>(2131362743, rootView) ?: throw missing(2131362743)
        return SettingsBinding(
            rootView as NestedScrollView, checkboxPrivacy, checkboxProtocol, iconIv,
            loadingView, rowA, rowB, rowC, rowD, rowE,
            textViewA, textViewB, textViewC, textViewD, valueA,
            textViewE, valueB, textViewF, textViewG, valueC,
            valueD, valueE, textViewH, textViewI
        )
    }

    companion object {
        @JvmField
        var payMeta: PayMetaBean? = null
    }

    override fun initData() {
        this.getSharedPreferences("SP_NAME_COMMON", 0)
        val obj: ObjectHolder = ObjectHolder()
        obj.value = this
        this.holder = obj
        var laber = payMeta!!.view!!.vip!!.extra?.get(2)
        if (laber != null) {
            binding.tvLabelA.text = laber.label
            binding.tvLabelB.text = laber.text?.foot ?: ""
            binding.tvLabelC.text = (laber.price?.div(100)).toString()
        }
        laber = payMeta!!.view!!.vip!!.extra?.get(1)
        if (laber != null) {
            binding.tvLabelE.text = laber.label
            binding.tvValueB.text = laber.text?.foot ?: ""
            binding.tvLabelF.text = (laber.price?.div(100)).toString()
        }
        laber = payMeta!!.view!!.vip!!.extra?.get(0)
        if (laber != null) {
            binding.tvValueD.text = laber.label
            binding.tvValueE.text = laber.text?.foot ?: ""
            binding.tvLabelH.text = (laber.price?.div(100)).toString()
        }
        if (TextUtils.isEmpty(refId)) {
            refId = laber!!.refid!!
            vipPrice = laber.price!!
            vipValue = laber.value!!
        }

        binding.tvLabelB.isSelected = true
        binding.tvValueB.isSelected = true
        binding.tvValueE.isSelected = true

        BaseApplication.metaInfo?.view?.app_config?.extra?.wechat_app_id?.let {
            binding.rowD.visibility = if (it.length > 0) View.VISIBLE else View.GONE
        }

        binding.checkboxPrivacy.setOnClickListener(PayActivityClickListener(this, 0))

        binding.checkboxProtocol.setOnClickListener(PayActivityClickListener(this, 1))

        binding.rowD.setOnClickListener(PayActivityClickListener(this, 2))

        binding.rowA.setOnClickListener(PayActivityClickListener(this, 3))

        binding.rowB.setOnClickListener(PayActivityClickListener(this, 4))

        binding.rowC.setOnClickListener(PayActivityClickListener(this, 5))

        binding.rowE.setOnClickListener(PayActivityClickListener(this, 6))

        binding.iconIv.setOnClickListener(PayActivityClickListener(this, 7))

        binding.tv23.visibility = View.VISIBLE
        binding.tv23.text = "《${resources.getString(R.string.app_name)}付费会员服务协议》"

        binding.tv23.setOnClickListener(this)
        binding.tvCharge.setOnClickListener(PayActivityClickListener(this, 8))

        LiveEventBus.get("EVENT_NOTIFY_PAY_CHANGED", String::class.java).observe(this, PayStatusObserver(this, 0))

        LiveEventBus.get("EVENT_NOTIFY_QUERY_PAY_STATUS", String::class.java).observe(this, PayStatusObserver(this, 1))
    }

    override fun initView() {
        AuthClient.addStatusBarPadding(this, binding.topView)
    }

    fun requestPayOrder(attempt: Int, orderNo: String) {
        if (attempt == 0) {
            runOnUiThread(PayStatusRunnable(this, 0))
        }
        // 超过重试次数后不再查询
        if (attempt > 2) {
            runOnUiThread(PayStatusRunnable(this, 1))
            return
        }
        val transNo = JsonObject()
        transNo.addProperty("tradeNo", orderNo)
        val obj: ObjectHolder = this.holder!!
        val activity: PayActivity = obj.value as PayActivity

        val baseUrl = ApiConfig.baseUrl
        // 未配置服务器地址时使用默认地址
        if (baseUrl == null || StringUtils.isBlankString(baseUrl)) {
            val fetchBaseUrl: String = getSharedPrefString("SP_NAME_COMMON", 0, "SP_KEY_HOST", "")?.apply {
                length
            } ?: ""
            val host = "http://203.0.113.1:81/asmr/"
            ApiConfig.baseUrl = host
        }

        ApiHolder.instance.api.queryOrder(transNo)
                .composeMaybe()
                .subscribe(TaskObserver(obj, 1, transNo, activity))
    }
}

/*
 * Shows the VIP purchase screen. onCreateInit fills three plan rows from the static payMeta,
 * preselects the plan at extra index 0, and wires each row, checkbox and link to a click handler.
 * initBinding inflates act_pay and packs its views into the SettingsBinding that the other methods
 * read. Payment results arrive on two LiveEventBus channels, and requestPayOrder queries the order
 * status up to three times. payMeta must be set before the activity starts, and onCreateInit must
 * run before requestPayOrder because it installs the holder the query reads.
 */
package cn.ps.asmr.activity

import android.os.Bundle
import app.ui.ObjectHolder
import app.notify.TaskObserver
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
import cn.belvelix.common.base.BaseActivity
import cn.belvelix.common.base.BaseApplication
import cn.belvelix.common.retrofit.helper.RetrofitManager
import cn.belvelix.common.retrofit.helper.utils.RxJavaUtils
import cn.ps.common.bean.PayMetaBean
import cn.ps.common.widget.TextViewWithoutPadding
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.JsonObject
import com.jaeger.library.StatusBarUtil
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

    /**
     * Wrapper whose holder points back at this activity; it is set in onCreateInit and
     * requestPayOrder requires it to be non-null.
     */
    var holder: ObjectHolder? = null
    var wxApi: IWXAPI? = null
    /**
     * vipPrice, refId and vipValue describe the chosen plan. onCreateInit fills them from extra[0]
     * only while refId is still empty, so a plan that is already set is kept.
     */
    var vipPrice = 0
    var tradeNo: String? = null
    var payState = 0
    var refId = ""
    var vipValue = 0

    init {
        ViewModelLazy(PayViewModel::class, PayStoreProvider(this, 0), PayDefaultFactoryGetter(this), PayStoreProvider(this, 1))
    }

    /**
     * Sets every view in rowList to the blue toast colour and every view in tvList to white. The
     * white pass runs second, so a view that appears in both lists ends up white.
     */
    fun highlightOptions(rowList: List<TextView>, tvList: List<TextView>) {
        val blue = resources.getColor(R.color.common_toast_blue)
        val white = resources.getColor(com.google.android.exoplayer2.ui.R.color.exo_white)
        for (tv in rowList) {
            tv.setTextColor(blue)
        }
        for (tv in tvList) {
            tv.setTextColor(white)
        }
    }

    /**
     * Only valueA uses this activity as its listener, and its id is the one looked up for valueA
     * in initBinding. The policy page opens only when every link down to servicePolicy is
     * non-null; otherwise the click does nothing.
     */
    override fun onClick(v: View) {
        // 付费会员服务协议入口
        if (v.id == 2131362649) {
            BaseApplication.meta?.view?.legal?.extra?.servicePolicy?.let {
                AppUiUtils.openWebViewWithTitle(it, "付费会员服务协议")
            }
        }
    }

    /**
     * Inflates act_pay without a parent, then looks up each view by id and throws a
     * NullPointerException naming the resource as soon as one is absent. Some views are checked
     * only for presence and are not passed on. The rest go to SettingsBinding by position, so
     * their order must match its parameters.
     */
    override fun initBinding(): SettingsBinding {
        val rootView = layoutInflater.inflate(R.layout.act_pay, null, false)
        val missing = { id: Int ->
            NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        }
        val checkboxPrivacy = AppUiUtils.findChildView(2131361901, rootView) as AppCompatCheckBox? ?: throw missing(2131361901)
        val checkboxProtocol = AppUiUtils.findChildView(2131361903, rootView) as AppCompatCheckBox? ?: throw missing(2131361903)
        val iconIv = AppUiUtils.findChildView(2131362149, rootView) as ImageView? ?: throw missing(2131362149)
        AppUiUtils.findChildView(2131362179, rootView) as ImageView? ?: throw missing(2131362179)
        val loadingView = AppUiUtils.findChildView(2131362242, rootView) as RelativeLayout? ?: throw missing(2131362242)
        AppUiUtils.findChildView(2131362255, rootView) as LinearLayout? ?: throw missing(2131362255)
        val rowA = AppUiUtils.findChildView(2131362270, rootView) as RelativeLayout? ?: throw missing(2131362270)
        val rowB = AppUiUtils.findChildView(2131362289, rootView) as RelativeLayout? ?: throw missing(2131362289)
        val rowC = AppUiUtils.findChildView(2131362309, rootView) as RelativeLayout? ?: throw missing(2131362309)
        val rowD = AppUiUtils.findChildView(2131362310, rootView) as RelativeLayout? ?: throw missing(2131362310)
        val rowE = AppUiUtils.findChildView(2131362380, rootView) as RelativeLayout? ?: throw missing(2131362380)
        val textViewA = AppUiUtils.findChildView(2131362630, rootView) as TextViewWithoutPadding? ?: throw missing(2131362630)
        val textViewB = AppUiUtils.findChildView(2131362631, rootView) as TextViewWithoutPadding? ?: throw missing(2131362631)
        val textViewC = AppUiUtils.findChildView(2131362632, rootView) as TextViewWithoutPadding? ?: throw missing(2131362632)
        val textViewD = AppUiUtils.findChildView(2131362633, rootView) as TextViewWithoutPadding? ?: throw missing(2131362633)
        val valueA = AppUiUtils.findChildView(2131362649, rootView) as TextView? ?: throw missing(2131362649)
        val textViewE = AppUiUtils.findChildView(2131362664, rootView) as TextViewWithoutPadding? ?: throw missing(2131362664)
        val valueB = AppUiUtils.findChildView(2131362665, rootView) as TextView? ?: throw missing(2131362665)
        val textViewF = AppUiUtils.findChildView(2131362666, rootView) as TextViewWithoutPadding? ?: throw missing(2131362666)
        val textViewG = AppUiUtils.findChildView(2131362667, rootView) as TextViewWithoutPadding? ?: throw missing(2131362667)
        val valueC = AppUiUtils.findChildView(2131362707, rootView) as TextView? ?: throw missing(2131362707)
        AppUiUtils.findChildView(2131362716, rootView) as TextView? ?: throw missing(2131362716)
        val valueD = AppUiUtils.findChildView(2131362719, rootView) as TextView? ?: throw missing(2131362719)
        val valueE = AppUiUtils.findChildView(2131362720, rootView) as TextView? ?: throw missing(2131362720)
        val textViewH = AppUiUtils.findChildView(2131362721, rootView) as TextViewWithoutPadding? ?: throw missing(2131362721)
        val textViewI = AppUiUtils.findChildView(2131362722, rootView) as TextViewWithoutPadding? ?: throw missing(2131362722)
        AppUiUtils.findChildView(2131362742, rootView) as TextView? ?: throw missing(2131362742)
        AppUiUtils.findChildView(2131362743, rootView) as TextView? ?: throw missing(2131362743)
        return SettingsBinding(
            rootView as NestedScrollView, checkboxPrivacy, checkboxProtocol, iconIv,
            loadingView, rowA, rowB, rowC, rowD, rowE,
            textViewA, textViewB, textViewC, textViewD, valueA,
            textViewE, valueB, textViewF, textViewG, valueC,
            valueD, valueE, textViewH, textViewI
        )
    }

    companion object {
        /**
         * Plan metadata is shared by all instances. onCreateInit dereferences it with !!, so it
         * must be assigned before this activity is created.
         */
        @JvmField
        var payMeta: PayMetaBean? = null
    }

    override fun onCreateInit(savedInstanceState: Bundle?) {
        this.getSharedPreferences("SP_NAME_COMMON", 0)
        val obj: ObjectHolder = ObjectHolder()
        obj.holder = this
        this.holder = obj
        // Plans are read by fixed index: extra[2] fills labelA, labelB and labelC; extra[1] fills
        // labelE, valueB and labelF; extra[0] fills valueD, valueE and labelH. A null entry leaves
        // its row's text untouched.
        var laber = payMeta!!.view!!.vip!!.extra?.get(2)
        if (laber != null) {
            binding.labelA.text = laber.label
            binding.labelB.text = laber.text?.foot ?: ""
            // price is an Int, so dividing by 100 drops the remainder: a price of 1990 shows as
            // 19.
            binding.labelC.text = (laber.price?.div(100)).toString()
        }
        laber = payMeta!!.view!!.vip!!.extra?.get(1)
        if (laber != null) {
            binding.labelE.text = laber.label
            binding.valueB.text = laber.text?.foot ?: ""
            binding.labelF.text = (laber.price?.div(100)).toString()
        }
        laber = payMeta!!.view!!.vip!!.extra?.get(0)
        if (laber != null) {
            binding.valueD.text = laber.label
            binding.valueE.text = laber.text?.foot ?: ""
            binding.labelH.text = (laber.price?.div(100)).toString()
        }
        // laber still holds extra[0] at this point, so the default selection is the plan shown in
        // the valueD row.
        if (TextUtils.isEmpty(refId)) {
            refId = laber!!.refid!!
            vipPrice = laber.price!!
            vipValue = laber.value!!
        }

        binding.labelB.isSelected = true
        binding.valueB.isSelected = true
        binding.valueE.isSelected = true

        // rowD is shown for a non-empty wechat_app_id and hidden for an empty one. It keeps its
        // layout visibility when the id, or any link before it, is null.
        BaseApplication.meta?.view?.app_config?.extra?.wechat_app_id?.let {
            binding.rowD.visibility = if (it.length > 0) View.VISIBLE else View.GONE
        }

        // Each listener carries this activity and its own index, 0 to 8 across the views below.
        // valueA is the only view handled by onClick instead.
        binding.checkboxB.setOnClickListener(PayActivityClickListener(this, 0))

        binding.checkboxA.setOnClickListener(PayActivityClickListener(this, 1))

        binding.rowD.setOnClickListener(PayActivityClickListener(this, 2))

        binding.rowA.setOnClickListener(PayActivityClickListener(this, 3))

        binding.rowB.setOnClickListener(PayActivityClickListener(this, 4))

        binding.rowC.setOnClickListener(PayActivityClickListener(this, 5))

        binding.rowE.setOnClickListener(PayActivityClickListener(this, 6))

        binding.icon.setOnClickListener(PayActivityClickListener(this, 7))

        binding.valueA.visibility = View.VISIBLE
        binding.valueA.text = "《${resources.getString(R.string.app_name)}付费会员服务协议》"

        binding.valueA.setOnClickListener(this)
        binding.valueC.setOnClickListener(PayActivityClickListener(this, 8))

        // Both subscriptions use this activity as lifecycle owner, so PayStatusObserver 0 (pay
        // changed) and 1 (query status) are tied to its lifecycle.
        LiveEventBus.get("EVENT_NOTIFY_PAY_CHANGED", String::class.java).observe(this, PayStatusObserver(this, 0))

        LiveEventBus.get("EVENT_NOTIFY_QUERY_PAY_STATUS", String::class.java).observe(this, PayStatusObserver(this, 1))
    }

    override fun setStateBar() {
        // Makes the status bar transparent, with rowF as the view offset below it.
        StatusBarUtil.setTransparentForImageView(this, binding.rowF)
    }

    /**
     * attempt 0 first posts PayStatusRunnable 0 to the UI thread and then queries. Attempts 1 and
     * 2 only query. Any attempt above 2 posts PayStatusRunnable 1 and sends nothing, so attempts 0
     * to 2 give at most three queries.
     */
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
        // The holder from onCreateInit supplies both the wrapper and this activity. The !! throws
        // if onCreateInit has not run yet.
        val obj: ObjectHolder = this.holder!!
        val activity: PayActivity = obj.holder as PayActivity

        // The request JSON carries orderNo as tradeNo. The reply passes through
        // RxJavaUtils.maybeToMain and then to TaskObserver mode 1, together with that JSON and
        // this activity.
        RetrofitManager.get().apiService().queryOrder(transNo)
                .compose(RxJavaUtils.maybeToMain())
                .subscribe(TaskObserver(obj, 1, transNo, activity))
    }
}

package app.callbacks

import android.view.View
import app.handler.ApiHolder
import cn.ps.asmr.R
import cn.ps.asmr.activity.PayActivity
import cn.ps.common.base.BaseActivity
import cn.ps.common.base.BaseApplication
import cn.ps.common.bean.LoginSuccessEvent
import cn.ps.common.bean.PayMetaBean
import com.google.gson.JsonObject
import app.common.SessionManager
import databinding.PayBinding
import network.ApiConfig
import app.pay.PayResultCallback
import strings.StringUtils
import util.CommonUtilsKt

class PayActivityClickListener(
    private val activity: PayActivity,
    private val type: Int
) : View.OnClickListener {
    private val binding: PayBinding
        get() = activity.getBinding() as PayBinding

    override fun onClick(view: View?) {
        val payMeta: PayMetaBean?
        var info: LoginSuccessEvent?
        when (type) {
            0 -> {
                payMeta = PayActivity.payMeta
                binding.checkboxA.setChecked(false)
            }

            1 -> {
                payMeta = PayActivity.payMeta
                binding.checkboxB.setChecked(false)
            }

            2 -> {
                payMeta = PayActivity.payMeta
                binding.checkboxB.setChecked(true)
                binding.checkboxA.setChecked(false)
            }

            3 -> {
                payMeta = PayActivity.payMeta
                binding.checkboxA.setChecked(true)
                binding.checkboxB.setChecked(false)
            }

            4 -> {
                val meta = PayActivity.payMeta
                if (meta == null) {
                    activity.javaClass
                } else {
                    activity.refId = meta.view!!.vip!!.extra!![2]!!.refid!!
                    activity.vipPrice = PayActivity.payMeta!!.view!!
                        .vip!!.extra!![2]!!.price!!
                    activity.vipValue = PayActivity.payMeta!!.view!!
                        .vip!!.extra!![2]!!.value!!
                    binding.rowC.setBackgroundResource(R.drawable.pay_option_background_unselect)
                    binding.rowE.setBackgroundResource(R.drawable.pay_option_background_unselect)
                    binding.rowB.setBackgroundResource(R.drawable.pay_option_background)
                    val listOf = arrayListOf(
                        binding.labelA,
                        binding.labelB,
                        binding.labelD,
                        binding.labelC
                    )
                    val listOf2 = arrayListOf(
                        binding.labelE,
                        binding.valueB,
                        binding.labelG,
                        binding.labelF,
                        binding.valueD,
                        binding.valueE,
                        binding.labelI,
                        binding.labelH
                    )
                    activity.highlightOptions(listOf, listOf2)
                }
            }

            5 -> {
                val meta = PayActivity.payMeta
                if (meta == null) {
                    activity.javaClass
                } else {
                    activity.refId = meta.view!!.vip!!.extra!![1]?.refid!!
                    activity.vipPrice = PayActivity.payMeta!!.view!!
                        .vip!!.extra!![1]?.price!!
                    activity.vipValue = PayActivity.payMeta!!.view!!
                        .vip!!.extra!![1]!!.value!!
                    binding.rowC.setBackgroundResource(R.drawable.pay_option_background)
                    binding.rowE.setBackgroundResource(R.drawable.pay_option_background_unselect)
                    binding.rowB.setBackgroundResource(R.drawable.pay_option_background_unselect)
                    val listOf5 = arrayListOf(
                        binding.labelE,
                        binding.valueB,
                        binding.labelG,
                        binding.labelF
                    )
                    val listOf6 = arrayListOf(
                        binding.labelA,
                        binding.labelB,
                        binding.labelD,
                        binding.labelC,
                        binding.valueD,
                        binding.valueE,
                        binding.labelI,
                        binding.labelH
                    )
                    activity.highlightOptions(listOf5, listOf6)
                }
            }

            6 -> {
                val meta = PayActivity.payMeta
                if (meta == null) {
                    activity.javaClass
                } else {
                    activity.refId = meta.view!!.vip!!.extra!![0]!!.refid!!
                    activity.vipPrice = PayActivity.payMeta!!.view!!
                        .vip!!.extra!![0]!!.price!!
                    activity.vipValue = PayActivity.payMeta!!.view!!
                        .vip!!.extra!![0]!!.value!!
                    binding.rowC.setBackgroundResource(R.drawable.pay_option_background_unselect)
                    binding.rowE.setBackgroundResource(R.drawable.pay_option_background)
                    binding.rowB.setBackgroundResource(R.drawable.pay_option_background_unselect)
                    val listOf9 = arrayListOf(
                        binding.valueD,
                        binding.valueE,
                        binding.labelI,
                        binding.labelH
                    )
                    val listOf10 = arrayListOf(
                        binding.labelA,
                        binding.labelB,
                        binding.labelD,
                        binding.labelC,
                        binding.labelE,
                        binding.valueB,
                        binding.labelG,
                        binding.labelF
                    )
                    activity.highlightOptions(listOf9, listOf10)
                }
            }

            7 -> {
                payMeta = PayActivity.payMeta
                activity.finish()
            }

            else -> {
                payMeta = PayActivity.payMeta
                if (!binding.checkboxB.isChecked() && !binding.checkboxA.isChecked()) {
                    BaseActivity.showToast(
                        activity,
                        "请选择支付方式",
                        6
                    )
                } else if (binding.checkboxB.isChecked()) {
                    val jsonObject = JsonObject()
                    jsonObject.addProperty("refid", activity.refId)
                    jsonObject.addProperty("amt", activity.vipPrice / 100)
                    jsonObject.addProperty("monthCount", activity.vipValue)
                    val jsonObject2 = jsonObject
                    val str = "phone"
                    info = SessionManager.getLoginInfo()
                    jsonObject2.addProperty(
                        str,
                        info?.user?.phone
                    )
                    val holder = activity.holder!!
                    val payActivity: PayActivity =
                        holder.host as PayActivity
                    payActivity.showLoading()
                    val baseUrl = ApiConfig.baseUrl
                    // Fall back to the backup host when no base URL is set
                    if (baseUrl == null || StringUtils.isBlank(baseUrl)) {
                        val versionCode = BaseApplication.versionCode
                        val host = CommonUtilsKt.getSharedPrefString(
                            "SP_NAME_COMMON",
                            0,
                            "SP_KEY_HOST",
                            ""
                        )
                        if (host != null) {
                            host.length
                        }
                        ApiConfig.baseUrl = "http://203.0.113.10:81/asmr/"
                    }
                    CommonUtilsKt.composeMaybe(ApiHolder.instance.api.createPayOrder(jsonObject))
                        .subscribe(PayResultCallback(holder, payActivity, 1))
                } else {
                    val jsonObject3 = JsonObject()
                    jsonObject3.addProperty("refid", activity.refId)
                    jsonObject3.addProperty("amt", activity.vipPrice / 100)
                    jsonObject3.addProperty("monthCount", activity.vipValue)
                    val jsonObject4 = jsonObject3
                    val str2 = "phone"
                    info = SessionManager.getLoginInfo()
                    jsonObject4.addProperty(
                        str2,
                        info?.user?.phone
                    )
                    val holder2 = activity.holder!!
                    val payActivity2: PayActivity =
                        holder2.host as PayActivity
                    payActivity2.showLoading()
                    val baseUrl2 = ApiConfig.baseUrl
                    // Fall back to the backup host when no base URL is set
                    if (baseUrl2 == null || StringUtils.isBlank(baseUrl2)) {
                        val versionCode2 = BaseApplication.versionCode
                        val host2 = CommonUtilsKt.getSharedPrefString(
                            "SP_NAME_COMMON",
                            0,
                            "SP_KEY_HOST",
                            ""
                        )
                        if (host2 != null) {
                            host2.length
                        }
                        ApiConfig.baseUrl = "http://203.0.113.10:81/asmr/"
                    }
                    CommonUtilsKt.composeMaybe(ApiHolder.instance.api.createPayOrderAlt(jsonObject3))
                        .subscribe(PayResultCallback(holder2, payActivity2, 0))
                }
            }
        }
    }
}

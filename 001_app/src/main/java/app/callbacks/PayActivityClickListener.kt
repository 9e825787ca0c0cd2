/*
 * Handles clicks on the pay screen, and the constructor's type number chooses the action. Types 0
 * to 3 toggle the two payment-method checkboxes. Types 4 to 6 pick a plan from the vip extra list
 * in the static PayActivity.payMeta and copy its refid, price and value onto the activity. Type 7
 * closes the screen, and any other type submits the order. Submission reads the refId, vipPrice
 * and vipValue left by the last plan click, so a plan click must come first for the order to carry
 * the chosen plan. The checked box decides which order endpoint is called.
 */
package app.callbacks

import android.view.View
import cn.ps.asmr.R
import cn.ps.asmr.activity.PayActivity
import cn.belvelix.common.base.BaseActivity
import cn.belvelix.common.retrofit.helper.RetrofitManager
import cn.belvelix.common.retrofit.helper.utils.RxJavaUtils
import cn.ps.common.bean.LoginSuccessEvent
import cn.ps.common.bean.PayMetaBean
import com.google.gson.JsonObject
import app.common.SessionManager
import app.ui.binding.SettingsBinding
import app.pay.PayResultCallback

class PayActivityClickListener(
    private val activity: PayActivity,
    private val type: Int
) : View.OnClickListener {
    /**
     * Read from the activity on every access.
     */
    private val binding: SettingsBinding
        get() = activity.binding

    override fun onClick(view: View?) {
        val payMeta: PayMetaBean?
        var info: LoginSuccessEvent?
        when (type) {
            // Types 0 and 1 only clear checkbox A or B. Types 2 and 3 check one box and clear the
            // other, so at most one method stays chosen.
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

            // Types 4, 5 and 6 map to extra entries 2, 1 and 0 of payMeta.view.vip.
            4 -> {
                val meta = PayActivity.payMeta
                // Without pay metadata the click has no effect.
                if (meta == null) {
                    activity.javaClass
                } else {
                    // Each !! on view, vip, extra, the entry and its fields throws
                    // NullPointerException if that link is missing. The extra list must also hold
                    // at least three entries, or the index fails.
                    activity.refId = meta.view!!.vip!!.extra!![2]!!.refid!!
                    activity.vipPrice = PayActivity.payMeta!!.view!!
                        .vip!!.extra!![2]!!.price!!
                    activity.vipValue = PayActivity.payMeta!!.view!!
                        .vip!!.extra!![2]!!.value!!
                    // Only the chosen plan's row gets the selected background; entry 2 highlights
                    // rowB.
                    binding.rowC.setBackgroundResource(R.drawable.pay_option_background_unselect)
                    binding.rowE.setBackgroundResource(R.drawable.pay_option_background_unselect)
                    binding.rowB.setBackgroundResource(R.drawable.pay_option_background)
                    // The twelve labels and values split into a group of four that goes with the
                    // selected row, passed first to highlightOptions, and the other eight, passed
                    // second.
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
                    // Same steps as type 4, but for entry 1, which highlights rowC and puts the
                    // labelE group first.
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
                    // Entry 0 fills the fields, highlights rowE and puts the valueD group first.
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
                // Type 7 just closes the pay screen.
                activity.finish()
            }

            else -> {
                payMeta = PayActivity.payMeta
                // Submitting with neither box checked only shows a toast asking for a payment
                // method.
                if (!binding.checkboxB.isChecked() && !binding.checkboxA.isChecked()) {
                    BaseActivity.showToast(
                        activity,
                        "请选择支付方式"
                    )
                } else if (binding.checkboxB.isChecked()) {
                    // Checkbox B is tested first, so it wins if both are checked: it calls
                    // createPayOrder with result flag 1. Checkbox A alone uses createPayOrderAlt
                    // with flag 0.
                    val jsonObject = JsonObject()
                    jsonObject.addProperty("refid", activity.refId)
                    // amt is vipPrice divided by 100, e.g. a stored 3000 is sent as 30; monthCount
                    // is the chosen plan's value.
                    jsonObject.addProperty("amt", activity.vipPrice / 100)
                    jsonObject.addProperty("monthCount", activity.vipValue)
                    // jsonObject2 is the same object as jsonObject, so the phone added through it
                    // is part of the request body.
                    val jsonObject2 = jsonObject
                    val str = "phone"
                    // phone is null when there is no login info or no user in it.
                    info = SessionManager.getLoginInfo()
                    jsonObject2.addProperty(
                        str,
                        info?.user?.phone
                    )
                    // holder must be set, or !! throws. Its holder field is cast to PayActivity,
                    // which shows the loading indicator before the request and is passed to
                    // PayResultCallback with the holder.
                    val holder = activity.holder!!
                    val payActivity: PayActivity =
                        holder.holder as PayActivity
                    payActivity.showLoading()
                    RetrofitManager.get().apiService().createPayOrder(jsonObject).compose(RxJavaUtils.maybeToMain())
                        .subscribe(PayResultCallback(holder, payActivity, 1))
                } else {
                    val jsonObject3 = JsonObject()
                    jsonObject3.addProperty("refid", activity.refId)
                    jsonObject3.addProperty("amt", activity.vipPrice / 100)
                    jsonObject3.addProperty("monthCount", activity.vipValue)
                    // Same body as the other branch, with jsonObject4 pointing at the same object
                    // as jsonObject3.
                    val jsonObject4 = jsonObject3
                    val str2 = "phone"
                    info = SessionManager.getLoginInfo()
                    jsonObject4.addProperty(
                        str2,
                        info?.user?.phone
                    )
                    val holder2 = activity.holder!!
                    val payActivity2: PayActivity =
                        holder2.holder as PayActivity
                    payActivity2.showLoading()
                    RetrofitManager.get().apiService().createPayOrderAlt(jsonObject3).compose(RxJavaUtils.maybeToMain())
                        .subscribe(PayResultCallback(holder2, payActivity2, 0))
                }
            }
        }
    }
}

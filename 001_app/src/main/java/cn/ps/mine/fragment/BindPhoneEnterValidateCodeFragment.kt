/*
 * Runs the step where the user enters the four-digit SMS code and can ask for it to be sent again.
 * The fragment is its own Handler.Callback. onResume posts message 0, and handleMessage works out
 * the seconds left until the deadline in viewModel.smsCodeLiveData. It refreshes the resend label
 * and tips, then posts itself again one second later until the time runs out. onPause clears the
 * queue, which stops the loop. The four digit boxes feed the shared `code` string through
 * setDigit, and phoneNumber supplies the number shown in the tips line.
 */
package cn.ps.mine.fragment

import android.os.Handler
import android.os.Message
import android.text.Editable
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.transition.D_2
import androidx.viewbinding.ViewBinding
import app.mine.ui.BindPhoneValidateClickHandler
import app.mine.ui.CodeDigitTextWatcher
import app.mine.ui.PhoneEventObserver
import cn.ps.asmr.R
import cn.ps.common.base.BaseFragment
import cn.ps.common.bean.ErrorResponseData
import cn.ps.common.widget.MLTextView
import cn.ps.mine.viewmodel.BindPhoneViewModel
import colors.ColorResolver
import com.jeremyliao.liveeventbus.LiveEventBus
import databinding.BindPhoneValidateBinding
import viewutil.ViewFinder

class BindPhoneEnterValidateCodeFragment(val viewModel: BindPhoneViewModel
) : BaseFragment<BindPhoneValidateBinding>(), Handler.Callback {

    // Looks up every required child view; a missing one fails with its resource name
    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(2131558557, null, false)
        // The same tracking as in the other binding. id always names the view whose lookup failed,
        // for the exception at the end.
        var id = 2131361895
        val confirmView = ViewFinder.find(2131361895, view) as TextView?
        if (confirmView != null) {
            id = 2131362009
            val input1 = ViewFinder.find(2131362009, view) as EditText?
            if (input1 != null) {
                id = 2131362010
                val input2 = ViewFinder.find(2131362010, view) as EditText?
                if (input2 != null) {
                    id = 2131362011
                    val input3 = ViewFinder.find(2131362011, view) as EditText?
                    if (input3 != null) {
                        id = 2131362012
                        val input4 = ViewFinder.find(2131362012, view) as EditText?
                        if (input4 != null) {
                            id = 2131362596
                            val errorView = ViewFinder.find(2131362596, view) as MLTextView?
                            if (errorView != null) {
                                id = 2131362669
                                val resendView = ViewFinder.find(2131362669, view) as MLTextView?
                                if (resendView != null) {
                                    id = 2131362670
                                    val tipsView = ViewFinder.find(2131362670, view) as MLTextView?
                                    if (tipsView != null) {
                                        id = 2131362701
                                        // This view is only checked for presence and is not stored
                                        // in the binding.
                                        if ((ViewFinder.find(2131362701, view) as MLTextView?) != null) {
                                            return BindPhoneValidateBinding(view as ConstraintLayout, confirmView, input1, input2, input3, input4,
                                                errorView, resendView, tipsView)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * 四位验证码
     */
    var code = "----"
    /**
     * Handler(Callback) uses the Looper of the thread that constructs the fragment, and messages
     * run handleMessage on that thread.
     */
    val handler: Handler = Handler(this)

    override fun initViews() {
        D_2.f(binding.tvResend, BindPhoneValidateClickHandler(this, 0))

        // observeSticky also delivers the last value posted before this subscription. An event
        // sent during the previous step can therefore still reach this fragment.
        LiveEventBus.get("EVENT_PHONE_NUM", String::class.java).observeSticky(this, PhoneEventObserver(this, 0))

        LiveEventBus.get("BIND_PHONE_SEND_SMS_CODE_SUCCESS", String::class.java)
            .observe(this, PhoneEventObserver(this, 1))

        D_2.f(binding.tvConfirm, BindPhoneValidateClickHandler(this, 1))

        binding.etInput1.requestFocus()
        // Each watcher gets a distinct second argument, 0 to 3, matching the boxes in order.
        binding.etInput1.addTextChangedListener(CodeDigitTextWatcher(this, 0))
        binding.etInput2.addTextChangedListener(CodeDigitTextWatcher(this, 1))
        binding.etInput3.addTextChangedListener(CodeDigitTextWatcher(this, 2))
        binding.etInput4.addTextChangedListener(CodeDigitTextWatcher(this, 3))

        LiveEventBus.get(ErrorResponseData::class.java).observe(this, PhoneEventObserver(this, 2))
    }

    override fun initData() {

    }

    override fun onResume() {
        super.onResume()
        // Kicks off the countdown at once. Returning to the screen restarts it from the remaining
        // time, since the time is computed from a fixed deadline.
        handler.sendEmptyMessage(0)
    }

    override fun onPause() {
        // Removes every pending tick, so no countdown update runs while the fragment is paused.
        handler.removeCallbacksAndMessages(null)
        super.onPause()
    }

    override fun handleMessage(msg: Message): Boolean {
        // The value is treated as a deadline in epoch milliseconds, and `!!` throws if it is null.
        // Integer division truncates the result. With 60,500 ms left, time is 60. With 800 ms
        // left, time is 0, and the else branch enables resend.
        val time = ((viewModel.smsCodeLiveData.value!!.toLong() - System.currentTimeMillis()) / 1000L).toInt()
        if (time > 0) {
            val tips = "我们已向 +86 ${phoneNumber}发送了一条四位验证码"
            binding.tvTips.text = tips
            binding.tvResend.isClickable = false
            binding.tvResend.text = "重新发送" + "·" + time + "s"
            binding.tvResend.setTextColor(ColorResolver.resolveColor(hostActivity, R.color.mine_bind_phone_send_tips))
            // The loop continues only from this branch. Once time reaches 0 nothing is
            // rescheduled, so the countdown stops after re-enabling resend.
            handler.sendEmptyMessageDelayed(0, 1000L)
        } else {
            binding.tvResend.text = "重新发送"
            binding.tvResend.setTextColor(ColorResolver.resolveColor(hostActivity, R.color.color_457B9E))
            binding.tvResend.isClickable = true
        }

        // Returning true tells the Handler the message was handled here.
        return true
    }

    /**
     * Read by handleMessage on every tick while the countdown runs.
     */
    var phoneNumber: String? = null

    companion object {
        @JvmStatic
        fun setDigit(fragment: BindPhoneEnterValidateCodeFragment, s: Editable?, digit: Int) {
            val chars = fragment.code.toCharArray()
            chars[digit] = s.toString().get(0)
            fragment.code = String(chars)
        }
    }
}

/*
 * Runs the page where the user types a four-digit SMS code to bind a phone number. The number
 * arrives as a sticky bus event, and each of the four one-character fields writes its digit into a
 * fixed slot of validateCode. The next button then calls bindPhone on the view model and posts
 * GO_PAGE2. The resend countdown is a chain of what=0 messages on countDownHandler: onResume
 * starts it, each handleMessage call reschedules it while time remains, and onPause cancels it.
 * Error events from the bus are shown in tvErrorTips.
 */
package cn.belvelix.mine.fragment

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import cn.belvelix.common.base.BaseFragment
import cn.belvelix.common.bean.ErrorResponseData
import cn.belvelix.common.utils.click
import cn.belvelix.login.R
import cn.belvelix.mine.databinding.MineFragmentEnterValidateCodeBinding
import cn.belvelix.mine.viewmodel.BindPhoneViewModel
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * The view model comes in through the constructor; sendSmsCode and bindPhone run on it, and
 * handleMessage reads its nextSendCodeTime.
 */
class BindPhoneEnterValidateCodeFragment constructor(private val viewModel: BindPhoneViewModel) :
    BaseFragment<MineFragmentEnterValidateCodeBinding>(), Handler.Callback {

    /**
     * Stays null until a String arrives on the bus; while it is null, resend and next do nothing.
     */
    private var phoneNum: String? = null


    /**
     * Passing this as the callback routes every message to handleMessage below.
     */
    private val countDownHandler = Handler(this)

    override fun initBinding(container: ViewGroup?): MineFragmentEnterValidateCodeBinding {
        return MineFragmentEnterValidateCodeBinding.inflate(layoutInflater)
    }

    /**
     * One '-' per unfilled field, so after typing 1 and 2 into the first two fields it reads
     * "12--".
     */
    private var validateCode: String = "----"  //输入的验证码

    override fun setStateBar() {

    }

    @SuppressLint("SetTextI18n")
    override fun onCreateInit() {
        viewModel.run {

            click(binding.tvSendAgain) {
                phoneNum?.let {
                    sendSmsCode(it)
                }
            }

            //获取首页传过来的phoneNum
            LiveEventBus.get<Any>("EVENT_PHONE_NUM")
                .observeSticky(this@BindPhoneEnterValidateCodeFragment, Observer {
                    (it as? String)?.also {
                        // The as? cast drops any payload that is not a String, keeping the
                        // previous number.
                        phoneNum = it
                    }
                })

            //点击重新发送验证码发布的phoneNum
            LiveEventBus.get<Any>("BIND_PHONE_SEND_SMS_CODE_SUCCESS")
                .observe(this@BindPhoneEnterValidateCodeFragment, Observer {
                    (it as? String)?.also {
                        phoneNum = it
                    }
                    // The success event carries no number, so the countdown restarts whatever it
                    // carries; a page not resumed starts it in onResume.
                    if (isResumed) {
                        // Clearing pending ticks first keeps two countdown chains from running at
                        // once, which would update the label twice per second.
                        countDownHandler.removeMessages(0)
                        countDownHandler.sendEmptyMessage(0)
                    }
                })


            //点击继续
            click(binding.btnNext) {
                // Any '-' left means a field was never filled; for example "12-4" shows the error
                // instead of binding.
                if (validateCode.contains('-')) { //验证码未输入完毕
                    binding.tvErrorTips.text = "请输入完整的验证码"
                } else {
                    phoneNum?.let {
                        bindPhone(it, validateCode)
                        // GO_PAGE2 is posted right after bindPhone is called, without waiting for
                        // its result.
                        LiveEventBus.get<Any?>("GO_PAGE2").post(null)
                    }
                }
            }

            setEt()

            LiveEventBus.get(ErrorResponseData::class.java)
                .observe(this@BindPhoneEnterValidateCodeFragment, Observer {
                    // Any ErrorResponseData posted on the bus while this page is observing
                    // replaces the tip text with its msg.
                    binding.tvErrorTips.text = it.msg
                })

        }

    }

    override fun onResume() {
        super.onResume()
        // One tick is enough: if the deadline has already passed, it just resets the resend
        // button.
        countDownHandler.sendEmptyMessage(0)
    }

    override fun onPause() {
        // Removing every pending message stops label updates while paused; onResume restarts the
        // chain.
        countDownHandler.removeCallbacksAndMessages(null)
        super.onPause()
    }


    //处理验证码输入
    private fun setEt() {
        binding.etNum1.requestFocus()

        binding.etNum1.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(v: Editable) {
                // Only a field holding exactly one character updates the code, so emptying a field
                // leaves its old digit in validateCode.
                if (v.toString().length == 1) {
                    binding.etNum2.requestFocus()
                    setValidateCodeByIndex(v, 0)

                }
            }

        })

        binding.etNum2.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(v: Editable) {
                if (v.toString().length == 1) {
                    binding.etNum3.requestFocus()
                    setValidateCodeByIndex(v, 1)
                }
            }

        })

        binding.etNum3.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(v: Editable) {
                if (v.toString().length == 1) {
                    binding.etNum4.requestFocus()
                    setValidateCodeByIndex(v, 2)
                }
            }

        })

        binding.etNum4.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(v: Editable) {
                if (v.toString().length == 1) {
                    // The last field clears focus instead of moving on.
                    binding.etNum4.clearFocus()
                    setValidateCodeByIndex(v, 3)
                }

            }

        })
    }


    //设置验证码
    private fun setValidateCodeByIndex(v: Editable, index: Int) {
        val temp = validateCode.toCharArray().also {
            // Replaces only the slot for this field with the field's first character: "12--" with
            // index 2 and '7' becomes "127-".
            it[index] = v.toString()[0]
        }
        validateCode = String(temp)
    }


    override fun handleMessage(msg: Message): Boolean {
        val sendInterval =
            ((viewModel.nextSendCodeTime.value!! - System.currentTimeMillis()) / 1000).toInt()
        if (sendInterval > 0) {

            binding.tvSendTips.text = "我们已向 +86 ${phoneNum}发送了一条四位验证码"

            binding.tvSendAgain.isClickable = false

            binding.tvSendAgain.text = "重新发送·${sendInterval}s"
            binding.tvSendAgain.setTextColor(
                ContextCompat.getColor(
                    mActivity,
                    R.color.mine_bind_phone_send_tips
                )
            )

            // Schedules the next tick one second later, so the label counts down until the
            // interval reaches zero.
            countDownHandler.sendEmptyMessageDelayed(0, 1000)
        } else {
            binding.tvSendAgain.text = "重新发送"
            binding.tvSendAgain.setTextColor(
                ContextCompat.getColor(
                    mActivity,
                    R.color.color_457B9E
                )
            )
            // The button becomes clickable again only once the countdown ends.
            binding.tvSendAgain.isClickable = true

        }
        // Returning true tells the Handler the message was handled.
        return true
    }

}

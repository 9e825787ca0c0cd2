/*
 * Runs the step where the user types a new phone number to bind. createBinding inflates the layout
 * and collects its views into a BindPhoneBinding. initViews then wires up the number field, the
 * two policy links, the next button and a listener on the "BIND_PHONE_SEND_SMS_CODE_SUCCESS"
 * event. initViews reads fields of that binding, so it only works after createBinding has returned
 * normally.
 */
package cn.ps.mine.fragment

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.widget.o0_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.transition.D_2
import androidx.viewbinding.ViewBinding
import app.mine.ui.PrivacyPolicySpan
import app.mine.ui.ServicePolicySpan
import app.ui2.AppEventObserver
import app.ui2.CallbackDispatcher
import cn.ps.audioscene.widge.CommonTitleBar
import cn.ps.common.base.BaseApplication
import cn.ps.common.base.BaseFragment
import cn.ps.common.widget.MLTextView
import cn.ps.mine.viewmodel.BindPhoneViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import databinding.BindPhoneBinding
import viewutil.ViewFinder

class BindPhoneEnterNewPhoneFragment(val viewModel: BindPhoneViewModel) : BaseFragment<BindPhoneBinding>() {

    // Looks up every required child view; a missing one fails with its resource name
    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(2131558556, null, false)
        // The id is set before each lookup. If the chain falls through, it holds the ID of the
        // first view that was missing, and that ID's resource name goes into the exception.
        var id = 2131361902
        val box = ViewFinder.find(2131361902, view) as CheckBox?
        if (box != null) {
            id = 2131362013
            val text = ViewFinder.find(2131362013, view) as EditText?
            if (text != null) {
                id = 2131362275
                val layout = ViewFinder.find(2131362275, view) as LinearLayout?
                if (layout != null) {
                    id = 2131362514
                    if ((ViewFinder.find(2131362514, view) as CommonTitleBar?) != null) {
                        id = 2131362534
                        val protocolView = ViewFinder.find(2131362534, view) as MLTextView?
                        if (protocolView != null) {
                            id = 2131362536
                            if ((ViewFinder.find(2131362536, view) as MLTextView?) != null) {
                                id = 2131362596
                                val errorView = ViewFinder.find(2131362596, view) as MLTextView?
                                if (errorView != null) {
                                    id = 2131362701
                                    if ((ViewFinder.find(2131362701, view) as MLTextView?) != null) {
                                        // The root is cast to ConstraintLayout, so a layout whose
                                        // root is another type fails here with a
                                        // ClassCastException.
                                        return BindPhoneBinding(view as ConstraintLayout, box, text, layout, protocolView, errorView)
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

    override fun initViews() {
        binding.etInput.addTextChangedListener(o0_2(this, 1))

        // The safe calls give null if metaInfo or any link in the chain is null, and both spans
        // then receive null.
        val extra = BaseApplication.metaInfo?.view?.legal?.extra
        // Span offsets are character indices. "《隐私政策》" fills 0 to 5, so its end is 6 (exclusive).
        // The separator is at 6, and "《服务协议》" fills 7 to 12, ending at 13. Editing this text means
        // recounting both ranges.
        val spannableString = SpannableString("《隐私政策》、《服务协议》")
        spannableString.setSpan(PrivacyPolicySpan(extra), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ServicePolicySpan(extra), 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvProtocolContent.text = spannableString
        // LinkMovementMethod routes taps on clickable spans in a TextView. Without it, the policy
        // spans would show but never react.
        binding.tvProtocolContent.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight hides the colored flash on the tapped link text.
        binding.tvProtocolContent.highlightColor = Color.TRANSPARENT

        D_2.f(binding.btnNext, CallbackDispatcher(this, 3))

        LiveEventBus.get("BIND_PHONE_SEND_SMS_CODE_SUCCESS", String::class.java).observe(this, AppEventObserver(2))
    }

    /**
     * There is nothing to load here, as all setup happens in initViews.
     */
    override fun initData() {

    }
}

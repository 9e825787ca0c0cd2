package cn.ps.asmr.fragment

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.transition.D_2
import androidx.viewbinding.ViewBinding
import app.ui2.CallbackDispatcher
import cn.ps.asmr.viewmodel.GuideViewModel
import cn.ps.common.base.BaseFragment
import com.airbnb.lottie.LottieAnimationView
import event.PageEvent
import app.ui.binding.LabelItemBinding
import app.context.AppUiUtils

class GuidePage3Fragment : BaseFragment<LabelItemBinding>() {
    private val viewModel: GuideViewModel by activityViewModels()

    /**
     * Builds the binding by hand. Each required child must be present, or this throws an exception
     * naming the first one that is missing.
     */
    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(2131558530, null, false)
        // missingId is set before each lookup, so on failure it holds the ID that returned null.
        var missingId = 2131362318
        if (AppUiUtils.findChildViewById<LottieAnimationView>(2131362318, view) != null) {
            missingId = 2131362641
            val label = AppUiUtils.findChildViewById<TextView>(2131362641, view)
            if (label != null) {
                missingId = 2131362696
                if (AppUiUtils.findChildViewById<TextView>(2131362696, view) != null) {
                    missingId = 2131362700
                    if (AppUiUtils.findChildViewById<TextView>(2131362700, view) != null) {
                        // Only the label is kept in the binding. The other children are checked
                        // for presence only.
                        return LabelItemBinding(view as ConstraintLayout, label)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initViews() {
        binding.label.requestFocus()
        D_2.f(binding.label, CallbackDispatcher(this, 5))
    }

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        // Reports the "Intro3" page event on every resume, so coming back to this page reports it
        // again.
        AppUiUtils.handleUiAction(null, PageEvent("Intro3"), null)
    }
}

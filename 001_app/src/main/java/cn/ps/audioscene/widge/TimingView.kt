/*
 * Shows an icon with an optional countdown text, inflated from view_timing and wrapped in a
 * binding built by hand. showTiming and hideTiming toggle the text and move the icon's left margin
 * between 8dp and 2dp.
 */
package cn.ps.audioscene.widge

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.binding.TimingViewBinding
import app.common.dpToPx
import app.views.ViewFinder
import cn.ps.asmr.R

class TimingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val binding: TimingViewBinding

    init {
        // Inflated with attachToRoot false and then added, so the layout's root becomes this
        // view's single child instead of being merged into it.
        val view = LayoutInflater.from(context).inflate(R.layout.view_timing, this, false)
        addView(view)
        // iv_icon is looked up first, then tv_timing. missingId follows the first one not found,
        // so the NullPointerException names it. The layout root must be a LinearLayout, or the
        // cast fails.
        binding = run {
            // id of the first child view that could not be found
            var missingId = R.id.iv_icon
            val ivIcon = ViewFinder.findChildViewById(R.id.iv_icon, view) as ImageView?
            if (ivIcon != null) {
                val root = view as LinearLayout
                val tvTiming = ViewFinder.findChildViewById(R.id.tv_timing, view) as TextView?
                if (tvTiming != null) {
                    return@run TimingViewBinding(root, ivIcon, tvTiming)
                }
                missingId = R.id.tv_timing
            }
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }

    fun hideTiming() {
        binding.tvTiming.visibility = View.GONE
        // Assigning layoutParams back is what makes the changed margin take effect in a new layout
        // pass.
        val lp = binding.ivIcon.layoutParams as ViewGroup.MarginLayoutParams
        lp.leftMargin = dpToPx(context.applicationContext, 2f).toInt()
        binding.ivIcon.layoutParams = lp
    }

    fun showTiming(timeLeft: String) {
        binding.tvTiming.visibility = View.VISIBLE
        binding.tvTiming.text = timeLeft
        val lp = binding.ivIcon.layoutParams as ViewGroup.MarginLayoutParams
        lp.leftMargin = dpToPx(context.applicationContext, 8f).toInt()
        binding.ivIcon.layoutParams = lp
    }
}

package app.binding

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/**
 * Views of layout view_timing, as TimingView looks them up.
 */
class TimingViewBinding(
    private val rootView: LinearLayout,
    @JvmField val ivIcon: ImageView,
    @JvmField val tvTiming: TextView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}

/*
 * Holds the views of one inflated layout so they can be used as fields without further lookups.
 * The root stays private and is reached only through getRoot, as ViewBinding requires.
 */
package bindings

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * Views of the ringing-alarm layout, as SleepNotifyActivity looks them up.
 */
class SleepNotifyBinding(
    private val rootView: ConstraintLayout,
    @JvmField val endLayout: ConstraintLayout,
    @JvmField val ivBackground: ImageView,
    @JvmField val tvStatus: TextView,
    @JvmField val tvEnd: TextView,
    @JvmField val ivAction: ImageView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}

package app.views

import android.view.View
import androidx.viewbinding.ViewBindings

/**
 * The child-view lookup of view bindings, id first; hands on to androidx.viewbinding.
 */
object ViewFinder {
    @JvmStatic
    fun findChildViewById(id: Int, rootView: View): View? = ViewBindings.findChildViewById(rootView, id)
}

package cn.belvelix.common.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class BaseFragment<T : ViewBinding> : Fragment() {
    abstract fun initBinding(container: ViewGroup?): T
    /**
     * Assigned in onCreateView; reading binding before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: T

    abstract fun onCreateInit()

    /**
     * Each page sets its own status bar when it becomes the resumed (visible) page.
     */
    abstract fun setStateBar()

    var toast: Toast? = null
    lateinit var mActivity: Activity

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host context is not an Activity.
        mActivity = context as Activity
    }

    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // initBinding gets the container but not the inflater, so it must inflate on its own.
        binding = initBinding(container)
        return binding.root
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        onCreateInit()
    }

    override fun onResume() {
        super.onResume()
        setStateBar()
    }
}

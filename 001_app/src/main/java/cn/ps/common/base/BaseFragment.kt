package cn.ps.common.base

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
    abstract fun createBinding(): T
    /**
     * Assigned in onCreateView; calling getBinding before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: T
    fun getBinding() = binding

    abstract fun initViews()

    abstract fun initData()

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
        // createBinding gets neither inflater nor container, so it must inflate on its own.
        binding = createBinding()
        return binding.root
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews()
        initData()
    }
}

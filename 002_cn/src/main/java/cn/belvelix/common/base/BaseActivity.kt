/*
 * Base activity for view-binding screens. onCreate is final and runs its steps in a fixed order:
 * beforeSetContentView, inflate the lazy binding and set it as content, make the navigation bar
 * transparent, setStateBar, then onCreateInit. Each new toast cancels the previous one. A single
 * loading dialog is created on first use, reused afterwards and dismissed in onDestroy.
 * Network-error messages from the global LiveEventBus are observed only between onResume and
 * onPause, so only the resumed screen toasts them.
 */
package cn.belvelix.common.base

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding


import cn.belvelix.common.bean.ErrorResponseData

import com.jeremyliao.liveeventbus.LiveEventBus


/**
 * Subclasses supply the binding, the status bar and the onCreateInit hook; onCreate is final, so
 * setup happens only through those hooks.
 */
abstract class BaseActivity<T : ViewBinding> : AppCompatActivity() {
    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * Lets code that holds only an activity reference show a short, centred toast through that
         * activity's shared toast slot.
         */
        fun showToast(activity: BaseActivity<*>, content: String) {
            activity.showToast(content, gravity = Gravity.CENTER)
        }
    }

    /**
     * Runs before binding is first read, so before initBinding inflates anything.
     */
    open fun beforeSetContentView() {}

    abstract fun initBinding(): T

    /**
     * The lazy delegate runs initBinding once, on first read; onCreate makes that first read after
     * beforeSetContentView.
     */
    val binding: T by lazy { initBinding() }

    /**
     * Holds the last toast from showToast or showToastView. Both cancel it before showing a new
     * one, so toasts replace each other instead of queueing.
     */
    private var toast: Toast? = null
    abstract fun setStateBar()
    abstract fun onCreateInit(savedInstanceState: Bundle?)

    fun showToastView(customView: LinearLayout) {
        toast?.cancel()
        toast = Toast(this)
        toast?.apply {
            setView(customView)
            duration = Toast.LENGTH_SHORT
            setGravity(Gravity.CENTER, 0, 0)
            show()
        }
    }

    private val errorObserver by lazy {
        Observer<ErrorResponseData> {
        }
    }

    private val networkErrorObserver by lazy {
        Observer<String> {
            // Each string posted on NET_WORK_EXCEPTION becomes a short, centred toast.
            showToast(it)
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        beforeSetContentView()
        // Reading binding here triggers initBinding, after beforeSetContentView has run.
        setContentView(binding.root)
        window.navigationBarColor = Color.TRANSPARENT
        setStateBar()
        onCreateInit(savedInstanceState)
    }

    fun showToast(
        text: String,
        length: Int = Toast.LENGTH_SHORT, // 第二个参数默认值
        gravity: Int = Gravity.CENTER // 第三个参数默认值
    ) {
        toast?.cancel()
        toast = Toast.makeText(this, text, length)
        toast?.apply {
            setGravity(gravity, 0, 0)
            show()
        }
    }

    private var loadingDialog: Dialog? = null

    /** A plain progress dialog, built once (001's pay page and its callbacks show it while they wait). */
    fun showLoading() {
        if (!isFinishing) {
            // The first call builds the dialog and later calls reuse the same instance. When the
            // activity is finishing, nothing is built or shown.
            val dialog = loadingDialog ?: Dialog(this).apply { setContentView(ProgressBar(context)) }
            loadingDialog = dialog
            dialog.show()
        }
    }

    fun hideLoading() {
        if (loadingDialog?.isShowing == true) {
            loadingDialog?.dismiss()
        }
    }

    override fun onDestroy() {
        // Dismisses the dialog before the window is torn down, so it does not outlive its
        // activity.
        hideLoading()
        super.onDestroy()
    }

    fun showLongToast(msg: String) {
        showToast(msg, Toast.LENGTH_LONG)
    }

    override fun onResume() {
        super.onResume()
        // observeForever is not tied to the activity's lifecycle, so onPause must remove these
        // observers. Because the observers are lazy, the same instances are added and removed each
        // time.
        LiveEventBus.get(ErrorResponseData::class.java).observeForever(errorObserver)
        LiveEventBus.get("NET_WORK_EXCEPTION", String::class.java).observeForever(networkErrorObserver)
    }

    /**
     * Final, so a subclass cannot skip removing the forever-observers added in onResume.
     */
    final override fun onPause() {
        super.onPause()
        LiveEventBus.get(ErrorResponseData::class.java).removeObserver(errorObserver)
        LiveEventBus.get("NET_WORK_EXCEPTION", String::class.java).removeObserver(networkErrorObserver)
    }
}

package cn.ps.common.base

import android.Manifest
import android.app.Dialog
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding

import app.common.LogUtil
import common.dpToPx
import app.context.AppUiUtils

import cn.ps.asmr.R
import cn.ps.common.bean.ErrorResponseData

import com.airbnb.lottie.LottieAnimationView
import com.jeremyliao.liveeventbus.LiveEventBus

import databinding.LayoutBinding
import app.notify.LoadingDialogHolder

/**
 * Subclasses supply the binding and the initView/initData hooks; onCreate is final, so setup
 * happens only through those hooks.
 */
abstract class BaseActivity<T : ViewBinding> : AppCompatActivity() {
    companion object {
        const val DEFAULT_FLAG = 0

        fun showToast(activity: BaseActivity<*>, content: String) {
            activity.showToast(content, gravity = Gravity.CENTER)
        }

        /**
         * Throws ClassCastException if LayoutBinding.contentView is not a TextView.
         */
        fun showCustomToast(activity: BaseActivity<*>, text: String) {
            val layoutBinding = LayoutBinding.inflate(activity.layoutInflater)
            (layoutBinding.contentView as TextView).text = text
            activity.showToastView(layoutBinding.root)
        }
    }

    /**
     * Runs before binding is first read, so before createBinding inflates anything.
     */
    open fun beforeSetContentView() {}

    abstract fun createBinding(): T

    /**
     * Created on first access, which is the setContentView call in onCreate unless a hook reads it
     * earlier.
     */
    val binding: T by lazy { createBinding() }

    private var toast: Toast? = null
    abstract fun initView()
    abstract fun initData()

    fun showToastView(customView: LinearLayout) {
        // Cancels the previous toast so a new one replaces it instead of queueing behind it.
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

    /**
     * Lazy so onResume and onPause pass the same instance, which removeObserver needs in order to
     * match.
     */
    private val networkErrorObserver by lazy {
        Observer<String> {
            showToast(it)
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        beforeSetContentView()
        // Reading binding here triggers createBinding, after beforeSetContentView has run.
        setContentView(binding.root)
        window.navigationBarColor = Color.TRANSPARENT
        initView()
        initData()
    }

    private val loadingDialogHolder: LoadingDialogHolder by lazy {
        LoadingDialogHolder()
    }

    fun showLoading() {
        LogUtil.logDebug("BaseActivity", "showLoading")
        if (!isFinishing) {
            val holder = loadingDialogHolder
            if (!isFinishing) {
                val dialog = holder.dialog
                // If the dialog is already up, only a stopped animation is resumed before show()
                // is called again.
                if (dialog != null && dialog.isShowing) {
                    val animationView = holder.binding!!.contentView as LottieAnimationView
                    if (!animationView.isAnimating) {
                        animationView.resumeAnimation()
                    }
                }
                // The dialog and its binding are built on the first call and reused afterwards.
                if (holder.dialog == null) {
                    // Build the loading dialog once and reuse it afterwards
                    val view = layoutInflater.inflate(2131558485, null, false)
                    // A missing animation view fails fast with the resource name instead of
                    // failing later on a null.
                    val animationView = AppUiUtils.findChildViewById(2131362318, view) as LottieAnimationView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + view.resources.getResourceName(2131362318)
                        )
                    holder.binding = LayoutBinding(view as LinearLayout, animationView, 1)
                    holder.dialog = Dialog(this, R.style.loading_dialog_style)
                    holder.dialog!!.setCancelable(true)
                    holder.dialog!!.setContentView(
                        holder.binding!!.root,
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    )
                }
                holder.dialog!!.show()
            }
        }
    }

    fun hideLoading() {
        LogUtil.logDebug("BaseActivity", "hideLoading")
        // A finishing activity is skipped, and so is a dialog that was never built or is not
        // showing.
        if (!isFinishing) {
            val holder = loadingDialogHolder
            val dialog = holder.dialog
            if (dialog != null && dialog.isShowing) {
                val layoutBinding = holder.binding
                if (layoutBinding != null) {
                    (layoutBinding.contentView as LottieAnimationView).pauseAnimation()
                }
                holder.dialog!!.dismiss()
            }
        }
    }

    fun showNotificationPermissionTip() {
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Each call while permission is not granted adds another copy of this view to the
            // content frame.
            val view = LayoutInflater.from(this).inflate(R.layout.layout_toast_2, null)
            view.findViewById<TextView>(R.id.toast_tv_2).text = "为了展示播放通知，需要开启通知权限"

            findViewById<FrameLayout>(android.R.id.content).apply {
                addView(view)
            }
        }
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

    fun removeOverlayView() {
        // 如果存在 overlayView，将其移除
        findViewById<ViewGroup>(R.id.overlay_view)?.let { overlayView ->
            val parent = findViewById<FrameLayout>(android.R.id.content)
            parent.removeView(overlayView)
        }
    }

    // gravity paired with a 24dp offset in pixels
    open fun createDefaultLayoutParams(): Pair<Int, Int> {
        // At density 3.0, 24dp gives 72 pixels.
        return Pair(Gravity.CENTER, dpToPx(this, 24f).toInt())
    }

    override fun onResume() {
        super.onResume()
        // observeForever is not tied to the lifecycle, so the same observers must be removed in
        // onPause.
        LiveEventBus.get(ErrorResponseData::class.java).observeForever(errorObserver)
        LiveEventBus.get("NET_WORK_EXCEPTION", String::class.java).observeForever(networkErrorObserver)
    }

    final override fun onPause() {
        super.onPause()
        LiveEventBus.get(ErrorResponseData::class.java).removeObserver(errorObserver)
        LiveEventBus.get("NET_WORK_EXCEPTION", String::class.java).removeObserver(networkErrorObserver)
    }
}

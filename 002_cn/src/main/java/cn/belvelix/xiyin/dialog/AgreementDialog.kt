/*
 * Shows a centered consent dialog for the service agreement and privacy policy, with its texts
 * taken from BaseApplication.meta's legal extra. showDialog stores the activity first, then builds
 * a DialogPlus whose content comes from the inner MyHolder. When one of the holder's link spans is
 * tapped, it reads that stored activity to open WebViewActivity. Only the positive button
 * dismisses the dialog and so triggers the caller's dismiss listener; the negative button leaves
 * the dialog open.
 */
package cn.belvelix.xiyin.dialog

import android.app.Activity
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import cn.belvelix.common.activity.WebViewActivity
import cn.belvelix.common.base.BaseApplication
import cn.belvelix.xiyin.R

import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.OnDismissListener
import com.orhanobut.dialogplus.ViewHolder

class AgreementDialog() {
    /**
     * Must be set before a link span is clicked, because the inner holder reads it to start
     * WebViewActivity; showDialog assigns it before the holder is created.
     */
    lateinit var activity: Activity
    fun showDialog(activity: Activity, dismissListener: OnDismissListener) {
        this.activity = activity
        // With cancelable off, back presses and outside taps do not close the dialog, so the
        // dismiss listener runs only after the positive button calls dismiss.
        DialogPlus.newDialog(activity)
            .setGravity(Gravity.CENTER)
            .setContentBackgroundResource(android.R.color.transparent)
            .setContentHolder(MyHolder())
            .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            .setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
            .setCancelable(false)
            .setOnDismissListener(dismissListener)
            .setOnClickListener { plus, v ->
                when (v.id) {
                    R.id.tv_positive -> {
                        plus.dismiss()
                    }
                    R.id.tv_negative -> {//不同意，提示toast
                        // If any link in this chain is null or the text is blank, no toast is
                        // shown; either way the dialog stays open.
                        val disagreeToast =
                            BaseApplication.meta?.view?.legal?.extra?.disagreeToast
                        if (!disagreeToast.isNullOrBlank()) {
                            Toast.makeText(
                                BaseApplication.mApp,
                                disagreeToast,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }
            }
            .create()
            .show()
    }

    inner class MyHolder : ViewHolder(R.layout.dialog_agreement) {
        override fun getView(inflater: LayoutInflater?, parent: ViewGroup?): View {
            val view = super.getView(inflater, parent)
            // Read once when the view is built; both click handlers capture this same object and
            // read its URL fields at tap time.
            val extra = BaseApplication.meta?.view?.legal?.extra
            view.findViewById<TextView>(R.id.tv_title).text =
                extra?.title ?: "服务协议与隐私政策"
            view.findViewById<TextView>(R.id.tv_detail).text =
                extra?.body
            // The span offsets below depend on this exact literal: 5..11 covers the first
            // bracketed title and 12..18 the second, leaving the comma at index 11 plain. Editing
            // the text means recounting them.
            val spannableString =
                SpannableString("阅读完整版《隐私政策》、《服务协议》")
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Does nothing when meta supplied no extra or no privacy URL.
                    if (extra == null) return
                    if (extra.privacyPolicy != null) {
                        WebViewActivity.navigation(activity, extra.privacyPolicy!!, true, true, "隐私政策")
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    // Keeps the link color but drops the default underline.
                    ds.color = ds.linkColor
                    ds.isUnderlineText = false
                }
            }, 5, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        BaseApplication.mApp,
                        R.color.color_457B9E
                    )
                ), 5, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    if (extra == null) return
                    if (extra.servicePolicy != null) {
                        WebViewActivity.navigation(activity, extra.servicePolicy!!, true, true, "服务协议")
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ds.linkColor
                    ds.isUnderlineText = false
                }
            }, 12, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        BaseApplication.mApp,
                        R.color.color_457B9E
                    )
                ), 12, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            view.findViewById<TextView>(R.id.tv_agreement).text = spannableString
            // Without LinkMovementMethod, the ClickableSpans would not receive taps.
            view.findViewById<TextView>(R.id.tv_agreement).movementMethod =
                LinkMovementMethod.getInstance()
            // Zero is a fully transparent color, so pressing a link paints no background behind
            // it.
            view.findViewById<TextView>(R.id.tv_agreement).highlightColor = 0
            return view
        }
    }
}

/*
 * Shows a dialog fragment whose top image, title, content, button labels, colours and visibility
 * come from string and boolean entries in its arguments bundle, read once in onCreateView. The
 * close image, negative button and positive button each get their own ActivityDialogClickHandler
 * holding this fragment and a distinct code. When a user id and an ACTIVITY_ID are both present, a
 * DialogActionTask starts on a new thread. On dismissal one of three callbacks runs, chosen by the
 * two public flags, so those flags must be set before the dialog is dismissed.
 */
package cn.ps.common.dialog

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment

import cn.ps.asmr.R
import cn.belvelix.common.base.BaseApplication
import cn.belvelix.common.utils.Loginer
import cn.belvelix.common.utils.load
import cn.belvelix.common.utils.setVisible

import callback.NoArgAction

import app.action.DialogActionTask
import app.notify.ActivityDialogClickHandler

class ActivityDialog : DialogFragment() {

    /**
     * onDismiss reads these fields: usePrimaryCallback wins over useSecondaryCallback, and with
     * neither set defaultCallback runs.
     */
    var secondaryCallback: DialogActionTask? = null
    var primaryCallback: NoArgAction? = null
    var defaultCallback: DialogActionTask? = null
    var useSecondaryCallback = false
    var usePrimaryCallback = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflating without a parent ignores the root's layout_ attributes, and the root must be a
        // ConstraintLayout or the cast below throws ClassCastException.
        val rootView = inflater.inflate(R.layout.layout_activities, null, false)

        // Every view of the layout is required
        fun missingView(id: Int) = NullPointerException(
            "Missing required view with ID: " + rootView.resources.getResourceName(id))

        val imgVwClose = rootView.findViewById<ImageView>(R.id.imgVwClose)
            ?: throw missingView(R.id.imgVwClose)
        val imgVwTopImage = rootView.findViewById<ImageView>(R.id.imgVwTopImage)
            ?: throw missingView(R.id.imgVwTopImage)
        // This lookup only fails fast if the card is missing, and its reference is not kept.
        rootView.findViewById<CardView>(R.id.cardBtnNegative)
            ?: throw missingView(R.id.cardBtnNegative)

        val spaceCenter = rootView.findViewById<Space>(R.id.spaceCenter)
            ?: throw missingView(R.id.spaceCenter)
        val txtVwContent = rootView.findViewById<TextView>(R.id.txtVwContent)
            ?: throw missingView(R.id.txtVwContent)
        val btnNegative = rootView.findViewById<TextView>(R.id.btnNegative)
            ?: throw missingView(R.id.btnNegative)
        val btnPositive = rootView.findViewById<TextView>(R.id.btnPositive)
            ?: throw missingView(R.id.btnPositive)

        val txtVwTitle = rootView.findViewById<TextView>(R.id.txtVwTitle)
            ?: throw missingView(R.id.txtVwTitle)

        val rootLayout = rootView as ConstraintLayout
        // With no arguments bundle every view keeps its layout defaults. Within the bundle a
        // missing string key leaves its view unchanged, while the boolean keys fall back to their
        // defaults.
        arguments?.apply {

            imgVwTopImage.setVisible(getBoolean("SHOW_TOP_IMG", false))

            // A null or empty URL hides the image even when SHOW_TOP_IMG is true, so the image
            // shows only with both the flag and a URL.
            val topImgUrl = getString("TOP_IMG_URL")
            if(!topImgUrl.isNullOrEmpty()) {
                imgVwTopImage.load(this@ActivityDialog, topImgUrl)
            } else {
                imgVwTopImage.setVisible(false)
            }

            getString("TITLE")?.let {
                txtVwTitle.text = it
            }

            getString("CONTENT")?.apply {
                txtVwContent.text = this
            }

            getString("POSITIVE_STR")?.apply {
                btnPositive.text = this
            }

            // An unparseable color string is swallowed and leaves the background unchanged. The
            // colour tints the rounded background, so its shape stays.
            getString("POSITIVE_BG_COLOR")
                    ?.let { colorStr ->
                        try {
                            Color.parseColor(colorStr)
                        } catch (e: IllegalArgumentException) {
                            null
                        }?.apply {
                            btnPositive.backgroundTintList = ColorStateList.valueOf(this)
                        }
                    }

            // The negative button and the centre spacer take opposite visibility here: false hides
            // btnNegative and shows spaceCenter.
            getBoolean("SHOW_NEGATIVE_BTN", true).apply {
                btnNegative.setVisible(this)
                spaceCenter.setVisible(!this)
            }

            // These assignments run after the block above, so SHOW_BTNS decides the final
            // visibility of btnNegative and spaceCenter. With the default true both end VISIBLE
            // whatever SHOW_NEGATIVE_BTN said, and with false the two buttons, the close icon and
            // the spacer are all GONE.
            btnPositive.visibility = if(getBoolean("SHOW_BTNS", true)) {
                View.VISIBLE
            } else {
                View.GONE
            }

            btnNegative.visibility = if(getBoolean("SHOW_BTNS", true)) {
                View.VISIBLE
            } else {
                View.GONE
            }

            imgVwClose.visibility = if(getBoolean("SHOW_BTNS", true)) {
                View.VISIBLE
            } else {
                View.GONE
            }

            spaceCenter.visibility = if(getBoolean("SHOW_BTNS", true)) {
                View.VISIBLE
            } else {
                View.GONE
            }

            getString("NEGATIVE_STR")?.let {
                // The label is underlined only when a negative label is supplied.
                btnNegative.paint.isUnderlineText = true
                btnNegative.text = it
            }

            // This follows the same parse rule as the positive colour, but it sets the text colour
            // rather than tinting the background.
            getString("NEGATIVE_COLOR")
                    ?.let { colorStr ->
                        try {
                            Color.parseColor(colorStr)
                        } catch (e: IllegalArgumentException) {
                            null
                        }?.apply {
                            btnNegative.setTextColor(this)
                        }
                    }
        }

        // Listeners are attached even when SHOW_BTNS hid these views, and a GONE view simply
        // receives no clicks.
        imgVwClose.setOnClickListener(ActivityDialogClickHandler(this, 2))
        btnNegative.setOnClickListener(ActivityDialogClickHandler(this, 0))
        btnPositive.setOnClickListener(ActivityDialogClickHandler(this, 1))

        val activityId = arguments?.getString("ACTIVITY_ID")

        val activityDao = BaseApplication.database.activityDialogLogDao()
        val userId = Loginer.getLoginInfo()?.refid
        // The task is skipped when there is no login info or no ACTIVITY_ID. It runs on a new
        // thread that is not joined, so onCreateView returns without waiting, and it starts again
        // each time the view is recreated.
        if(!userId.isNullOrEmpty() && !activityId.isNullOrEmpty()) {
            // Runs on a background thread
            Thread(
                DialogActionTask(
                    activityDao,
                    3,
                    userId,
                    activityId)).start()
        }

        return rootLayout
    }

    /**
     * DialogFragment applies this style when it builds the dialog window.
     */
    override fun getTheme(): Int {
        return R.style.activities_dialog_style
    }

    /**
     * super runs first, then one callback is chosen. A null field in the chosen branch means
     * nothing runs, with no fall-through to the next branch.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if(usePrimaryCallback) {
            primaryCallback?.invoke()
        } else if(useSecondaryCallback) {
            secondaryCallback?.invoke()
        } else {
            defaultCallback?.invoke()
        }
    }

}

/*
 * Shows a full-screen screen that keeps the display on, fills its status and end texts from
 * strings saved in "SP_NAME_TOOLS", prints the current hour and minute, and wires two click
 * targets. onDestroy cancels the notification whose id was saved under
 * "SP_KEY_ALARM_SLEEP_NOTIFICATION_ID", removes that key, and stops and releases the player and
 * vibration held on the shared VibrationManager helper.
 */
package cn.ps.tools.activity

import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.edit

import cn.belvelix.common.base.BaseActivity
import cn.belvelix.common.utils.loadBlurImage

import app.context.AppUiUtils
import app.player.VibrationManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.jaeger.library.StatusBarUtil

import app.activity.support.SleepNotifyLambda

import bindings.SleepNotifyBinding

import java.util.Calendar

@Route(path = "/tools/sleepNotify")
class SleepNotifyActivity: BaseActivity<SleepNotifyBinding>() {
    /**
     * Both strings start empty and are loaded in onCreateInit.
     */
    private var sleepStr = ""
    private var sleepTimeStr = ""
    /**
     * Assigned in onCreateInit; onDestroy reads it, so it expects creation to have finished.
     */
    private lateinit var sp: SharedPreferences

    companion object {
        const val defaultFlag = 0x0000
    }

    override fun onDestroy() {
        super.onDestroy()
        // -1 is the default when no id was saved; only a saved id is cancelled, using a null tag.
        val id = sp.getInt("SP_KEY_ALARM_SLEEP_NOTIFICATION_ID", -1)
        if (id != -1) {
            NotificationManagerCompat.from(this).cancel(null, id)
        }
        // The key is removed even when absent, so the same id is not cancelled again by a later
        // instance.
        sp.edit {
            remove("SP_KEY_ALARM_SLEEP_NOTIFICATION_ID")
        }
        // The player lives on the shared helper rather than on this activity; after release,
        // helper.player reads as null instead of a released player.
        val helper = VibrationManager.helper
        helper.player?.stop()
        helper.player?.release()
        helper.player = null
        helper.vibrator.cancel()
    }
    /**
     * The flag is added before the content view is set and keeps the screen on while this window
     * is showing.
     */
    override fun beforeSetContentView() {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    // Inflates the layout and checks that every required child view is present.
    override fun initBinding(): SleepNotifyBinding {
        val view = layoutInflater.inflate(2131558584, null, false)
        // Eleven lookups are checked, but the binding keeps only five child views plus the root.
        var missingId = 2131361863
        run {
            AppUiUtils.findChildViewById(missingId, view) as Guideline? ?: return@run
            missingId = 2131361864
            AppUiUtils.findChildViewById(missingId, view) as Guideline? ?: return@run
            missingId = 2131361865
            AppUiUtils.findChildViewById(missingId, view) as Guideline? ?: return@run
            missingId = 2131361866
            AppUiUtils.findChildViewById(missingId, view) as Guideline? ?: return@run
            missingId = 2131361927
            val endLayout = AppUiUtils.findChildViewById(missingId, view) as ConstraintLayout? ?: return@run
            missingId = 2131362141
            val ivBackground = AppUiUtils.findChildViewById(missingId, view) as ImageView? ?: return@run
            missingId = 2131362588
            val tvStatus = AppUiUtils.findChildViewById(missingId, view) as TextView? ?: return@run
            missingId = 2131362597
            val tvEnd = AppUiUtils.findChildViewById(missingId, view) as TextView? ?: return@run
            missingId = 2131362600
            // This TextView and the next are checked but not stored in the binding, which is why
            // onCreateInit reaches them with findViewById.
            AppUiUtils.findChildViewById(missingId, view) as TextView? ?: return@run
            missingId = 2131362627
            AppUiUtils.findChildViewById(missingId, view) as TextView? ?: return@run
            missingId = 2131362676
            val ivAction = AppUiUtils.findChildViewById(missingId, view) as ImageView? ?: return@run
            return SleepNotifyBinding(view as ConstraintLayout, endLayout, ivBackground, tvStatus, tvEnd, ivAction)
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onCreateInit(savedInstanceState: Bundle?) {
        binding.ivBackground.loadBlurImage(this, null, 2131624134, 25, 3)
        sp = getSharedPreferences("SP_NAME_TOOLS", MODE_PRIVATE)
        // getString can return null, so each ?: "" turns a missing value into an empty string. For
        // sleepStr "A" and sleepTimeStr "B", the status reads "已A B" and the end text reads "结束A".
        sleepStr = sp.getString("SP_KEY_ALARM_SLEEP_STR", "")?: ""
        sleepTimeStr = sp.getString("SP_KEY_ALARM_SLEEP_TIME_STR", null)?: ""
        binding.tvStatus.text = "已$sleepStr $sleepTimeStr"
        binding.tvEnd.text = "结束$sleepStr"
        // The clock (tv_hour, tv_minutes) shows the time of the ring.
        val now = Calendar.getInstance()
        // %tH gives the two-digit 24-hour hour and %tM the two-digit minute of the moment this
        // runs, for example 07 and 05 at 7:05; neither is refreshed afterwards.
        findViewById<TextView>(2131362600).text = "%tH".format(now)
        findViewById<TextView>(2131362627).text = "%tM".format(now)
        // Both click handlers are a SleepNotifyLambda, told apart by the index 0 or 1.
        binding.endLayout.setOnClickListener(SleepNotifyLambda(this, 0))
        binding.ivAction.setOnClickListener(SleepNotifyLambda(this, 1))
    }

    /**
     * Makes the status bar transparent over the content, with null as the view argument.
     */
    override fun setStateBar() {
        StatusBarUtil.setTransparentForImageView(this, null)
    }

}

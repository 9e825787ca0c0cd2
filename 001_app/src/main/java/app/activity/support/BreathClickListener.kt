/*
 * Handles clicks on the breathing screen, and the mode fixed at construction picks one of six
 * branches: 0 shows a bottom dialog for choosing the breathing mode, 1 shows the settings dialog,
 * 2 loads nature scenes, 3 closes the activity, 4 starts a session and any other value stops it.
 * Both dialog branches first look up every required child view. If one is absent they throw a
 * NullPointerException naming that view's resource, and only when all are present do they wire
 * listeners and show the dialog. Every field read or changed belongs to the BreathActivity passed
 * in, so the listeners created here act on the same state as the screen.
 */
package app.activity.support

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.transition.D_2
import app.audio.SceneRepository
import app.binding.DialogBinding
import app.callback.ActivityCallback
import app.context.AppUiUtils
import app.dialog.CustomHolder
import app.dialog.DialogPlusBuilder
import cn.ps.common.widget.SwitchItem
import cn.ps.common.widget.TwoTextItem
import cn.ps.tools.activity.BreathActivity
import cn.ps.tools.activity.`BreathActivity$showSettingsDialog$2`
import com.kyleduo.switchbutton.SwitchButton

/**
 * Each clickable view gets its own instance; mode never changes after construction, and the
 * activity is shared with every listener this class creates.
 */
class BreathClickListener(
    private val activity: BreathActivity,
    private val mode: Int,
) : View.OnClickListener {

    /**
     * The clicked view only serves as a let scope, so the result depends on mode and the
     * activity's current fields alone.
     */
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                // The layout is inflated without a parent, so its root must itself be the
                // LinearLayout cast further down; any other root type throws ClassCastException
                // rather than the missing-view exception.
                val root = activity.layoutInflater.inflate(2131558590, null, false)
                // resolves the dialog views; the id of the first missing one ends in the exception below
                val missingId = run find@{
                    // Each failed lookup returns its id from the labelled run, so the first
                    // missing view skips all later checks and that id names the error.
                    if ((AppUiUtils.findChildViewById(2131361929, root) as ConstraintLayout?) == null) return@find 2131361929
                    if ((AppUiUtils.findChildViewById(2131361950, root) as ConstraintLayout?) == null) return@find 2131361950
                    val button = AppUiUtils.findChildViewById(2131362465, root) as SwitchButton?
                        ?: return@find 2131362465
                    val button1 = AppUiUtils.findChildViewById(2131362478, root) as SwitchButton?
                        ?: return@find 2131362478
                    if ((AppUiUtils.findChildViewById(2131362532, root) as TextView?) == null) return@find 2131362532
                    if ((AppUiUtils.findChildViewById(2131362533, root) as TextView?) == null) return@find 2131362533
                    if ((AppUiUtils.findChildViewById(2131362629, root) as TextView?) == null) return@find 2131362629
                    if ((AppUiUtils.findChildViewById(2131362655, root) as TextView?) == null) return@find 2131362655
                    if ((AppUiUtils.findChildViewById(2131362656, root) as TextView?) == null) return@find 2131362656
                    // Only after all nine lookups succeed is the root cast and the binding built;
                    // DialogBinding receives both switches so each mode listener can reach its
                    // partner through it.
                    val layout = root as LinearLayout
                    val binding = DialogBinding(layout, button, button1, 1)
                    // The switches start in opposite states from is478Mode: button is on in 478
                    // mode and button1 is on otherwise.
                    button1.isChecked = !activity.is478Mode
                    button.isChecked = activity.is478Mode
                    // Listener 0 stores isChecked as is478Mode and listener 1 stores its inverse,
                    // so whichever switch is on decides the mode.
                    button.setOnCheckedChangeListener(BreathModeCheckListener(activity, binding, 0))
                    button1.setOnCheckedChangeListener(BreathModeCheckListener(activity, binding, 1))
                    // Both dialogs use the same builder settings: bottom gravity, transparent
                    // background, cancelable, full width and content height.
                    val builder = DialogPlusBuilder(activity)
                    builder.holder = CustomHolder(layout)
                    builder.setGravity(Gravity.BOTTOM)
                    builder.backgroundColor = android.R.color.transparent
                    builder.isCancelable = true
                    builder.layoutParams.apply {
                        this.width = ViewGroup.LayoutParams.MATCH_PARENT
                        this.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                    builder.create().show()
                    // This returns from onClick itself, not only from the run block, so reaching
                    // the throw always means a lookup failed.
                    return
                }
                // getResourceName turns the failed id into its package:type/name form for the
                // message.
                throw NullPointerException(
                    "Missing required view with ID: " + root.resources.getResourceName(missingId)
                )
            }

            1 -> {
                val root = activity.layoutInflater.inflate(2131558591, null, false)
                // resolves the dialog views; the id of the first missing one ends in the exception below
                val missingId = run find@{
                    // This child is not cast; DialogBinding.bind wraps it, and the binding's
                    // secondary view is later used as the volume SeekBar.
                    val seekBarView = AppUiUtils.findChildViewById(2131362231, root) ?: return@find 2131362231
                    val seekBarBinding = DialogBinding.bind(seekBarView)
                    val item = AppUiUtils.findChildViewById(2131362243, root) as TwoTextItem?
                        ?: return@find 2131362243
                    val layout = root as LinearLayout
                    val item1 = AppUiUtils.findChildViewById(2131362468, root) as SwitchItem?
                        ?: return@find 2131362468
                    val item2 = AppUiUtils.findChildViewById(2131362470, root) as SwitchItem?
                        ?: return@find 2131362470
                    val item3 = AppUiUtils.findChildViewById(2131362474, root) as SwitchItem?
                        ?: return@find 2131362474
                    val item4 = AppUiUtils.findChildViewById(2131362482, root) as SwitchItem?
                        ?: return@find 2131362482
                    // The scene name is shown only when a provider exists, and the right text
                    // needs a non-null name from it.
                    if (activity.playingSceneProvider != null) {
                        activity.playingSceneProvider?.getSceneName()
                        item.setRightText(activity.playingSceneProvider?.getSceneName()!!)
                    }
                    // With no provider the bar starts at 0; a provider reporting 40 puts the thumb
                    // at 40.
                    val progress = activity.playingSceneProvider?.getVolume() ?: 0
                    val seekBar = seekBarBinding.secondary as SeekBar
                    seekBar.progress = progress
                    seekBar.setOnSeekBarChangeListener(`BreathActivity$showSettingsDialog$2`(activity))
                    // Every switch gets its value before its listener is attached, so setting the
                    // initial state cannot reach BreathSwitchListener and write preferences.
                    item3.setChecked(activity.keepScreenOn)
                    item1.setChecked(activity.autoPlay)
                    item2.setChecked(activity.soundEffectEnabled)
                    item4.setChecked(activity.vibrateEnabled)
                    // Listener modes are 0 keep screen on, 1 auto play, 2 sound effect and 3
                    // vibrate; item numbers follow a different order, so keep each pair matched
                    // when editing.
                    item3.setCheckedChangeListener(BreathSwitchListener(activity, 0))
                    item1.setCheckedChangeListener(BreathSwitchListener(activity, 1))
                    item2.setCheckedChangeListener(BreathSwitchListener(activity, 2))
                    item4.setCheckedChangeListener(BreathSwitchListener(activity, 3))
                    val builder = DialogPlusBuilder(activity)
                    builder.holder = CustomHolder(layout)
                    builder.setGravity(Gravity.BOTTOM)
                    builder.backgroundColor = android.R.color.transparent
                    builder.isCancelable = true
                    builder.layoutParams.apply {
                        this.width = ViewGroup.LayoutParams.MATCH_PARENT
                        this.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                    builder.create().show()
                    return
                }
                throw NullPointerException(
                    "Missing required view with ID: " + root.resources.getResourceName(missingId)
                )
            }

            2 -> {
                v.let {
                    val callback = ActivityCallback(activity, 4)
                    // The scene_nature list is requested here, and the result goes to the
                    // ActivityCallback built with the activity and 4.
                    SceneRepository.loadScenes(
                        activity, "scene_nature", callback
                    )
                }
            }

            3 -> {
                v.let {
                    activity.finish()
                }
            }

            4 -> {
                v.let {
                    // The session enters STARTING and cycleCount resets to 0 before the countdown,
                    // so a new session never carries over the previous count.
                    activity.state = BreathState.STARTING
                    activity.cycleCount = 0
                    // Among the six views passed to D_2.o, only ivFinish receives true.
                    activity.binding.llBreathMode.apply {
                        D_2.o(this, false)
                    }
                    activity.binding.ivStart.apply {
                        D_2.o(this, false)
                    }
                    activity.binding.ivFinish.apply {
                        D_2.o(this, true)
                    }
                    activity.binding.tvBreathCount.apply {
                        D_2.o(this, false)
                    }
                    activity.binding.wheelView.apply {
                        D_2.o(this, false)
                    }
                    activity.binding.timeUnit.apply {
                        D_2.o(this, false)
                    }
                    // The countdown shows 3 at once, and message 0 reaches the activity's handler
                    // 1000 ms later, so the first change after 3 comes at least a second later.
                    activity.binding.tvCountdown.text = "3"
                    activity.handler.sendEmptyMessageDelayed(0, 1000L)
                }
            }

            else -> {
                v.let {
                    // Every mode other than 0 to 4 lands here, including negative values.
                    activity.stopBreathing(true)
                }
            }
        }
    }
}

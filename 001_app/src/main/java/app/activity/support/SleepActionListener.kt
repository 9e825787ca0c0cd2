/*
 * Routes clicks from the sleep screen to SleepActivity, with the constructor's type code choosing
 * one of eight behaviours: starting a nap or sleep, leaving the sleeping state, finishing, loading
 * scenes, or building one of three dialogs. Each dialog branch inflates a layout, looks up every
 * required child through ViewLookup, seeds the controls from activity state and attaches
 * listeners, so later changes write straight back to the activity. If a required child is absent,
 * the branch throws a NullPointerException naming that view's resource, and no dialog is shown.
 */
package app.activity.support

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import binding.ModeSelectBinding
import binding.SleepBinding
import cn.ps.common.widget.MLTextView
import cn.ps.common.widget.SwitchItem
import cn.ps.common.widget.TwoTextItem
import cn.ps.tools.activity.SleepActivity
import cn.ps.tools.activity.`SleepActivity$showAlarmSettingDialog$2`
import cn.ps.tools.activity.`SleepActivity$showSettingDialog$2`
import cn.ps.tools.activity.`SleepActivity$showSettingDialog$3`
import databinding.DialogBinding
import app.dialog.CustomHolder
import dialog.DialogBuilder
import app.consent.MultiClickListener
import app.audio.SceneRepository
import viewutil.ViewLookup

/**
 * One instance serves one button; type is fixed at construction, so the activity can hand out
 * several listeners that differ only in their code.
 */
class SleepActionListener(
    private val activity: SleepActivity,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Codes 0 to 6 each have their own branch; any other value, negative included, falls to
        // the else branch and starts sleep.
        when (type) {
            // The controls view of the activity's SleepBinding is reset before startNap; the cast
            // needs activityBinding to be a SleepBinding or it throws ClassCastException.
            0 -> {
                (activity.activityBinding as SleepBinding).controls.reset()
                activity.startNap()
            }
            // Same reset as the nap branch, but then the activity only leaves the sleeping state
            // and nothing is started.
            1 -> {
                (activity.activityBinding as SleepBinding).controls.reset()
                activity.setSleeping(false)
            }
            2 -> activity.finish()
            3 -> {
                // Loading is handed to SceneRepository with a type-0 SleepSettingsLambda as
                // callback, which receives the scene map and opens the scene list dialog; this
                // branch does not wait for it.
                SceneRepository.load(activity, "scene_sleep", SleepSettingsLambda(activity, 0))
            }
            4 -> {
                // Alarm settings dialog; the id of the first missing view is reported below
                val root = activity.layoutInflater.inflate(2131558589, null, false)
                // Pre-set to the first lookup's id because that id is reported if the volume view
                // is missing; later failures overwrite it in the else branches below.
                var missingId = 2131362231
                val volumeView: View? = ViewLookup.findChildView(2131362231, root)
                if (volumeView != null) {
                    // The found child is bound as a DialogBinding, which supplies the icon and
                    // seek bar used below.
                    val binding = DialogBinding.bind(volumeView)
                    val layout = root as LinearLayout
                    val cbMute = ViewLookup.findChildView(2131362466, root) as SwitchItem?
                    if (cbMute != null) {
                        val cbVibrate = ViewLookup.findChildView(2131362467, root) as SwitchItem?
                        if (cbVibrate != null) {
                            val cbStopTurnOver = ViewLookup.findChildView(2131362480, root) as SwitchItem?
                            if (cbStopTurnOver != null) {
                                (binding.icon as ImageView).setImageResource(2131624126)
                                cbMute.setChecked(activity.muted)
                                // Switch codes 3 to 5 map in SleepSwitchListener to the same
                                // muted, vibrate and turn-over setters as the settings dialog's
                                // codes 0 to 2.
                                cbMute.setCheckedChangeListener(SleepSwitchListener(activity, 3))

                                // The stored volume is a fraction scaled to seek-bar units; toInt
                                // truncates, so 0.375 becomes 37 and 1.0 becomes 100.
                                val progress = (activity.volume * 100).toInt()
                                val seekBar = binding.seekBar as SeekBar
                                seekBar.setProgress(progress)
                                seekBar.setOnSeekBarChangeListener(`SleepActivity$showAlarmSettingDialog$2`(activity))

                                // vibrate must already be set on the activity when this dialog
                                // opens, since the !! throws on null.
                                cbVibrate.setChecked(activity.vibrate!!)
                                cbVibrate.setCheckedChangeListener(SleepSwitchListener(activity, 4))

                                cbStopTurnOver.setChecked(activity.turnOverClose)
                                cbStopTurnOver.setCheckedChangeListener(SleepSwitchListener(activity, 5))

                                // Show is the last step, after every control is seeded and wired;
                                // the return that follows skips the error path below.
                                val builder = DialogBuilder(activity)
                                builder.contentHolder = CustomHolder(layout)
                                builder.setGravity(80)
                                builder.backgroundColorResId = android.R.color.transparent
                                builder.cancelable = true
                                val params = builder.contentParams
                                params.width = -1
                                params.height = -2
                                builder.create().show()
                                return
                            }
                            missingId = 2131362480
                        } else {
                            missingId = 2131362467
                        }
                    } else {
                        missingId = 2131362466
                    }
                }
                // Reached only after a failed lookup; getResourceName turns missingId into its
                // package:type/entry form for the message.
                val resourceName = root.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            5 -> {
                // Sleep mode dialog; the id of the first missing view is reported below
                val root = activity.layoutInflater.inflate(2131558595, null, false)
                // Unlike the other two dialogs, missingId is updated before each lookup, so
                // whichever lookup returns null leaves its own id here for the message.
                var missingId = 2131361938
                val modeBoth = ViewLookup.findChildView(2131361938, root) as ConstraintLayout?
                if (modeBoth != null) {
                    missingId = 2131361946
                    val modeSleep = ViewLookup.findChildView(2131361946, root) as ConstraintLayout?
                    if (modeSleep != null) {
                        missingId = 2131362170
                        val iconBoth = ViewLookup.findChildView(2131362170, root) as ImageView?
                        if (iconBoth != null) {
                            missingId = 2131362196
                            val iconSleep = ViewLookup.findChildView(2131362196, root) as ImageView?
                            if (iconSleep != null) {
                                missingId = 2131362629
                                // These five text views are only checked for presence; their
                                // references are neither kept nor passed on.
                                if ((ViewLookup.findChildView(2131362629, root) as MLTextView?) != null) {
                                    missingId = 2131362637
                                    if ((ViewLookup.findChildView(2131362637, root) as MLTextView?) != null) {
                                        missingId = 2131362638
                                        if ((ViewLookup.findChildView(2131362638, root) as MLTextView?) != null) {
                                            missingId = 2131362674
                                            if ((ViewLookup.findChildView(2131362674, root) as MLTextView?) != null) {
                                                missingId = 2131362675
                                                if ((ViewLookup.findChildView(2131362675, root) as MLTextView?) != null) {
                                                    val layout = root as LinearLayout
                                                    // One ModeSelectBinding is built from the root and
                                                    // the four kept views and is shared by the
                                                    // preselection call and the builder's click
                                                    // listener.
                                                    val dialogBinding = ModeSelectBinding(
                                                        layout, modeBoth, modeSleep, iconBoth, iconSleep, 1
                                                    )

                                                    // modeSleep is preselected only when sleepMode
                                                    // equals "sleepMode_sleep"; any other value, null
                                                    // included, preselects modeBoth.
                                                    activity.onModeSelected(if (activity.sleepMode == "sleepMode_sleep") modeSleep else modeBoth, dialogBinding)

                                                    val builder = DialogBuilder(activity)
                                                    builder.contentHolder = CustomHolder(layout)
                                                    builder.setGravity(80)
                                                    // Only this dialog sets a click listener on the
                                                    // builder, built with code 2 and the shared binding.
                                                    builder.onClickListener = MultiClickListener(2, activity, dialogBinding)
                                                    builder.backgroundColorResId = android.R.color.transparent
                                                    builder.cancelable = true
                                                    val params = builder.contentParams
                                                    params.width = -1
                                                    params.height = -2
                                                    builder.create().show()
                                                    return
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                val resourceName = root.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            6 -> {
                // Sleep settings dialog; the id of the first missing view is reported below
                val root = activity.layoutInflater.inflate(2131558596, null, false)
                // Left unassigned here; each else branch below assigns exactly one id before
                // control reaches the throw.
                val missingId: Int
                val alarmVolumeView: View? = ViewLookup.findChildView(2131362227, root)
                if (alarmVolumeView != null) {
                    val alarmBinding = DialogBinding.bind(alarmVolumeView)
                    val musicVolumeView: View? = ViewLookup.findChildView(2131362228, root)
                    if (musicVolumeView != null) {
                        val musicBinding = DialogBinding.bind(musicVolumeView)
                        val sceneSetting = ViewLookup.findChildView(2131362243, root) as TwoTextItem?
                        if (sceneSetting != null) {
                            val layout = root as LinearLayout
                            val cbMute = ViewLookup.findChildView(2131362466, root) as SwitchItem?
                            if (cbMute != null) {
                                val cbVibrate = ViewLookup.findChildView(2131362467, root) as SwitchItem?
                                if (cbVibrate != null) {
                                    val cbStopTurnOver = ViewLookup.findChildView(2131362480, root) as SwitchItem?
                                    if (cbStopTurnOver != null) {
                                        // The right text is set only when a scene provider exists;
                                        // with none, this code leaves the row's text untouched.
                                        val provider = activity.playingSceneProvider
                                        if (provider != null) {
                                            provider.sceneTitle
                                            sceneSetting.setRightText(activity.playingSceneProvider?.sceneTitle!!)
                                        }
                                        (alarmBinding.icon as ImageView).setImageResource(2131624126)

                                        // Alarm volume is read from shared preferences rather than
                                        // an activity field; a missing key reads as 0f and gives
                                        // progress 0, while 0.5 gives 50.
                                        val progress = (activity.sp.getFloat("SP_KEY_ALARM_VOLUME", 0f) * 100).toInt()
                                        val seekBar = alarmBinding.seekBar as SeekBar
                                        seekBar.setProgress(progress)
                                        seekBar.setOnSeekBarChangeListener(`SleepActivity$showSettingDialog$2`(activity))

                                        // Scene volume is passed to the seek bar as it is, without
                                        // scaling; with no provider or no volume it falls back to
                                        // 0.
                                        val music_vol = activity.playingSceneProvider?.sceneVolume ?: 0
                                        val seekBar2 = musicBinding.seekBar as SeekBar
                                        seekBar2.setProgress(music_vol)
                                        seekBar2.setOnSeekBarChangeListener(`SleepActivity$showSettingDialog$3`(activity))

                                        cbMute.setChecked(activity.muted)
                                        // Codes 0 to 2 belong to this dialog's switches and reach
                                        // the same setters as the alarm dialog's codes 3 to 5.
                                        cbMute.setCheckedChangeListener(SleepSwitchListener(activity, 0))

                                        cbVibrate.setChecked(activity.vibrate!!)
                                        cbVibrate.setCheckedChangeListener(SleepSwitchListener(activity, 1))

                                        cbStopTurnOver.setChecked(activity.turnOverClose)
                                        cbStopTurnOver.setCheckedChangeListener(SleepSwitchListener(activity, 2))

                                        val builder = DialogBuilder(activity)
                                        builder.contentHolder = CustomHolder(layout)
                                        builder.setGravity(80)
                                        builder.backgroundColorResId = android.R.color.transparent
                                        builder.cancelable = true
                                        val params = builder.contentParams
                                        params.width = -1
                                        params.height = -2
                                        builder.create().show()
                                        return
                                    }
                                    missingId = 2131362480
                                } else {
                                    missingId = 2131362467
                                }
                            } else {
                                missingId = 2131362466
                            }
                        } else {
                            missingId = 2131362243
                        }
                    } else {
                        missingId = 2131362228
                    }
                } else {
                    missingId = 2131362227
                }
                // Same reporting as the other dialogs, so a missing child ends the click without
                // any dialog.
                val resourceName = root.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            else -> {
                (activity.activityBinding as SleepBinding).controls.reset()
                // Any unlisted code resets the controls like the nap branch, then starts sleep.
                activity.startSleep()
            }
        }
    }
}

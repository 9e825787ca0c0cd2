/*
 * Routes SceneActivity's clicks and asynchronous results through one function object: the kind
 * fixed at construction picks a single branch, and the untyped argument is cast to whatever that
 * branch expects, such as AudioInfo, RotateState, a string map or a Long time. Branches share
 * activity state, chiefly the audio being edited, the cached more-options popup, the timing dialog
 * and the scene player. Some branches create further instances of this class as result callbacks,
 * so the scene load answers through kind 13 and the timing dialog through the fallback branch.
 */
package app.course.listeners

import android.graphics.drawable.ColorDrawable
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import app.audio.SceneRepository
import app.common.LogUtil
import app.common.StringTranslator
import app.common.padTwoDigits
import cn.ps.audioscene.activity.SceneActivity
import cn.ps.audioscene.popup.AudioMorePopupWindow
import cn.ps.audioscene.widge.ElementSwitchRotateStateLayout
import cn.ps.common.bean.AudioInfo
import cn.ps.common.bean.RotateState
import cn.ps.common.bean.SceneInfo
import cn.ps.common.widget.CheckableLinearLayout
import databinding.RotateToastBinding
import dialog.TimingDialog
import java.util.HashMap
import java.util.concurrent.TimeUnit
import panel.SlidingPanelState
import razerdp.basepopup.BasePopupWindow

/**
 * Click and result callbacks of SceneActivity; [kind] selects which one this instance handles.
 */
class SceneActionHandler(private val activity: SceneActivity, private val kind: Int) : (Any?) -> Unit {
    /**
     * A wrong argument type for a kind that casts throws ClassCastException; the kinds without a
     * cast ignore the argument.
     */
    override fun invoke(action: Any?) {
        when (kind) {
            0  -> activity.handleExit()
            1  -> { activity.hideMask(); activity.saveScene() }
            2  -> activity.hideMask()
            3  -> {
                // The popup is built and styled only on the first click and cached in morePopup,
                // so later clicks reuse the same instance.
                if (activity.morePopup == null) {
                    val window = AudioMorePopupWindow(activity, SceneCallback(activity, 3))
                    val drawable = ColorDrawable(0)
                    val helper: razerdp.basepopup.a_2 = window.c
                    // transparent background, anchored at bottom|end
                    helper.q = drawable
                    helper.C = 2
                    helper.D = 1
                    helper.o = 8388693
                    activity.morePopup = window
                }
                // The popup is read back as nullable because morePopup is a mutable activity
                // property; it is then shown anchored to the more button.
                val window: BasePopupWindow? = activity.morePopup
                if (window != null) {
                    val anchor = activity.binding.moreButton
                    val helper: razerdp.basepopup.a_2 = window.c
                    helper.l(512, true)
                    window.j(anchor)
                }
            }
            4  -> {
                val info = action as AudioInfo
                // When switching audios, the previous audio's editing flag is cleared, and
                // audioInfo stays null while the panel is filled; it is set to info only after
                // every widget holds its values.
                activity.audioInfo?.local?.setEditing(false)
                activity.audioInfo = null
                val mono = info.isMono
                // The two conditions are opposite, so exactly one of the mono options and the
                // rotate-state layout is visible.
                activity.binding.audioEditPanel.monoOptions.visibility = if (!mono) 8 else 0
                activity.binding.audioEditPanel.rotateStateLayout.visibility = if (mono) 0 else 8
                androidx.appcompat.app.a_2.t(activity.binding.audioEditPanel.audioImage, activity, info.imageUrl, 4)
                activity.binding.audioEditPanel.audioName.text = info.name
                // For example, with no audio speed and a scene extra speed of 3 the bar shows 3;
                // with both null it shows DEFAULT_SCENE_SPEED.
                val speedProgress: ProgressBar = activity.binding.audioEditPanel.speedProgress
                val player = activity.sceneState
                // the audio's own speed wins over the scene's, then the default
                speedProgress.progress = info.speed ?: player.scene.extra?.speed ?: SceneInfo.DEFAULT_SCENE_SPEED
                (activity.binding.audioEditPanel.volumeLayout.seekBar as SeekBar).progress = info.volume
                val rotateLayout: ElementSwitchRotateStateLayout = activity.binding.audioEditPanel.rotateStateLayout
                when (info.rotateState) {
                    RotateState.NORMAL -> (rotateLayout.binding.normal.root as CheckableLinearLayout).setChecked(true, true)
                    RotateState.ANTI_CLOCK_WIZE -> (rotateLayout.binding.antiClockWise.root as CheckableLinearLayout).setChecked(true, true)
                    RotateState.KEEP_POSITION -> (rotateLayout.binding.keepPosition.root as CheckableLinearLayout).setChecked(true, true)
                    RotateState.RANDOM -> (rotateLayout.binding.random.root as CheckableLinearLayout).setChecked(true, true)
                    null -> {}
                }
                val unit = TimeUnit.MILLISECONDS
                // The loop interval is split into whole minutes and leftover seconds: 125000 ms
                // gives 2 minutes and 125 − 120 = 5 seconds.
                val minutes = unit.toMinutes(info.loopInterval).toInt()
                val seconds = unit.toSeconds(info.loopInterval).toInt() - minutes * 60
                activity.binding.audioEditPanel.minutePicker.setDefault(minutes)
                activity.binding.audioEditPanel.secondPicker.setDefault(seconds)
                activity.binding.audioEditPanel.minutePicker.setOnSelectListener(LoopIntervalSelectListener(activity, info, 0))
                activity.binding.audioEditPanel.secondPicker.setOnSelectListener(LoopIntervalSelectListener(activity, info, 1))
                activity.audioInfo = info
                info.local?.setEditing(true)
                // This runs 100 ms later on the activity handler, after audioInfo and the editing
                // flag are already set.
                activity.handler.postDelayed(SceneRunnable(activity, 1), 100L)
            }
            5  -> {
                // Closing the editor clears the selection the same way kind 4 begins, then hides
                // the sliding panel.
                activity.audioInfo?.local?.setEditing(false)
                activity.audioInfo = null
                activity.binding.slidingPanel.setPanelState(SlidingPanelState.HIDDEN)
            }
            6  -> activity.loadAudioList()
            7  -> activity.loadAudioList()
            // With no selector yet, scenes are loaded first and the result returns through kind
            // 13; once a selector exists, it is shown with an empty map.
            8  -> { if (activity.elementSelector == null) { SceneRepository.loadScenes(activity, "scene_sleep", SceneActionHandler(activity, 13)) } else activity.showElementSelector(java.util.HashMap()) }
            // The dialog is stored on the activity before it shows; the chosen trigger time
            // arrives through kind 14, which the fallback branch handles.
            9  -> TimingDialog("COMMON_TYPE_SCENE").also { activity.timingDialog = it }.show(activity, SceneActionHandler(activity, 14))
            10 -> { if (activity.sceneState.isPausing) activity.sceneState.resumeScene() else activity.sceneState.pauseLocalScene() }
            11 -> {
                val player = activity.sceneState
                // Each press advances one step around a four-state cycle, so four presses return
                // to the start; a new RotateState constant needs a branch here and in the text
                // choice below.
                val state = when (player.scene.rotateState) {
                    RotateState.NORMAL -> RotateState.ANTI_CLOCK_WIZE
                    RotateState.ANTI_CLOCK_WIZE -> RotateState.KEEP_POSITION
                    RotateState.KEEP_POSITION -> RotateState.RANDOM
                    RotateState.RANDOM -> RotateState.NORMAL
                }
                player.scene.rotateState = state
                // The text is chosen from the state just assigned, so the toast names the new
                // state.
                val textRes = when (activity.sceneState.scene.rotateState) {
                    RotateState.NORMAL -> 2131755079
                    RotateState.ANTI_CLOCK_WIZE -> 2131755071
                    RotateState.KEEP_POSITION -> 2131755077
                    RotateState.RANDOM -> 2131755081
                }
                val toastBinding = RotateToastBinding.inflate(activity.layoutInflater)
                val text = StringTranslator.translateResource(textRes)
                (toastBinding.message as TextView).text = text
                activity.showToastView(toastBinding.root)
            }
            // Without an audio under edit, the chosen state is dropped.
            12 -> activity.audioInfo?.rotateState = (action as RotateState)
            13 -> activity.showElementSelector(action as HashMap<String, String>)
            else -> {
                // This branch is reached by kind 14 and by any kind outside 0–13; action must be a
                // Long epoch-millisecond time.
                val triggerTime = action as Long
                LogUtil.d("currentTime:" + System.currentTimeMillis() + ",triggerTime:" + triggerTime)
                activity.sceneState.closeTimeMillis = triggerTime
                // The label updates only while the scene isn't ready to play: 150000 ms left gives
                // 2 minutes and 150 − 120 = 30 seconds, joined as minutes:seconds.
                if (!activity.sceneState.isReadyToPlay) { val ms = triggerTime - System.currentTimeMillis(); val minutes = ms / 60000; val seconds = ms / 1000 - minutes * 60; activity.setTimingText(String.format("%s:%s", padTwoDigits(minutes.toString()), padTwoDigits(seconds.toString()))) }
            }
        }
    }
}

/*
 * Handles taps on the concentration screen, with one listener instance per control and the
 * constructor index choosing the action. Indexes 0 to 3 drive the timer. Index 0 loads scenes
 * through SceneRepository and hands the result to ConcentrationLambda index 2. Indexes 1, 2 and 3
 * change the concentrate view's state directly. Index 4, index 5 and every other value each
 * inflate a layout, look up its children, wire switches, a seek bar or a click listener back to
 * the activity, and show the layout as a bottom sheet through DialogPlusBuilder. Each lookup runs
 * before any listener is attached, so a missing view throws through missingView before the dialog
 * is shown.
 */
package app.activity.support

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.databinding.SeekBarItemBinding
import app.consent.MultiClickListener
import app.dialog.DialogPlusBuilder
import app.dialog.ViewHolder
import app.audio.SceneRepository
import app.tools.databinding.DialogChooseStyleBinding
import app.tools.model.ConcentrateMode
import app.tools.model.ConcentrateState
import app.util.ViewFinder
import cn.ps.common.base.BaseActivity
import cn.ps.common.widget.SwitchItem
import cn.ps.common.widget.TwoTextItem
import cn.ps.tools.activity.ConcentrationActivity
import com.kyleduo.switchbutton.SwitchButton

/**
 * The index is fixed for the lifetime of the listener. Any value outside 0 to 5 falls into the
 * last branch, which shows the dialog with the fullscreen switch, so callers must pass the exact
 * index for the control they attach to.
 */
class ConcentrationClickListener(private val activity: ConcentrationActivity, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = activity
        when (index) {
            // The callback is ConcentrationLambda with index 2, which casts its argument to
            // HashMap<String, String> and shows the scene list dialog, so loadScenes must deliver
            // that type.
            0 -> SceneRepository.loadScenes(activity, "scene_relax", ConcentrationLambda(activity, 2))
            1 -> {
                // The check `== true` treats a null value as false, so only an explicitly enabled
                // turn-over mode blocks a manual start and shows the flip-the-phone toast.
                val resumeTurnOverMode = activity.isTurnOverMode.value == true
                if (resumeTurnOverMode) {
                    BaseActivity.showToast(activity, "请翻转手机进行操作")
                } else {
                    val concentrateView = activity.binding.concentrateView
                    // A second flag is checked here, the view's own turnOverMode, and it must hold
                    // a value. The state moves to CONCENTRATING only when both the activity flag
                    // and the view flag are off.
                    val turnOverMode = concentrateView.turnOverMode.value!!
                    if (!turnOverMode) {
                        concentrateView.mutableState.value = ConcentrateState.CONCENTRATING
                    }
                }
            }

            2 -> {
                val concentrateView = activity.binding.concentrateView
                // The remaining time is reset before the state is set to IDLE, so anything
                // reacting to IDLE already reads the full duration. For example, a durationMinutes
                // of 25 gives 25 * 60 * 1000 = 1,500,000 ms.
                concentrateView.remainingMillis = concentrateView.durationMinutes * 60 * 1000L
                concentrateView.mutableState.value = ConcentrateState.IDLE
            }

            3 -> {
                val concentrateView = activity.binding.concentrateView
                // Only the state changes here. remainingMillis is left as it is, unlike the reset
                // in index 2.
                concentrateView.mutableState.value = ConcentrateState.RESTING
            }

            4 -> {
                val root = activity.layoutInflater.inflate(2131558594, null, false)
                // The seek bar row is found as a plain View and then wrapped with
                // SeekBarItemBinding.bind to reach its SeekBar.
                val seekItem = ViewFinder.findChildViewById(2131362231, root) ?: missingView(root, 2131362231)
                val seekBinding = SeekBarItemBinding.bind(seekItem)
                val footerPlayingScene =
                    ViewFinder.findChildViewById(2131362243, root) as TwoTextItem? ?: missingView(root, 2131362243)
                val layout = root as LinearLayout
                val footerSwitchPlay =
                    ViewFinder.findChildViewById(2131362468, root) as SwitchItem? ?: missingView(root, 2131362468)
                val footerAutoPlay =
                    ViewFinder.findChildViewById(2131362473, root) as SwitchItem? ?: missingView(root, 2131362473)
                val footerTurnOver =
                    ViewFinder.findChildViewById(2131362481, root) as SwitchItem? ?: missingView(root, 2131362481)
                // These two TextView lookups keep no result. They only make inflation fail through
                // missingView if the layout lacks these views.
                ViewFinder.findChildViewById(2131362603, root) as TextView? ?: missingView(root, 2131362603)
                ViewFinder.findChildViewById(2131362705, root) as TextView? ?: missingView(root, 2131362705)

                // The scene name is set only when a provider exists. Otherwise the row keeps
                // whatever text the layout defines.
                if (activity.playingSceneProvider != null) {
                    activity.playingSceneProvider?.currentSceneName()
                    footerPlayingScene.setRightText(activity.playingSceneProvider?.currentSceneName()!!)
                }

                // Each switch gets its checked state before its listener is attached, so this
                // initial sync cannot fire the new listener. footerAutoPlay mirrors keepScreenOn
                // and reports through index 0. footerSwitchPlay mirrors the view's autoPlay
                // through index 1. footerTurnOver uses index 2.
                footerAutoPlay.setChecked(activity.keepScreenOn)
                footerAutoPlay.setCheckedChangeListener(
                    ConcentrationSwitchListener(activity, 0)
                )

                val footerLeftProgress = seekBinding.seekBar as SeekBar
                // With no scene provider, the seek bar starts at 0.
                footerLeftProgress.progress = activity.playingSceneProvider?.currentVolume() ?: 0
                footerLeftProgress.setOnSeekBarChangeListener(ConcentrationActivity.ShowSettingsSeekListener(activity))

                footerSwitchPlay.setChecked(activity.binding.concentrateView.autoPlay)
                footerSwitchPlay.setCheckedChangeListener(
                    ConcentrationSwitchListener(activity, 1)
                )

                // isTurnOverMode must already hold a value when this dialog opens, because `!!`
                // throws on null.
                footerTurnOver.setChecked(activity.isTurnOverMode.value!!)
                footerTurnOver.setCheckedChangeListener(
                    ConcentrationSwitchListener(activity, 2)
                )

                // The same sheet setup appears in all three dialog branches: anchored to the
                // bottom, with a transparent background, dismissable by the user, full width and
                // as tall as its content.
                val builder = DialogPlusBuilder(activity)
                builder.holder = ViewHolder(layout)
                builder.setGravity(Gravity.BOTTOM)
                builder.backgroundColorResId = android.R.color.transparent
                builder.isCancelable = true
                val params = builder.contentParams
                params.width = ViewGroup.LayoutParams.MATCH_PARENT // 宽度
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT // 高度
                builder.create().show()
            }

            5 -> {
                // Index 5 builds a chooser with two option containers and their images. The five
                // TextView lookups that follow only verify that those views exist.
                val root = activity.layoutInflater.inflate(2131558592, null, false)
                val root1 =
                    ViewFinder.findChildViewById(2131361939, root) as ConstraintLayout? ?: missingView(root, 2131361939)
                val root2 =
                    ViewFinder.findChildViewById(2131361949, root) as ConstraintLayout? ?: missingView(root, 2131361949)
                val image1 =
                    ViewFinder.findChildViewById(2131362174, root) as ImageView? ?: missingView(root, 2131362174)
                val image2 =
                    ViewFinder.findChildViewById(2131362212, root) as ImageView? ?: missingView(root, 2131362212)
                ViewFinder.findChildViewById(2131362629, root) as TextView? ?: missingView(root, 2131362629)
                ViewFinder.findChildViewById(2131362644, root) as TextView? ?: missingView(root, 2131362644)
                ViewFinder.findChildViewById(2131362645, root) as TextView? ?: missingView(root, 2131362645)
                ViewFinder.findChildViewById(2131362702, root) as TextView? ?: missingView(root, 2131362702)
                ViewFinder.findChildViewById(2131362703, root) as TextView? ?: missingView(root, 2131362703)

                val layout = root as LinearLayout
                // The binding is assembled by hand from the views found above, so it refers to
                // this inflated layout's own children.
                val footer = DialogChooseStyleBinding(layout, root1, root2, image1, image2, 0)
                // The option passed matches the current mode: root1 when the mode is NORMAL, and
                // root2 for any other mode. It is handed over together with the binding before the
                // dialog is shown.
                activity.onModeSwitch(
                    if (activity.binding.concentrateView.mode == ConcentrateMode.NORMAL) {
                        root1
                    } else {
                        root2
                    }, footer
                )

                val builder = DialogPlusBuilder(activity)
                builder.holder = ViewHolder(layout)
                builder.setGravity(Gravity.BOTTOM)
                // Only this dialog registers a content click listener. MultiClickListener receives
                // the activity and the same binding that onModeSwitch was given.
                builder.onClickListener = MultiClickListener(
                    1,
                    activity,
                    footer
                )
                builder.backgroundColorResId = android.R.color.transparent
                builder.isCancelable = true
                val params = builder.contentParams
                params.width = ViewGroup.LayoutParams.MATCH_PARENT // 宽度
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT // 高度
                builder.create().show()
            }

            else -> {
                // The fallback dialog uses SwitchButton widgets with ConcentrationCheckedListener.
                // Index 1 goes to the keep-screen-on switch, index 0 to the fullscreen switch and
                // index 2 to the turn-over switch. The three ConstraintLayouts and seven TextViews
                // are looked up only to confirm they are present.
                val root = activity.layoutInflater.inflate(2131558593, null, false)
                ViewFinder.findChildViewById(2131361929, root) as ConstraintLayout? ?: missingView(root, 2131361929)
                ViewFinder.findChildViewById(2131361933, root) as ConstraintLayout? ?: missingView(root, 2131361933)
                ViewFinder.findChildViewById(2131361950, root) as ConstraintLayout? ?: missingView(root, 2131361950)
                val footerAutoPlay =
                    ViewFinder.findChildViewById(2131362472, root) as SwitchButton? ?: missingView(root, 2131362472)
                val footerFullscreen =
                    ViewFinder.findChildViewById(2131362474, root) as SwitchButton? ?: missingView(root, 2131362474)
                val footerTurnOver =
                    ViewFinder.findChildViewById(2131362479, root) as SwitchButton? ?: missingView(root, 2131362479)
                ViewFinder.findChildViewById(2131362602, root) as TextView? ?: missingView(root, 2131362602)
                ViewFinder.findChildViewById(2131362603, root) as TextView? ?: missingView(root, 2131362603)
                ViewFinder.findChildViewById(2131362608, root) as TextView? ?: missingView(root, 2131362608)
                ViewFinder.findChildViewById(2131362609, root) as TextView? ?: missingView(root, 2131362609)
                ViewFinder.findChildViewById(2131362629, root) as TextView? ?: missingView(root, 2131362629)
                ViewFinder.findChildViewById(2131362704, root) as TextView? ?: missingView(root, 2131362704)
                ViewFinder.findChildViewById(2131362705, root) as TextView? ?: missingView(root, 2131362705)

                val layout = root as LinearLayout
                footerFullscreen.setChecked(activity.immersiveMode)
                footerAutoPlay.setChecked(activity.keepScreenOn)
                footerAutoPlay.setOnCheckedChangeListener(
                    ConcentrationCheckedListener(1, activity)
                )

                // As in index 4, every checked state is set before its listener is attached, and
                // isTurnOverMode must not be null.
                footerTurnOver.setChecked(activity.isTurnOverMode.value!!)
                footerFullscreen.setOnCheckedChangeListener(
                    ConcentrationCheckedListener(0, activity)
                )
                footerTurnOver.setOnCheckedChangeListener(
                    ConcentrationCheckedListener(2, activity)
                )

                val builder = DialogPlusBuilder(activity)
                builder.holder = ViewHolder(layout)
                builder.setGravity(Gravity.BOTTOM)
                builder.backgroundColorResId = android.R.color.transparent
                builder.isCancelable = true
                val params = builder.contentParams
                params.width = ViewGroup.LayoutParams.MATCH_PARENT // 宽度
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT // 高度
                builder.create().show()
            }
        }
    }

    // Reports a view that the inflated dialog layout is missing
    private fun missingView(root: View, id: Int): Nothing {
        // The id is converted to its resource name for the message. An id unknown to these
        // resources makes getResourceName throw Resources.NotFoundException instead of this
        // exception.
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

}

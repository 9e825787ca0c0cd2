/*
 * One click handler shared by several dialogs and a chapter list, where mode decides how target
 * and host are cast. In onDialogShow, mode 0 handles the privacy agreement buttons, modes 1 and 2
 * hand the view to the concentration or sleep activity, and any other mode runs the timer dialog's
 * confirm and close buttons. onItemChildClick handles chapter play buttons: it toggles playback
 * for the current chapter or posts an ordered click event for any other. Passing the wrong target
 * or host type for a mode throws ClassCastException at the cast.
 */
package app.consent

import android.content.Context
import android.view.View
import androidx.core.content.edit
import androidx.recyclerview.widget.RecyclerView
import app.context.AppUiUtils
import app.context.CashierUtils
import app.databinding.SceneEventObserver
import app.dialog.DialogCallback
import app.dialog.DialogPlus
import app.dispatch2.DispatchHolder
import app.functions.Callback
import app.scene2.ChapterListPage
import app.scene2.SceneTypeHolder
import app.scene.SceneManagerHolder
import app.sequence.DeferredAction
import cn.ps.asmr.activity.SplashActivity
import cn.ps.audioscene.service.CourseService
import cn.ps.tools.activity.ConcentrationActivity
import cn.ps.tools.activity.SleepActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * target and host are untyped; each branch decides their types, so a new mode must be created with
 * matching objects.
 */
class MultiClickListener(
    private val mode: Int,
    private val target: Any,
    private val host: Any,
) : DialogCallback, OnItemChildClickListener {

    override fun onDialogShow(dialog: DialogPlus, view: View) {
        when (mode) {
            0 -> {
                // Views whose id matches neither button are ignored and the dialog stays open.
                when (view.id) {
                    // disagree button
                    2131362642 -> {
                        val agreementDialog = target as AgreementDialog
                        AppUiUtils.handleUiAction(
                            agreementDialog::onClickNegative,
                            DispatchHolder("PrivacyConsentDisagree"), null
                        )
                    }

                    // agree button
                    2131362652 -> {
                        // SP_KEY_SHOW_AGREEMENT is cleared before the agree event is dispatched,
                        // so the agreement is recorded even if the action that follows fails.
                        val activity = host as SplashActivity
                        activity.getSharedPreferences("SP_NAME_COMMON", Context.MODE_PRIVATE).edit {
                            putBoolean("SP_KEY_SHOW_AGREEMENT", false)
                        }
                        AppUiUtils.handleUiAction(
                            DeferredAction(dialog, 10),
                            DispatchHolder("PrivacyConsentAgree"), null
                        )
                    }
                }
            }

            1 -> {
                val concentrationActivity = target as ConcentrationActivity
                val timerProvider = host as SceneEventObserver
                concentrationActivity.onModeSwitch(view, timerProvider)
            }

            2 -> {
                val switchVM = host as SceneEventObserver
                // This when has only an else branch, so every view id takes the same path and
                // closes the dialog.
                when (view.id) {
                    else -> {
                        val sleepActivity = target as SleepActivity
                        sleepActivity.onModeSelected(view, switchVM)
                        dialog.dismiss()
                    }
                }
            }

            else -> {
                val actions = target as SceneTypeHolder
                when (view.id) {
                    // confirm countdown
                    2131362570 -> {
                        val now = System.currentTimeMillis()
                        // The close time is an absolute wall-clock instant: minutes = 30 at now =
                        // 1,000,000 ms gives 1,000,000 + 1,800,000 = 2,800,000 ms.
                        val closeTime = actions.minutes * 60000L + now
                        val hotspots = host as Callback
                        // host must be a Callback here, and it receives the close time before the
                        // position is saved.
                        hotspots.invoke(closeTime)
                        CashierUtils.getApp().getSharedPreferences("SP_NAME_AUDIO_SCENE", Context.MODE_PRIVATE)
                            .edit {
                                // Scene timers save the position under the scene timing key; every
                                // other type, course included, saves under the other key.
                                putInt(
                                    if (actions.type == "COMMON_TYPE_SCENE") "SP_KEY_SCENE_TIMING_POSITION"
                                    else "SP_KEY_COURSE_PLAY_AUTO_PLAY",
                                    actions.position
                                )
                            }
                        dialog.dismiss()
                    }

                    // close countdown
                    2131362561 -> {
                        // Clears the close time on the owner of the matching type and posts null
                        // to its time-left event; any other type only dismisses the dialog.
                        if (actions.type == "COMMON_TYPE_SCENE") {
                            SceneManagerHolder.sceneManager.closeTimeMillis = null
                            LiveEventBus.get("EVENT_NOTIFY_CLOSE_SCENE_TIME_LEFT", Long::class.java)
                                .post(null)
                        } else if (actions.type == "COMMON_TYPE_COURSE") {
                            CourseService.closeTimeMillis = null
                            LiveEventBus.get("EVENT_NOTIFY_CLOSE_COURSE_TIME_LEFT", Long::class.java)
                                .post(null)
                        }
                        dialog.dismiss()
                    }
                }
            }
        }
    }

    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>, view: View, position: Int
    ) {
        // play button of a chapter item
        if (view.id == 2131362133) {
            // position indexes the page adapter's data directly and must lie within it; the
            // adapter argument is not used.
            val pageHost = target as ChapterListPage
            val clickedItem = pageHost.adapter.data[position]
            // Equality with CourseService.currentChapter decides between toggling the current
            // chapter and selecting a new one.
            if (clickedItem == CourseService.currentChapter) {
                // Posts pause while playing and play otherwise, with an empty payload.
                LiveEventBus.get(
                    if (CourseService.isPlaying) "EVENT_COURSE_PAUSE" else "EVENT_COURSE_PLAY",
                    String::class.java
                ).post("")
                // The follow-up runnable is posted with a 100 ms delay on host, which must be a
                // RecyclerView in this path.
                val action = com.google.android.exoplayer2.audio.e_2(position, 3, pageHost)
                val handler = host as RecyclerView
                handler.postDelayed(action, 100L)
            } else {
                // postOrderly delivers the chapter position in the order events are posted.
                LiveEventBus.get(
                    "EVENT_CHAPTER_LIST_ITEM_CLICK", Int::class.java
                ).postOrderly(position)
            }
        }
    }
}

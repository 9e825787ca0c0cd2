/*
 * Routes list, wheel and media-player callbacks to the behaviour chosen by the integer kind given
 * at construction, casting the untyped target to whatever that branch expects. Each kind must be
 * paired with the matching target type, or the cast in the chosen branch throws
 * ClassCastException. Item-child clicks split on kind 1 versus any other value, item clicks on 3,
 * wheel selections on 4, 10 and 11, and track-selection creation on 7. The seek converter and the
 * buffer owner ignore kind and always cast target.
 */
package app.notify

import android.view.View
import app.action.IndexedAction
import app.common.SessionManager
import app.common.SwitchAction
import app.dispatch2.DispatchHolder
import app.explore.ExploreRvItem
import app.scene2.ChapterViewModel
import app.scene2.SceneTypeHolder
import app.util.EventActions
import cn.ps.audioscene.adapter.SceneListItemAdapterHelper
import cn.ps.common.bean.SceneInfo
import cn.ps.common.bean.SubCategory
import cn.ps.common.widget.wheelview.widget.WheelView
import cn.ps.common.widget.wheelview.widget.WheelViewDialog
import cn.ps.explore.activity.ExploreMoreActivity
import cn.ps.explore.fragment.ExploreFragment
import cn.ps.explore.viewmodel.ExploreViewModel
import cn.ps.tools.activity.BreathActivity
import cn.ps.tools.widget.ConcentrateView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.android.exoplayer2.decoder.OutputBuffer
import com.google.android.exoplayer2.extractor.BinarySearchSeeker
import com.google.android.exoplayer2.extractor.FlacStreamMetadata
import com.google.android.exoplayer2.text.SimpleSubtitleDecoder
import com.google.android.exoplayer2.text.SubtitleOutputBuffer
import com.google.android.exoplayer2.trackselection.FixedTrackSelection
import com.google.android.exoplayer2.trackselection.RandomTrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * Shared listener for several callbacks: [kind] selects the behaviour,
 * [target] is the object it acts on.
 */
class CallbackRouter(
    private val target: Any,
    private val kind: Int
) : OnItemChildClickListener,
    OnItemClickListener,
    WheelView.OnWheelItemSelectedListener,
    BinarySearchSeeker.SeekTimestampConverter,
    OutputBuffer.Owner,
    TrackSelectionUtil.AdaptiveTrackSelectionFactory {

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (kind) {
            1 -> {
                // Only the button with id etxtB_button reacts; other child clicks in kind 1 are
                // ignored.
                if (view.id == R.id.etxtB_button) {
                    val sl = target as ExploreMoreActivity.SubCategoryListFragment
                    val viewModel = sl.getViewModel()
                    // The map is keyed by sub-category, so a null map or a missing key leaves
                    // scenes null and the click does nothing.
                    val subs = viewModel.scenesMap.value as HashMap<SubCategory, List<SceneInfo?>?>?
                    subs?.let { m ->
                        val scenes = m[sl.subCategory]
                        // get(position) throws IndexOutOfBoundsException past the end of the list,
                        // and a null entry skips the click.
                        val scene = scenes?.get(position)
                        scene?.let {
                            val loginEvent = SessionManager.getLoginEvent()
                            val user = loginEvent?.user
                            // A missing login event or user counts as VIP level 0, so a signed-out
                            // user can only play scenes whose free level is 0 or null.
                            val vipLevel = if (loginEvent != null && user != null) user.vipLevel else 0
                            // A null freeLevel counts as 0. For example, vipLevel 1 against
                            // freeLevel 2 takes the VIP branch, while vipLevel 2 plays.
                            if (vipLevel >= (scene.freeLevel ?: 0)) {
                                val action = SwitchAction(2, sl, scene)
                                val playEvent = DispatchHolder("ScenePlay")
                                // A null reference id or name is sent as an empty string, so no
                                // event parameter is null.
                                playEvent.addParams("SceneRefID" to (scene.refid ?: ""), "SceneName" to (scene.name ?: ""))
                                EventActions.runWithEvent(action, playEvent, null)
                            } else {
                                EventActions.runWithEvent(IndexedAction(9), DispatchHolder("VipClick1"), null)
                            }
                        }
                    }
                }
            }
            else -> {
                val se = target as ExploreFragment
                val viewModel = se.viewModel.value as ExploreViewModel
                // The !! throws NullPointerException if the explore list is not loaded, and
                // position indexes this list directly.
                val exploreItems = viewModel.exploreItems.value!!
                    as List<ExploreRvItem>
                val item = exploreItems[position]

                when (view.id) {
                    R.id.tv_more, R.id.panel_a_text -> {
                        // Only type-1 items open the more page with their category id; tapping the
                        // more link on other types does nothing.
                        if (item.itemType == 1) {
                            ARouter.getInstance()
                                .build("/explore/more")
                                .withString("/exploreParams/id", item.categoryId)
                                .navigation()
                        }
                    }
                }
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (kind == 3) {
            // Kind 3 treats target as the scene list; any other kind treats it as a
            // ChapterViewModel.
            SceneListItemAdapterHelper.onItemClick(target as List<SceneInfo>, adapter, view, position)
        } else {
            // The position is posted before the dialog closes; a null dialog is simply not
            // dismissed.
            LiveEventBus.get("EVENT_CHAPTER_LIST_ITEM_CLICK", Int::class.java).postOrderly(position)
            val cv = target as ChapterViewModel
            cv.dialog?.dismiss2()
        }
    }

    override fun onItemSelected(position: Int, item: Any?) {
        if (kind == 4) {
            WheelViewDialog.onWheelItemSelected(target as WheelViewDialog, position, item)
        } else if (kind == 10) {
            // item must be a numeric String, or this throws ClassCastException or
            // NumberFormatException; kind 11 and the fallback parse the same way.
            val minutes = (item as String).toInt()
            val t = target as BreathActivity
            t.minutes = minutes
            // Runs after minutes is assigned, so it sees the new value.
            t.updateCycleCount()
        } else if (kind == 11) {
            val minutes = (item as String).toInt()
            val t = target as ConcentrateView
            t.durationMinutes = minutes
            // minutes * 60 is Int, then * 1000L widens to Long; 10 minutes gives 600000 ms.
            t.remainingMillis = minutes * 60 * 1000L
        } else {
            val value = (item as String).toInt()
            val t = target as SceneTypeHolder
            t.selectTime = value
            // Integer division gives a zero-based index in steps of five: 5 gives 0, 15 gives 2,
            // and 7 also gives 0.
            t.selectIndex = (value / 5) - 1
        }
    }

    // SeekTimestampConverter
    override fun timeUsToTargetTime(timeUs: Long): Long =
        (target as FlacStreamMetadata).getSampleNumber(timeUs)

    // OutputBuffer.Owner
    override fun releaseOutputBuffer(buffer: OutputBuffer) {
        (target as SimpleSubtitleDecoder).releaseOutputBuffer(buffer as SubtitleOutputBuffer?)
    }

    // AdaptiveTrackSelectionFactory
    override fun createAdaptiveTrackSelection(definition: TrackSelection.Definition): TrackSelection {
        return when (this@CallbackRouter.kind) {
            // Kind 7 uses the fixed-selection factory target; any other kind casts target to the
            // random one.
            7 -> FixedTrackSelection.Factory.a(target as FixedTrackSelection.Factory, definition)
            else -> RandomTrackSelection.Factory.a(target as RandomTrackSelection.Factory, definition)
        }
    }
}

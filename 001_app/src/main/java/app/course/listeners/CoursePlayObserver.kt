/*
 * Serves as one Observer that turns emitted values into CoursePlayActivity updates, with the kind
 * fixed at construction. Kinds 0 to 2 cast the value to an episode id, kind 3 to remaining
 * milliseconds and kind 4 to a chapter index. Any other kind casts it to a CourseProgressEvent.
 * Each instance must observe a source whose values match its kind's cast, or the cast throws, and
 * for the last branch a null value also fails the cast.
 */
package app.course.listeners

import androidx.lifecycle.Observer

import app.common.LogUtil
import app.common.SessionManager
import app.common.SwitchAction
import app.common.formatDuration
import app.context.AppUiUtils
import app.dispatch2.DispatchHolder
import app.model.EventParam

import cn.ps.audioscene.activity.CoursePlayActivity
import cn.ps.audioscene.service.CourseService
import cn.ps.common.bean.CourseProgressEvent

class CoursePlayObserver(val activity: CoursePlayActivity,val kind: Int):Observer<Any?> {
    override fun onChanged(value: Any?) {
        when(kind){
            0->{
                val episodeId = value as String?
                    if (!episodeId.isNullOrBlank()) {
                        // Only a non-blank id closes the scene list dialog; a null or blank id
                        // leaves it open.
                        activity.sceneListDialog?.dismiss()
                    }
            }
            1-> {
                // Any emitted value, null included, triggers a scene state refresh.
                val episodeId = value as String?
                activity.refreshSceneState()
            }
            2-> {
                val episodeId = value as String?
                activity.updatePlayIcon()
            }
            3->{
                val remainingMillis = value as Long?
                if(remainingMillis != null){
                    val formattedRemaining = remainingMillis.formatDuration()
                    activity.setTimingText(formattedRemaining)
                    val sceneAdapter = activity.sceneAdapter
                    if (sceneAdapter!=null&&sceneAdapter.dialog?.isShowing == true) {
                        sceneAdapter.updateTimingLabel(formattedRemaining)
                    }
                }else{
                    activity.setTimingText(null)
                    val sceneAdapter = activity.sceneAdapter
                    if (sceneAdapter!=null&&sceneAdapter.dialog?.isShowing == true) {
                        sceneAdapter.updateTimingLabel("定时")
                    }
                }
            }
            4->{
                val index = value as Int?
                if (index != null) {
                        val course = CourseService.currentCourse
                        // get(index) throws for an index outside the chapter list. A missing
                        // course or chapter list yields a null chapter, so freeLevel falls back to
                        // 0.
                        val chapter = course?.chapter?.get(index)
                        val freeLevel = chapter?.freeLevel ?:0
                        // When isVipLevelAtLeast accepts the chapter's freeLevel, SwitchAction
                        // kind 5 is dispatched with a ChapterPlay event carrying the chapter name
                        // and refid. Otherwise AppProvider(1) posts ShowPay under a VipClick2
                        // event.
                        if (SessionManager.isVipLevelAtLeast(freeLevel)){
                            val switchAction = SwitchAction(
                                5,
                                activity,
                                index
                            )
                            val dispatchHolder = DispatchHolder("ChapterPlay")
                            dispatchHolder.addParams(
                                EventParam("ChapterName", chapter?.name),
                                EventParam("ChapterRefID",chapter?.refid)
                            )
                            AppUiUtils.handleUiAction(
                                switchAction,
                                dispatchHolder,
                                null
                            )
                        }else{
                            AppUiUtils.handleUiAction(
                                AppProvider(1),
                                DispatchHolder("VipClick2"),
                                null
                            )
                        }
                }
            }
            else -> {
                val event = value as CourseProgressEvent
                val total = event.duration
                val current = event.currentPosition
                // 更新总时长，避免重复赋值
                if (total != 0L && total > 0L) {
                    val formedDuration = total.formatDuration()
                    if (!formedDuration.equals(activity.binding.durationText.text)) {
                        activity.binding.durationText.text = formedDuration
                    }
                }
                // While the user is seeking, progress events leave the position text and bar
                // alone, so they do not overwrite the drag.
                if (!activity.isSeeking) {
                    // Multiplying before dividing keeps Long precision. For example, current 45000
                    // and total 180000 give 4500000 / 180000 = 25, and a non-positive total gives
                    // 0 instead of dividing by zero.
                    val progress = if (total > 0L) (current * 100 / total).toInt() else 0
                    LogUtil.d(
                        "CoursePlayFragment",
                        "更新进度: $progress"
                    )
                    // 更新已播放时长
                    activity.binding.positionText.text = current.formatDuration()
                    // 更新进度条
                    activity.binding.seekBar.progress = progress
                }
            }

        }

    }
}

/*
 * Handles taps on CourseDetailActivity's chapter list. A row tap plays that chapter and passes
 * whether it is already CourseService's current chapter. A tap on the child view with id linear
 * toggles play and pause through LiveEventBus when its chapter is the current one, and otherwise
 * plays that chapter.
 */
package app.course.listeners

import android.view.View
import cn.ps.audioscene.R
import cn.ps.audioscene.activity.CourseDetailActivity
import cn.ps.audioscene.service.CourseService
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * CourseDetailActivity 章节列表项点击＋子按钮点击监听器。
 * 点击当前章节的子按钮时切换播放/暂停，否则播放所选章节。
 */
class CourseItemClickListener(private val activity: CourseDetailActivity) :
    OnItemClickListener, OnItemChildClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val chapter = activity.chapterAdapter.data[position]
        // position indexes chapterAdapter.data directly, so it must lie inside that list.
        activity.playChapter(position, chapter == CourseService.currentChapter)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (view.id == R.id.linear) {
            val chapter = activity.chapterAdapter.data[position]
            if (chapter == CourseService.currentChapter) {
                // The event depends on the playing state at tap time: while playing it posts
                // pause, otherwise it posts play.
                val event = if (CourseService.isPlaying) "EVENT_COURSE_PAUSE" else "EVENT_COURSE_PLAY"
                LiveEventBus.get(event, String::class.java).post("")
                // Redraws only this row with the ACTION_PLAYING payload, 100 ms after the event is
                // posted instead of at once.
                activity.binding.recyclerView.postDelayed(
                    { adapter.notifyItemChanged(position, "ACTION_PLAYING") },
                    100L
                )
            } else {
                activity.playChapter(position, false)
            }
        }
    }
}

/*
 * Any player state change makes the service post progress. A change in playing state updates the
 * static CourseService.isPlaying flag and then posts two events, one for the pause change and one
 * to refresh the foreground notification. A media item transition selects the chapter stored in
 * the item's tag and copies its selected narrator id into CourseService.
 */
package app.playback.callbacks

import cn.ps.audioscene.service.CourseService
import cn.ps.common.bean.CourseInfo
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * Forwards ExoPlayer state transitions back to service
 */
class CoursePlayerListener(
    private val courseService: CourseService
) : Player.EventListener {

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        courseService.postProgress()
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
        // The flag is set before the events are posted, so observers reading
        // CourseService.isPlaying see the new value.
        CourseService.isPlaying = isPlaying
        LiveEventBus.get("EVENT_NOTIFY_COURSE_PAUSE_CHANGED", String::class.java).postOrderly("")
        LiveEventBus.get("EVENT_UPDATE_FOREGROUND_NOTIFICATION", String::class.java).postOrderly("")
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        super.onMediaItemTransition(mediaItem, reason)
        // Returns early when there is no item or the item has no playback properties.
        val properties = mediaItem?.playbackProperties ?: return
        // The tag must be a CourseInfo.Chapter. A missing tag or any other type makes the cast
        // throw.
        val tag = properties.tag as CourseInfo.Chapter
        ChapterSelector.select(tag)
        // currentChapter is read only after select has run. The narrator id becomes null when
        // there is no chapter.
        val newChapter = CourseService.currentChapter
        CourseService.currentNarratorId = newChapter?.get_selectedChapterNarratorId()
    }
}

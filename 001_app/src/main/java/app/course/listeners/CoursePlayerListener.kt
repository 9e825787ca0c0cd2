/*
 * Forwards ExoPlayer events to CoursePlayActivity. It stores and logs each playback state and
 * shows the chapter tagged on each new media item. It also swaps the play/pause icon and redraws
 * the dialog list if that dialog is showing.
 */
package app.course.listeners

import cn.ps.audioscene.R
import cn.ps.audioscene.activity.CoursePlayActivity
import cn.ps.common.bean.CourseInfo

import app.common.LogUtil

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player

/**
 * These Player.EventListener callbacks are deprecated overrides, so the warning is suppressed.
 */
@Suppress("OVERRIDE_DEPRECATION")
class CoursePlayerListener(val activity: CoursePlayActivity) :
    Player.EventListener {

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // The raw state is stored before logging so the activity always holds the latest value.
        activity.playbackState = playbackState

        // The labels are padded to equal width so the logged lines align.
        val stateString: String = when (playbackState) {
            Player.STATE_IDLE -> "ExoPlayer.STATE_IDLE      -"
            Player.STATE_BUFFERING -> "ExoPlayer.STATE_BUFFERING -"
            Player.STATE_READY -> "ExoPlayer.STATE_READY     -"
            Player.STATE_ENDED -> "ExoPlayer.STATE_ENDED     -"
            else -> "UNKNOWN_STATE             -"
        }
        LogUtil.d(
            "CoursePlayFragment", "changed state to $stateString playWhenReady: $playWhenReady"
        )
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        super.onPlayerError(error)
        error.printStackTrace()
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        val playbackProperties = mediaItem?.playbackProperties
        if (playbackProperties != null) {
            // The item's tag must be a CourseInfo.Chapter; any other tag, or null, makes the cast
            // throw.
            val chapter = playbackProperties.tag as CourseInfo.Chapter
            activity.showChapter(chapter)
        }
    }
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        // 更新UI状态
        activity.binding.playButton.setImageResource(
            if(isPlaying){R.drawable.ic_pause}else{R.drawable.ic_play}
        )
        // The adapter is notified only when the dialog exists and is showing, so the list rebinds
        // after play state changes.
        val lazy = activity.lazyHandlerHolder.value.dialog
        if (lazy?.isShowing == true) {
            val viewLazy= activity.lazyHandlerHolder.value.holder
            viewLazy.adapter.notifyDataSetChanged()

        }
    }
}

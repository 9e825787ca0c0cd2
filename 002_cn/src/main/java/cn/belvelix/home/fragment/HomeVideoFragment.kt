/*
 * Shows one scene's video: a Glide-loaded cover image stays visible until ExoPlayer renders its
 * first frame, and a tap on the video surface flips a pause flag. Each resume creates and prepares
 * a fresh player. Each pause saves the playback position into pausePosition, then stops and
 * releases the player, so the next resume seeks back to that position. pauseByUser lives in the
 * companion and is shared by every instance; each fragment observes it only between resume and
 * pause and maps it onto playWhenReady.
 */
package cn.belvelix.home.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import cn.belvelix.common.base.BaseApplication
import cn.belvelix.common.base.BaseFragment
import cn.belvelix.common.bean.SceneInfo
import cn.belvelix.common.utils.ExoHelper
import cn.belvelix.common.utils.LogUtil
import cn.belvelix.common.utils.dp2px
import cn.belvelix.common.utils.getScreenWH
import cn.belvelix.common.utils.setVisible
import cn.belvelix.home.databinding.HomeFragmentVideoBinding
import cn.belvelix.xiyin.GlideApp
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestOptions
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.analytics.AnalyticsListener
import kotlin.math.abs

class HomeVideoFragment : BaseFragment<HomeFragmentVideoBinding>() {
    private var exoPlayer: SimpleExoPlayer? = null
    /**
     * The same lazy instance is added in initPlayer and removed in releasePlayer, so
     * removeListener matches the listener that was added.
     */
    private val playerListener by lazy { PlaybackStateListener() }

    /**
     * Time and coordinates of ACTION_DOWN, compared on ACTION_UP to tell a tap from a drag.
     */
    private var clickTime = 0L
    private var dx = 0f
    private var dy = 0f

    var sceneInfo: SceneInfo? = null

    /**
     * Position in milliseconds saved by pausePlayer and sought to by initPlayer and resumePlayer;
     * it starts at 0, so the first playback begins at the start.
     */
    var pausePosition = 0L

    companion object {
        private const val TAG = "HomeVideoFragment"

        private const val ARG_SCENE_INFO = "ARG_SCENE_INFO"

        /**
         * A touch counts as a tap when it lasts under 500 ms and moves under 10 dp on both axes;
         * the dp value is converted to pixels once, when the companion is initialised.
         */
        private const val MAX_CLICK_DURATION = 500L
        private val MOVE_DISTANCE = dp2px(BaseApplication.mApp, 10f)

        /**
         * true means paused: pauseObserver and resumePlayer set playWhenReady to its negation.
         */
        var pauseByUser: MutableLiveData<Boolean> = MutableLiveData(false)

        fun newInstance(sceneInfo: SceneInfo): HomeVideoFragment {
            val fragment = HomeVideoFragment()
            val arg = Bundle()
            arg.putSerializable(ARG_SCENE_INFO, sceneInfo)
            fragment.arguments = arg
            return fragment
        }
    }

    override fun initBinding(container: ViewGroup?): HomeFragmentVideoBinding =
        HomeFragmentVideoBinding.inflate(layoutInflater)

    override fun setStateBar() {}

    override fun onCreateInit() {
        // Requires the bundle built by newInstance; without ARG_SCENE_INFO the cast of null to a
        // non-null type throws.
        sceneInfo = arguments?.getSerializable(ARG_SCENE_INFO) as SceneInfo

        initPlayerView()
    }

    override fun onResume() {
        super.onResume()

        // initPlayer must run first, because resumePlayer only adjusts a player that already
        // exists.
        initPlayer()
        resumePlayer()
    }

    override fun onPause() {
        super.onPause()

        // The position is read here, before releasePlayer sets exoPlayer to null; in the reverse
        // order the saved position would fall back to 0.
        pausePlayer()
        releasePlayer()
    }

    override fun onStop() {
        super.onStop()

        // The cover is shown again so the next start displays it until the new player's first
        // frame hides it.
        binding.ivVideoImg.setVisible(true)
    }

    private fun initPlayerView() {
        // Only the first video entry is used, and a missing or blank image URL skips the cover
        // load.
        sceneInfo?.video?.getOrNull(0)?.imageUrl?.run {
            if (isNotBlank()) {
                val wh = getScreenWH(true)
                val glideUrl = GlideUrl(
                    this,
                    LazyHeaders.Builder().addHeader("Referer", "https://portal.example/")
                        .build()
                )
                GlideApp.with(mActivity).load(glideUrl)
                    .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                    .placeholder(ColorDrawable(Color.LTGRAY))
                    .override(wh[0], wh[1])
                    .into(binding.ivVideoImg)
            }
        }

        // Keeps the last frame on screen when the player is reset.
        binding.playerView.setKeepContentOnPlayerReset(true)
        binding.playerView.videoSurfaceView?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        clickTime = System.currentTimeMillis()
                        dx = event.x
                        dy = event.y
                    }
                    MotionEvent.ACTION_UP -> {
                        //标记为点击事件
                        if (System.currentTimeMillis() - clickTime < MAX_CLICK_DURATION) {
                            //点击时长小于最大限制时长
                            if (abs(event.x - dx) < MOVE_DISTANCE && abs(event.y - dy) < MOVE_DISTANCE) {
                                //点击移动距离小于最大移动距离
                                pauseByUser.value = !(pauseByUser.value ?: false)
                            }
                        }
                    }
                }
                // Consuming every event, ACTION_DOWN included, makes the view keep receiving the
                // matching ACTION_UP.
                return true
            }
        })
    }

    private fun initPlayer() {
        exoPlayer = ExoHelper.getVideoPlayer(mActivity)
        exoPlayer?.repeatMode = Player.REPEAT_MODE_ONE
        exoPlayer?.addListener(playerListener)

        binding.playerView.player = exoPlayer!!

        exoPlayer?.playWhenReady = !pauseByUser.value!!

        exoPlayer?.addAnalyticsListener(object : AnalyticsListener {
            override fun onRenderedFirstFrame(eventTime: AnalyticsListener.EventTime, output: Any, renderTimeMs: Long) {
                super.onRenderedFirstFrame(eventTime, output, renderTimeMs)
                // Fires for each new player, so the cover hides once the video has a frame to
                // replace it.
                binding.ivVideoImg.visibility = View.GONE
            }
        })

        // With no rawUrl no media item is set, and the player stays idle.
        sceneInfo!!.video?.getOrNull(0)?.rawUrl?.run {
            exoPlayer?.setMediaItem(MediaItem.fromUri(this))
            // Seeking before prepare makes loading start at the saved position.
            exoPlayer?.seekTo(pausePosition)
            exoPlayer?.prepare()
        }
    }

    private val pauseObserver: (Boolean) -> Unit = {
        exoPlayer?.playWhenReady = !it
    }

    // One wrapper instance so that the observer added on resume can be removed on pause
    private val pauseLiveObserver = Observer(pauseObserver)

    private fun resumePlayer() {
        // Observing with this fragment as owner; the observer is removed again in pausePlayer.
        pauseByUser.observe(this, pauseLiveObserver)
        exoPlayer?.seekTo(pausePosition)
        // A null flag is treated as not paused.
        if (pauseByUser.value == null) {
            exoPlayer?.playWhenReady = true
        } else {
            exoPlayer?.playWhenReady = !pauseByUser.value!!
        }
    }

    private fun pausePlayer() {
        LogUtil.i(TAG, "pausePlayer, scene: $sceneInfo")

        pauseByUser.removeObserver(pauseLiveObserver)
        pausePosition = exoPlayer?.currentPosition ?: 0L
        exoPlayer?.playWhenReady = false
    }

    private fun releasePlayer() {
        // Setting exoPlayer to null afterwards turns later ?. calls into no-ops until the next
        // initPlayer.
        exoPlayer?.stop()
        exoPlayer?.removeListener(playerListener)
        exoPlayer?.release()
        exoPlayer = null
    }

    /**
     * Only logs state changes and prints playback errors; it does not change playback.
     */
    inner class PlaybackStateListener : Player.EventListener {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            val stateString: String = when (playbackState) {
                Player.STATE_IDLE -> "ExoPlayer.STATE_IDLE      -"
                Player.STATE_BUFFERING -> "ExoPlayer.STATE_BUFFERING -"
                Player.STATE_READY -> "ExoPlayer.STATE_READY     -"
                Player.STATE_ENDED -> "ExoPlayer.STATE_ENDED     -"
                else -> "UNKNOWN_STATE             -"
            }
            Log.d(TAG, "changed state to $stateString playWhenReady: $playWhenReady")
        }

        override fun onPlayerError(error: ExoPlaybackException) {
            super.onPlayerError(error)
            error.printStackTrace()
        }
    }
}

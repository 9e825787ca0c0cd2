/*
 * Shows a scene's still image and loops the scene's first video in an ExoPlayer whose lifetime
 * follows the fragment's resume and pause. initViews loads the image into the image view and
 * subscribes to the shared isPaused flag. onResume builds a fresh player, restores
 * playbackPosition and starts playback unless paused. onPause saves the position and releases the
 * player, so player is non-null only between resume and pause. isPaused lives in the companion
 * object, so every instance reads and writes the same value.
 */
package cn.ps.home.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.MutableLiveData
import androidx.transition.D_2
import c0.a_2
import cn.ps.common.base.BaseFragment
import cn.ps.common.bean.SceneInfo
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestOptions
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.jeremyliao.liveeventbus.LiveEventBus
import ui.binding.PlayerBinding
import app.context.CashierUtils
import helper.ViewLookup
import app.livedata.FunctionObserver
import app.common.AudioListener
import app.common.CacheKeyGlideUrl
import app.common.CommonUtils
import app.common.LogUtil
import app.ui2.AppEventObserver
import app.ui2.CallbackDispatcher
import app.ui2.FirstFrameListener
import app.ui2.PlayerErrorListener
import app.ui2.TouchHandler

/**
 * 播放场景视频的fragment
 */
class HomeVideoFragment : BaseFragment<PlayerBinding>() {

    var sceneInfo: SceneInfo? = null
    var player: SimpleExoPlayer? = null
    var playbackPosition = 0L

    var lastUpdateTime: Long = 0
    var lastX = 0f
    var lastY = 0f

    val playerListener = lazy { PlayerErrorListener() }
    val pauseObserver = CallbackDispatcher(this, 0)

    /**
     * Inflates the layout and builds the binding by hand, looking up each required child view in
     * turn; the first one not found is named in the thrown exception.
     */
    override fun createBinding(): a_2 {
        // 手动查找布局中的必需视图，缺失时抛出异常
        val view = layoutInflater.inflate(2131558535, null, false)
        // missingId is set before each lookup, so after a failed lookup it still holds that
        // lookup's ID for the error message.
        var missingId = 2131362216
        val ivVideoImg = ViewLookup.findChildViewById(2131362216, view) as ImageView?
        if (ivVideoImg != null) {
            missingId = 2131362363
            val playerView = ViewLookup.findChildViewById(2131362363, view) as PlayerView?
            if (playerView != null) {
                return PlayerBinding(view as FrameLayout, ivVideoImg, playerView)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initViews() {
        val binding = getBinding()
        // The scene comes from the fragment arguments, and onResume later dereferences it with !!.
        sceneInfo = arguments?.getSerializable("ARG_SCENE_INFO") as SceneInfo

        LiveEventBus.get("EVENT_APP_IN_BACKGROUND", String::class.java).observe(this, AppEventObserver(1))
        sceneInfo?.video?.let { _ ->
            val url = sceneInfo!!.video!!.getOrNull(0)?.imageUrl
            if(!url.isNullOrBlank()){
                val screenSize = CommonUtils.getScreenSize()
                // The request carries a Referer header, and DiskCacheStrategy.RESOURCE makes Glide
                // cache the decoded, resized image rather than the source data.
                val glideUrl = CacheKeyGlideUrl(url, LazyHeaders.Builder()
                    .addHeader("Referer","https://203.0.113.10:81/").build())
                Glide.with(hostActivity).load(glideUrl)
                    .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                    .placeholder(ColorDrawable(Color.LTGRAY))
                    .override(screenSize[0],screenSize[1])
                    .into(binding.ivVideoImg)
            }
        }

        // 播放器重置时保留最后一帧画面
        binding.playerView.setKeepContentOnPlayerReset(true)
        binding.playerView.videoSurfaceView?.setOnTouchListener(TouchHandler(this, 0))
        // The observer is tied to this fragment's lifecycle, so pauseObserver receives isPaused
        // changes only while the fragment is started or resumed.
        isPaused.observe(this, FunctionObserver(pauseObserver))
    }

    override fun initData() {
    }

    override fun onPause() {
        super.onPause()
        LogUtil.d("pausePlayer, scene: $sceneInfo")
        // The position is saved before release so onResume can seek back to it; with no player it
        // falls back to 0.
        playbackPosition = player?.currentPosition?:0
        player?.playWhenReady = false
        player?.stop()
        player?.removeListener(playerListener.value)
        player?.release()
        // Clearing the reference makes each onResume build a new player.
        player = null
    }

    override fun onResume() {
        super.onResume()
        player = AudioListener.instance.createPlayer(hostActivity)
        // 设置为循环模式
        player?.repeatMode = Player.REPEAT_MODE_ONE
        player?.addListener(playerListener.value)
        val binding = getBinding()
        binding.playerView.player = player
        player?.playWhenReady = !isPaused.value!!
        player?.addAnalyticsListener(FirstFrameListener(this))
        // 准备好播放视频
        sceneInfo!!.video?.let {
            // Only the first video's rawUrl is played. Seeking before prepare starts playback at
            // the saved point: for example, 12000 ms saved in onPause resumes at 12 s.
            it[0]?.rawUrl?.let { url ->
                player?.setMediaItem(MediaItem.fromUri(url))
                player?.seekTo(playbackPosition)
                player?.prepare()
            }
        }
        // 播放视频
        if(isPaused.value != true){
            player?.seekTo(playbackPosition)
            if(isPaused.value == null){
                player?.playWhenReady = true
            }else{
                player?.playWhenReady = !isPaused.value!!
            }
        }
    }

    override fun onStop() {
        super.onStop()
        val binding = getBinding()
        D_2.o(binding.ivVideoImg, true)
    }

    companion object {
        val cornerRadius = CommonUtils.dpToPx(CashierUtils.getApp(),10f)
        /**
         * Starts as false, so playback begins automatically until something posts true.
         */
        val isPaused = MutableLiveData(false)
    }
}

/*
 * Reacts to the concentration activity's LiveData emissions, with kind choosing the handler. A
 * chosen scene id starts a scene JSON fetch. A scene change stops the view while immersive mode is
 * on, and a SceneInfo starts playback. Any other kind is treated as the session finishing: it
 * reports focus stats for logged-in users, stops every scene sound, plays the raw alert through
 * the activity's player, vibrates, and records finished stats unless the view is waiting for rest.
 */
package app.activity.support

import androidx.lifecycle.Observer
import api.ApiClient
import cn.ps.common.bean.SceneInfo
import cn.ps.common.bean.Stats
import cn.ps.tools.R
import cn.ps.tools.activity.ConcentrationActivity
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import ext.applySchedulers
import ext.getSpString
import app.util2.AndroidUtils
import model.ConcentrateState
import network.ApiConfig
import rx.ResponseTransformer
import app.scene.SceneManagerHolder
import utils.ResultConsumer
import utils.UserPrefs

internal class ConcentrationLiveDataObserver(
  private val kind: Int,
  private val activity: ConcentrationActivity
) : Observer<Any?> {
  override fun onChanged(value: Any?) {
    when (kind) {
      0 -> with(activity) {
        // The cast throws if the emitted value is not a non-null String, so this observer must
        // only watch a String source.
        val sceneId = value as String
        if (!sceneId.isBlank()) {
          viewModel.value.run {
            // 未设置时使用默认地址
            if (ApiConfig.baseUrl.isNullOrBlank()) {
              val host = getSpString("SP_NAME_COMMON", 0, "SP_KEY_HOST", "")
              host?.length
              ApiConfig.baseUrl = "http://203.0.113.1:81/asmr/"
            }
            val path = "scene/$sceneId"
            // The full URL is built from the id, so id 12 fetches .../scene/12.json; the result
            // goes to ResultConsumer(8).
            applySchedulers(ApiClient.api.fetchJson("https://api.example/asmr/rest/json/$path.json"))
              .subscribe(ResultConsumer(8))
          }
          // The selector dialog, if any, is dismissed only after a non-blank id has started the
          // fetch.
          viewBinding?.dismiss()
        }
      }

      1 -> with(activity) {
        // The id is not used; only the immersive flag decides whether the view stops.
        val sceneId = value as String?
        if (immersiveMode) {
          binding.concentrationView.stop()
        }
      }

      2 -> with(activity) {
        val sceneInfo = value as SceneInfo?
        sceneInfo?.let {
          playingSceneProvider?.playScene(sceneInfo)
        }
      }

      else -> with(activity) {
        val time = value as String
        with(viewModel.value) {
          val statsTime = binding.concentrationView.statsTime
          val scene = playingSceneProvider?.currentSceneId()
          if (UserPrefs.isLoggedIn()) {
            // Without a current scene, the report carries only the duration and the focus tag;
            // with one, it also names the scene and its type.
            val request = if (scene == null) {
              Stats.Request(statsTime, null, null, "focus")
            } else {
              Stats.Request(statsTime, scene, "scene", "focus")
            }
            if (ApiConfig.baseUrl.isNullOrBlank()) {
              val host = getSpString("SP_NAME_COMMON", 0, "SP_KEY_HOST", "")
              host?.length
              ApiConfig.baseUrl = "http://203.0.113.1:81/asmr/"
            }
            // subscribe() attaches no callbacks, so the upload's response is not observed here.
            AndroidUtils.wrapRequest(ApiClient.api.postStats(request))
              .compose(ResponseTransformer())
              .subscribe()
          }
        }
        // Scene sounds are stopped before the alert is loaded, so the alert plays on its own.
        SceneManagerHolder.sceneManager.stopAll()
        player?.run {
          // The raw source is opened only to resolve the alert's URI, and it is closed again once
          // the media source is built.
          val rawResourceDataSource = RawResourceDataSource(activity)
          rawResourceDataSource.open(DataSpec(RawResourceDataSource.buildRawResourceUri(R.raw.alert)))
          val dataSourceFactory =
            DefaultDataSourceFactory(activity, "ConcentrationActivity")
          val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(
            MediaItem.fromUri(rawResourceDataSource.uri!!)
          )
          rawResourceDataSource.close()
          setMediaSource(mediaSource)
        }
        // These run even if the block above was skipped; the safe calls make them no-ops when
        // there is no player.
        player?.prepare()
        player?.play()
        // The pattern is in milliseconds and alternates wait and vibrate: no delay, then three
        // 1000 ms buzzes separated by 500 ms pauses. The -1 means it plays once.
        vibrator.vibrate(
          longArrayOf(
            0,
            1000,
            500,
            1000,
            500,
            1000,
          ),
          -1
        )
        // Finished stats are recorded only when the view is not in its waiting-for-rest state.
        if (binding.concentrationView.state.value != ConcentrateState.WAITING_ROR_REST) {
          AndroidUtils.handleStatsFinish(
            activity,
            "focus",
            binding.concentrationView.statsTime
          )
        }
      }

    }

  }
}

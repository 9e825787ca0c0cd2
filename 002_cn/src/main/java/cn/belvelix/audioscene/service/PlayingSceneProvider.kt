/*
 * Implements IPlayingSceneProvider by forwarding each call to the PlayingScene object, turning
 * null scene names and ids into empty strings.
 */
package cn.belvelix.audioscene.service

import android.content.Context

import cn.belvelix.audioscene.util.PlayingScene
import cn.belvelix.common.bean.SceneInfo
import cn.belvelix.common.service.IPlayingSceneProvider

class PlayingSceneProvider: IPlayingSceneProvider {
    /**
     * Assigned only in init, so init must run before any other method, or the lateinit access
     * throws.
     */
    lateinit var playingScene:PlayingScene
    override fun playScene(sceneInfo: SceneInfo) {
        playingScene.switchScene(sceneInfo)
    }

    override fun pauseScene() {
        playingScene.pause()
    }

    override fun resumeScene() {
        playingScene.resume()
    }

    override fun setSceneVolume(volume: Int) {
        playingScene.sceneConfig.volume = volume
    }

    override fun getSceneVolume(): Int {
        return playingScene.sceneConfig.volume
    }

    override fun getSceneName(): String {
        return playingScene.sceneConfig.name ?: ""
    }

    override fun getPlayingSceneId(): String {
        return playingScene.sceneConfig.refId ?: ""
    }

    override fun init(context: Context) {
        // Binds to the single PlayingScene object, so every provider instance controls the same
        // scene.
        playingScene = PlayingScene
    }
}

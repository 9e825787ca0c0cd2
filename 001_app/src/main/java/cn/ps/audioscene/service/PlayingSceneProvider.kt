/*
 * Exposes the shared scene controller to other modules through the IPlayingSceneProvider
 * interface, registered under an ARouter route path. init must run before any other method,
 * because each one reads the lateinit controller that init takes from SceneManagerHolder.
 */
package cn.ps.audioscene.service

import android.content.Context
import cn.ps.common.bean.SceneInfo
import cn.ps.common.service.IPlayingSceneProvider
import com.alibaba.android.arouter.facade.annotation.Route
import app.scene.SceneController
import app.scene.SceneManagerHolder

@Route(path = "/audioSceneParams/playingScene")
class PlayingSceneProvider : IPlayingSceneProvider {
    lateinit var playingScene: SceneController

    override fun init(context: Context?) {
        playingScene = SceneManagerHolder.sceneManager
    }

    override fun playScene(sceneInfo: SceneInfo) {
        playingScene.switchScene(sceneInfo, true)
    }

    override fun play() {
        playingScene.resumeScene()
    }

    override fun pause() {
        playingScene.pauseLocalScene()
    }

    override fun getStatus(): Int {
        return playingScene.playStatus()
    }

    override fun setVolume(volume: Int) {
        // The volume is stored only when the scene has extra data; otherwise the call does
        // nothing.
        playingScene.scene.extra?.volume = volume
    }

    override fun getSceneId() = playingScene.scene.refid

    override fun getSceneName() = playingScene.sceneName
}

/*
 * Defines an ARouter provider that controls scene playback: starting, pausing and resuming a
 * scene, and reading its name, volume and id.
 */
package cn.belvelix.common.service

import cn.belvelix.common.bean.SceneInfo

import com.alibaba.android.arouter.facade.template.IProvider

interface IPlayingSceneProvider : IProvider {
  fun playScene(sceneInfo: SceneInfo)
  fun pauseScene()
  fun resumeScene()
  fun getSceneName(): String
  fun getSceneVolume(): Int
  fun getPlayingSceneId(): String
  fun setSceneVolume(volume: Int)
}

/*
 * Reacts to LiveData-style updates for one BasePlayingScene, choosing its handling by the kind
 * fixed at construction and casting each incoming value to the type that kind expects. Kinds 0 and
 * 1 remove or add elements in scene.scene.audio, and kind 2 reconciles a download result with that
 * list. Kind 3 pauses or resumes work for the scene, kind 4 reapplies element volumes, and any
 * other kind reloads the local scene. Kinds 3 and 4 act only when the value equals the scene's
 * refid.
 */
package app.scene

import android.widget.Toast
import androidx.lifecycle.Observer
import app.common.ActionRunnable
import app.common.LogUtil
import app.context.AppUiUtils
import app.event.DownloadEvent
import cn.ps.common.bean.AudioInfo

class PlayingSceneObserver(val scene: BasePlayingScene, val kind: Int) : Observer<Any?> {

    override fun onChanged(it: Any?) {
        when (kind) {
            0 -> {
                val mRefid = it as String?
                LogUtil.logDebug("BasePlayingScene", "收到移除元素事件")
                val element = mRefid?.let { refid ->
                    scene.scene.audio?.firstOrNull { it.refid == refid }
                }
                if (element != null) {
                    element.local.status = 5
                    scene.scene.audio!!.remove(element)
                    scene.setModified(true)
                }
            }
            1 -> {
                val element = it as AudioInfo?
                if (element != null) {
                    LogUtil.logDebug("BasePlayingScene",
                            "收到下载元素事件： $element, elementList.size:" +
                                    "${scene.scene.audio?.size}")
                    element.local.status = 1
                    element.local.viewStatus = 0
                    scene.scene.audio!!.addAudio(element)
                }
            }
            2 -> {
                // This cast is non-null, so a null value for kind 2 throws.
                val event = it as DownloadEvent
                val isVideo = event.isVideo
                // Results for the other media type, video versus audio, are ignored by this scene.
                if (scene.isVideo != isVideo) {
                    return
                }
                LogUtil.logDebug("BasePlayingScene", "收到元素下载结果事件： " +
                        "${event.element} : ${event.success}")
                val downloadElement: AudioInfo = event.element
                val isSuccess = event.success
                if (!isSuccess) {
                    val error = downloadElement.name
                    Toast.makeText(AppUiUtils.getAppContext(), "$error 下载失败", Toast.LENGTH_LONG).show()
                }
                // Matching uses equals, so the list entry may be a different instance from
                // event.element. A failure with no match only shows the toast, and a failure with
                // a match removes the entry. A success calls initElement with true for a new
                // element, or with false for the existing entry.
                val ele = scene.scene.audio!!.firstOrNull { it == downloadElement }
                if (ele == null) {
                    if (isSuccess) {
                        scene.initElement(downloadElement, true)
                    }
                } else {
                    if (!isSuccess) {
                        scene.scene.audio!!.remove(ele)
                    } else {
                        scene.initElement(ele, false)
                    }
                }
            }
            3 -> {
                val sceneid = it as String?
                if (sceneid != null && sceneid == scene.scene.refid) {
                    // When pausing, a running calculator's rotateThread is interrupted and each
                    // element is submitted as ActionRunnable(it, 7) to the scene thread pool.
                    // Otherwise the calculator thread is started if idle, and each element's
                    // status is set to 3.
                    if (scene.isPausing) {
                        if (scene.calculator.isRunning) {
                            scene.rotateThread?.interrupt()
                        }
                        scene.scene.audio?.forEach {
                            SceneManagerHolder.sceneManager.sceneThreadPool.submit(
                                    ActionRunnable(it, 7))
                        }
                    } else if (!scene.isPausing) {
                        if (!scene.calculator.isRunning) {
                            scene.startCalculateThread()
                        }
                        scene.scene.audio?.forEach {
                            it.local.status = 3
                        }
                    }
                }
            }
            4 -> {
                val sceneid = it as String?
                if (sceneid != null && sceneid == scene.scene.refid) {
                    scene.scene.audio?.forEach {
                        // The element's own volume is pushed to its soundElement; elements without
                        // one are skipped.
                        it.local.soundElement?.volume = it.volume
                    }
                }
            }
            else -> {
                val sceneid = it as String?
                scene.reloadLocalScene()
            }
        }
    }

}

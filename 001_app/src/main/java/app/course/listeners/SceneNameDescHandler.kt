/*
 * Applies an edited name and description to the current scene. Kind 0 saves with a loading
 * indicator, but only when the scene is ready; otherwise it shows a toast and changes nothing.
 * Other kinds apply the values and hide the mask.
 */
package app.course.listeners

import cn.ps.audioscene.activity.SceneActivity

/**
 * Receives the scene's edited name and description; [kind] 0 also saves the scene.
 */
class SceneNameDescHandler(private val activity: SceneActivity, private val kind: Int) : (String, String) -> Unit {
    override fun invoke(name: String, desc: String) {
        when (kind) {
            0 -> {
                if (!activity.sceneState.isReady) activity.showToast("保存前请先添加声音元素")
                else { activity.sceneState.scene.name = name; activity.sceneState.scene.desc = desc; activity.showLoading(); activity.sceneViewModel.saveScene(activity.sceneState.scene, SceneCallback(activity, 4)) }
            }
            else -> { activity.sceneState.scene.name = name; activity.sceneState.scene.desc = desc; activity.hideMask() }
        }
    }
}

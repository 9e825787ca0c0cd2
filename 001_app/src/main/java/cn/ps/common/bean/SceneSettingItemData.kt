/*
 * Row model for a scene settings list: a tag entry or a scene, with mutable selection.
 */
package cn.ps.common.bean

data class SceneSettingItemData(
    val tagName: String, val isTag: Boolean,
    val sceneInfo: SceneInfo?,
    var isSelected: Boolean = false
)

/*
 * Pairs a tag name with an optional scene; isSelected changes in place.
 */
package cn.belvelix.common.bean

data class SceneSettingItemData(
    val tagName: String,
    val isTag: Boolean,
    val sceneInfo: SceneInfo?,
    var isSelected: Boolean = false,    // 是否选中
)

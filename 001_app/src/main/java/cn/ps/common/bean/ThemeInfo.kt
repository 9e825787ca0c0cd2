/*
 * Pairs a SceneInfo with a scene refid and a menu background colour string.
 */
package cn.ps.common.bean

data class ThemeInfo(
    val `data`: SceneInfo,
    val sceneRefid: String,
    val style: Style
) {
    data class Style(
        val menuBackgroundColor: String
    )
}

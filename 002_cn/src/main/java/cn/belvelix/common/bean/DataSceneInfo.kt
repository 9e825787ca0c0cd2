/*
 * Holds exactly one SceneInfo under the property named data, nothing else.
 */
package cn.belvelix.common.bean

data class DataSceneInfo(
    val data: SceneInfo
)

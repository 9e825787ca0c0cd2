/*
 * Pairs a SceneInfo payload with a BigInteger id, which allows values beyond Long's range.
 */
package cn.ps.common.bean

import java.math.BigInteger

data class DataSceneInfo(
    val data: SceneInfo,
    val id: BigInteger
)

/*
 * Pairs a SceneInfoResp payload with a BigInteger id, so ids larger than Long still fit.
 */
package cn.ps.common.bean

import java.math.BigInteger

data class DataSceneInfoResp(
    val data: SceneInfoResp,
    val id: BigInteger
)

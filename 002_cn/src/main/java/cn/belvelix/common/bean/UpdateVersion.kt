/*
 * Describes an available app update, including download link, size and forced-update flag.
 */
package cn.belvelix.common.bean

import java.io.Serializable

/**
 * Serializable, so an instance can be passed through Java serialization.
 */
data class UpdateVersion(
    val apkUrl: String?, val desc: String?,val forceUpdate: Boolean?,val title: String?,val update: Boolean?,val version: String?,
    val apkSize:String?
):Serializable

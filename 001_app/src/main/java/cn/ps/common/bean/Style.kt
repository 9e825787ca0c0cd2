/*
 * Holds one text background color string and implements Serializable.
 */
package cn.ps.common.bean

import java.io.Serializable

data class Style(
    val textBackgroundColor: String
): Serializable

/*
 * Serializable holder for one text background colour, kept as a string.
 */
package cn.belvelix.common.bean

import java.io.Serializable

data class Style(
    val textBackgroundColor: String
) : Serializable

/*
 * Wraps a single Summary of count and duration as a response.
 */
package cn.ps.common.bean

data class StatsByTagResponse(val summary: Summary)

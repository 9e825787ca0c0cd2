/*
 * Carries a payment result: the VIP level and expiry, a flag, and a return code with its message.
 */
package cn.ps.common.bean

class PayResultBean(val vipLevel: Int, val vipExpireAt: Long, val flag: Boolean, val retCode: Int, val retMsg: String)

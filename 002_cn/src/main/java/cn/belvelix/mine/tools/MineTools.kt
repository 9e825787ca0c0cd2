/*
 * Constant string keys, each equal to its own name, for stored on/off flags.
 */
package cn.belvelix.mine.tools

const val SP_KEY_HAVE_CLICKED_VIP_CENTER = "SP_KEY_HAVE_CLICKED_VIP_CENTER" //是否点击过VIP中心

const val SP_KEY_PUSH_ENABLE = "SP_KEY_PUSH_ENABLE" //是否允许推送

/*
 * Payment metadata; view, vip and extra may each be null.
 */
package cn.ps.common.bean

data class PayMetaBean(
    var view: View?
) {
    data class View(val vip: Vip?)

    data class Vip(val extra: List<Extra>?)
}

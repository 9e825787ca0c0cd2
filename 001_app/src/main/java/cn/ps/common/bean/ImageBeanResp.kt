/*
 * Holds one image record as received, with defaults for absent fields. toSceneImageBean copies
 * each field by position into an ImageBean and converts every PromotionResp through toPromotion.
 */
package cn.ps.common.bean

import cn.belvelix.common.bean.ImageBean
import cn.belvelix.common.bean.Promotion

data class ImageBeanResp(
    val createdAt: Long = 0,
    val createdByRefid: String = "",
    val desc: String? = null,
    val entityVersion: Int = 0,
    val freeLevel: Int? = 0,
    val name: String = "",
    val refid: String = "",
    val sort: Int = 0,
    val style: Any? = null,
    val thumbnail: String = "",//图片缩略图
    val url: String = "",//图片本身
    val view: Int = 0,
    val visibleLevel: Int = 0,
    val isTag: Boolean = false,
    var isSelected: Boolean = false,
    val promotion: List<PromotionResp>? = null
) {
    fun toSceneImageBean() = ImageBean(
        createdAt, createdByRefid, desc, entityVersion,
        freeLevel, name, refid, sort, style, thumbnail, url, view, visibleLevel,
        isTag, isSelected,
        arrayListOf<Promotion>().also {
            // A null promotion list gives an empty list, never null.
            promotion?.forEach { p ->
                it.add(p.toPromotion())
            }
        }
    )
}

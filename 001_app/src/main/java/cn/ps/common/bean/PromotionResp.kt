/*
 * Response form of a promotion; toPromotion copies both nullable fields into the imported
 * Promotion type.
 */
package cn.ps.common.bean

import cn.belvelix.common.bean.Promotion

data class PromotionResp(val key: String?, val name: String?) {
    fun toPromotion() = Promotion(key, name)
}

/*
 * Binds one course chapter row: its number, its name, a minute:second duration, and a play or lock
 * icon from comparing the logged-in user's VIP level with the chapter's freeLevel. Login info is
 * read inside convert, so a change in login state shows only after rows are bound again.
 */
package cn.belvelix.audioscene.adapter

import android.widget.ImageView

import cn.belvelix.audioscene.R
import cn.belvelix.common.bean.CourseInfo
import cn.belvelix.common.utils.Loginer
import cn.belvelix.common.utils.strLength1Add0

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class CourseDetailAdapter :
    BaseQuickAdapter<CourseInfo.Chapter, BaseViewHolder>(R.layout.audio_scene_item_course_chapter) {

    override fun convert(holder: BaseViewHolder, item: CourseInfo.Chapter) {
        holder.setText(R.id.tv_chapter_num, item.number)
        holder.setText(R.id.tv_chapter_name, item.name)

        // Splits duration by 60, e.g. 125 gives minute 2 and second 5; each part goes through
        // strLength1Add0 before being joined with a colon.
        val minute = strLength1Add0((item.duration / 60).toString())
        val second = strLength1Add0((item.duration % 60).toString())
        holder.setText(R.id.tv_chapter_duration, "$minute:$second")

        // 免费 非会员可以播放
        // VIP 或 SVIP 会员播放此VIP或以下等级
        val loginInfo = Loginer.getLoginInfo()
        // With no login info or no user the level falls back to 0, so only chapters whose
        // freeLevel is 0 or lower get the play icon.
        val vipLevel = loginInfo?.user?.vipLevel ?: 0
        // For example vipLevel 1 against freeLevel 2 gives false, which selects the lock icon.
        val isFreeMember = vipLevel >= item.freeLevel

        val ivAction = holder.getView<ImageView>(R.id.iv_action)
        if (isFreeMember) {
            ivAction.setImageResource(R.mipmap.audio_scene_course_detail_ic_play)
        } else {
            ivAction.setImageResource(R.mipmap.audio_scene_course_detail_ic_vip_lock)
        }
    }
}

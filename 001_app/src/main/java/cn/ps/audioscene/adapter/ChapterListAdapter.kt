/*
 * Binds each course chapter to a list row, showing its number, name and a minutes:seconds
 * duration. The status icon depends on the user's VIP level and the shared playback state in
 * CourseService. A chapter is locked when the user's level is below its freeLevel. Otherwise, the
 * chapter equal to CourseService.currentChapter shows a playing or paused label.
 */
package cn.ps.audioscene.adapter

import app.common.SessionManager
import app.common.padTwoDigits
import cn.ps.asmr.R
import cn.belvelix.audioscene.service.CourseService
import cn.belvelix.common.bean.CourseInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ChapterListAdapter(
) : BaseQuickAdapter<CourseInfo.Chapter, BaseViewHolder>(R.layout.adapter_chapter_list_item) {

    override fun convert(holder: BaseViewHolder, item: CourseInfo.Chapter) {
        holder.setText(R.id.number, item.number)
        holder.setText(R.id.subTitle, item.name)
        // Splits the duration with integer arithmetic: 125 gives 125 / 60 = 2 and 125 % 60 = 5,
        // and each part is passed through padTwoDigits.
        holder.setText(
            R.id.duration,
            "${padTwoDigits((item.duration / 60).toString())}:${padTwoDigits((item.duration % 60).toString())}"
           )

        val prefs = SessionManager.prefs
        // Missing login info counts as level 0, so only chapters with freeLevel of 0 or less are
        // unlocked.
        val userVipLevel = SessionManager.getLoginInfo()?.user?.vipLevel ?: 0


        if (userVipLevel >= item.freeLevel) {

            if (item == CourseService.currentChapter) {
                val current:String
                val drawable:Int
                if(CourseService.isPlaying){
                    current = "正在播放..."
                    drawable = R.drawable.icon_play_chapter_able;
                }else{
                    current = "当前播放..."
                    drawable = R.drawable.icon_play_chapter;
                }

                holder.setImageResource(R.id.status, drawable)
                holder.setText(R.id.current, current)
                // Rows are recycled, so every branch sets both the status icon and the current
                // label's visibility; otherwise a previous item's state would remain.
                holder.setGone(R.id.current, false)

            } else {
                holder.setImageResource(
                    R.id.status,
                    R.drawable.icon_play_chapter
                )
                holder.setGone(R.id.current, true)
            }
        } else {
            holder.setImageResource(R.id.status, R.drawable.icon_play_chapter_lock)
            holder.setGone(R.id.current, true)
        }


    }


}

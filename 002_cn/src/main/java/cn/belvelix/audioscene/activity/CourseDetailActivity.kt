/*
 * Shows one course's detail screen. onCreateInit injects courseId, wires the clicks, then asks the
 * view model to load the course. Each courseInfo emission is cached and rendered by fillData.
 * Chapter taps and the bottom button both open "/audioScene/main" with the course and a 0-based
 * chapter index, but only if the user's vipLevel reaches the required freeLevel; otherwise the
 * user is sent to VipActivity. recentChapter is shared by the list click, fillData and setTvStart,
 * and is 1-based, with 0 meaning no chapter yet.
 */
package cn.belvelix.audioscene.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.belvelix.audioscene.R
import cn.belvelix.audioscene.adapter.CourseDetailAdapter
import cn.belvelix.audioscene.databinding.AudioSceneActivityCourseDetailBinding
import cn.belvelix.audioscene.databinding.AudioSceneCourseDetailHeaderBinding
import cn.belvelix.audioscene.viewmodel.CourseDetailViewModel
import cn.belvelix.common.activity.VipActivity
import cn.belvelix.common.base.BaseActivity
import cn.belvelix.common.bean.CourseInfo
import cn.belvelix.common.utils.Loginer
import cn.belvelix.common.utils.TextStrings
import cn.belvelix.common.utils.click
import cn.belvelix.common.utils.dp2px
import cn.belvelix.common.utils.load
import cn.belvelix.common.utils.setVisible

import com.alibaba.android.arouter.launcher.ARouter
import com.jaeger.library.StatusBarUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.makeramen.roundedimageview.RoundedImageView

class CourseDetailActivity : BaseActivity<AudioSceneActivityCourseDetailBinding>() {


    // 传过来的id
    @JvmField
    var courseId : String? = null

    /**
     * Stays null until the first emission, so onResume does nothing before the course has loaded.
     */
    private var courseInfo: CourseInfo? = null

    // 最近一次练习的章节
    private var recentChapter = 0

    private val mAdapter by lazy {
        CourseDetailAdapter()
    }

    private val viewModel by viewModels<CourseDetailViewModel>()

    override fun initBinding(): AudioSceneActivityCourseDetailBinding {
        return AudioSceneActivityCourseDetailBinding.inflate(layoutInflater)
    }

    override fun onCreateInit(savedInstanceState: Bundle?) {
        // Must run before the clicks and getCourseInfo, because they dereference courseId with !!;
        // if the extra is absent, that call throws.
        ARouter.getInstance().inject(this)
        binding.ivBack.setOnClickListener {
            finish()
        }

        binding.ivStar.setOnClickListener {
            viewModel.collectCourse(courseId!!)
        }

        binding.rvDetail.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mAdapter.addChildClickViewIds(R.id.iv_play)
        // Stores position + 1 to keep recentChapter 1-based, so the third row (position 2) gives
        // 3; this happens even when the user is then sent to VipActivity.
        mAdapter.setOnItemClickListener { adapter, view, position ->
                recentChapter = position + 1

                val item = courseInfo?.chapter?.get(position)
                val userLevel = Loginer.getLoginInfo()?.user?.vipLevel?:0
                // A null item or freeLevel requires level 0, which every user passes; a missing
                // login also counts as level 0.
                if(userLevel >= (item?.freeLevel?:0)){
                    ARouter.getInstance()
                        .build("/audioScene/main")
                        .withInt("/audioSceneParams/audioMainFrgIndex", 1)
                        .withSerializable("/audioSceneParams/courseInfo", viewModel.courseInfo.value)
                        .withInt("/audioSceneParams/courseChapterIndex", position)
                        .navigation()
                }else{
                    // 跳转会员
                    VipActivity.navigation(this@CourseDetailActivity)
                }
        }
        binding.rvDetail.adapter = mAdapter

        // Every emission re-renders the whole screen, so fillData must tolerate being called
        // repeatedly.
        viewModel.courseInfo.observe(this) {
            courseInfo = it
            fillData(it)
        }

        // The star is only switched to filled when this event arrives, not directly by the click.
        LiveEventBus.get<Any?>(COLLECT_SUCCESS)
            .observe(this) {
                binding.ivStar.setImageResource(R.mipmap.audio_scene_course_ic_star)
                showLongToast("收藏成功")
            }

        viewModel.getCourseInfo(courseId!!)
    }

    override fun onResume() {
        super.onResume()
        // Refreshes only the button text from the current recentChapter, which may have changed
        // through list taps; the click handler is left as fillData set it.
        if(courseInfo != null && (Loginer.getLoginInfo()?.user?.vipLevel?:0) >= courseInfo!!.freeLevel){
            setTvStart(courseInfo!!)
        }
    }

    private fun fillData(course: CourseInfo) {
        binding.ivBg.load(this, course.courseImage?.url)
        binding.tvCourseName.text = course.name
        // 当前用户无法启动课程时显示开通会员
        val userLevel = Loginer.getLoginInfo()?.user?.vipLevel?:0
        // Below freeLevel, the button shows the open-VIP text; this branch sets no click handler.
        if( userLevel < course.freeLevel){
            binding.tvStart.setBackgroundResource(R.drawable.audio_scene_course_detail_bottom_btn_unlock_bg)
            binding.tvStart.text = TextStrings.getText(R.string.audio_scene_course_open_vip)
        } else{
            binding.tvStart.setBackgroundResource(R.drawable.audio_scene_course_detail_bottom_btn_bg)
            // The value from the course replaces any value set by earlier taps; null becomes 0.
            recentChapter = course.recentChapter ?: 0
            setTvStart(course)
            // Converts back to a 0-based index and clamps to 0, so recentChapter 3 opens index 2
            // and 0 opens the first chapter.
            binding.tvStart.click {
                ARouter.getInstance()
                    .build("/audioScene/main")
                    .withInt("/audioSceneParams/audioMainFrgIndex", 1)
                    .withSerializable("/audioSceneParams/courseInfo", viewModel.courseInfo.value)
                    .withInt("/audioSceneParams/courseChapterIndex",(recentChapter-1).coerceAtLeast(0))
                    .navigation()
            }
        }
        // A non-blank collectRefid marks the course as already collected.
        if (course.collectRefid.isNullOrBlank()) {
            binding.ivStar.setImageResource(R.mipmap.audio_scene_course_ic_unstar)
        } else {
            binding.ivStar.setImageResource(R.mipmap.audio_scene_course_ic_star)
        }
        // The listener row is hidden when stats are missing, the count is zero or the user list is
        // empty.
        if(course.stats==null || (course.stats!!.count ==0) || course.stats!!.user.isNullOrEmpty()){
            binding.tvListenerCount.setVisible(false)
            binding.imageCoverLayout.setVisible(false)
        }else{
            binding.tvListenerCount.text = "${course.stats!!.count}人正在收听"
            binding.imageCoverLayout.setCover(6)
            // Clearing first keeps repeated emissions from stacking duplicate avatars.
            binding.imageCoverLayout.removeAllViews()
            course.stats!!.user?.forEach {
                // Users without an avatarUrl are skipped rather than drawn with the error image.
                val url = it.avatarUrl?:return@forEach
                // A 26dp square with a 13dp corner radius draws a circular avatar.
                val size = dp2px(26f).toInt()
                val lp = FrameLayout.LayoutParams(size, size)
                binding.imageCoverLayout.addView(RoundedImageView(this).run {
                    cornerRadius = dp2px(13f)
                    setBorderColor(Color.WHITE)
                    borderWidth = dp2px(1f)
                    load(this@CourseDetailActivity,url,errorRes = R.mipmap.common_error_icon_circle)
                    this
                },lp)
            }
        }
        if(course.chapter != null){
            // For a single chapter, seconds are divided into whole minutes, so 150 gives "2分钟";
            // otherwise the chapter count is shown, such as "5章".
            val length = if(course.chapter?.size == 1){
                val duration = course.duration?:course.chapter!![0].duration
                "${duration/60}分钟"
            }else{
                (course.chapter?.size?:0).toString()+"章"
            }
            binding.tvCourseLength.text = length
        }

        // Removing old header and footer views keeps them from piling up on re-emission.
        mAdapter.removeAllHeaderView()
        mAdapter.removeAllFooterView()
        val header = AudioSceneCourseDetailHeaderBinding.inflate(layoutInflater)
        val tags = StringBuilder()
        course.tag?.forEach{
            tags.append(it.name).append("、")
        }
        // Drops the trailing separator, so tags A and B give "A、B"; with no tags the text is blank
        // and gets hidden.
        val str = tags.toString().substringBeforeLast("、")
        header.tvTags.text = str
        if(str.isBlank()){
            header.tvTags.visibility = View.GONE
        }
        if(course.desc.isNullOrBlank()){
            header.tvCourseDescription.visibility = View.GONE
        }else{
            header.tvCourseDescription.text = course.desc
        }
        // With more than one chapter, a 76dp white spacer is added as a footer; otherwise the
        // header's own footer view is shown.
        if((course.chapter?.size?:0)>1){
            val footer = View(this)
            val lp = RecyclerView.LayoutParams(-1, dp2px(76f).toInt())
            footer.layoutParams = lp
            footer.setBackgroundColor(Color.WHITE)
            mAdapter.addFooterView(footer)
        }else{
            header.footer.visibility = View.VISIBLE
        }
        mAdapter.addHeaderView(header.root)
        mAdapter.setList(course.chapter)
    }

    /**
     * 最底下按钮的文案 根据课程章节数
     */
    private fun setTvStart(course: CourseInfo){
         // A single chapter gets plain start or continue text; several chapters get a formatted
         // number, which is 1 when starting and recentChapter when continuing.
         if(course.chapter?.size == 1){
            if(recentChapter == 0){
                binding.tvStart.text = TextStrings.getText(R.string.audio_scene_course_detail_start_practice)
            }else{
                binding.tvStart.text = TextStrings.getText(R.string.audio_scene_course_detail_continue_practice)
            }
        }else{
            if(recentChapter == 0){
                binding.tvStart.text = String.format(TextStrings.getText(R.string.audio_scene_course_detail_start_practice_num),1)
            }else{
                binding.tvStart.text = String.format(TextStrings.getText(R.string.audio_scene_course_detail_continue_practice_num),recentChapter)
            }
        }
    }

    companion object{
        const val COLLECT_SUCCESS = "COLLECT_SUCCESS"
    }

    override fun setStateBar() {
        // Makes the status bar translucent and offsets ivBack so it sits below the status bar.
        StatusBarUtil.setTranslucentForImageView(this,0,binding.ivBack)
    }
}

/*
 * A screen that hosts a pager with a scene page at position 0 and a course-playback page at
 * position 1, topped by a title indicator. onCreateInit first fills the route fields from the
 * launching intent. It then derives restoreCourse and the starting page, and both decide how many
 * pages and titles exist. Toolbar buttons and the star do not act directly: they post LiveEventBus
 * events, and the star icon changes only when collection events come back. Both fragments are
 * created lazily from the fields, so the fields must be filled before the pager first asks for a
 * page.
 */
package cn.belvelix.audioscene.activity

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import cn.belvelix.audioscene.R
import cn.belvelix.audioscene.databinding.AudioSceneActivityMainBinding
import cn.belvelix.audioscene.fragment.CoursePlayFragment
import cn.belvelix.audioscene.fragment.SceneFragment
import cn.belvelix.audioscene.service.CourseService
import cn.belvelix.common.base.BaseActivity
import cn.belvelix.common.bean.CourseInfo
import cn.belvelix.common.bean.SceneInfo
import cn.belvelix.common.utils.LogUtil
import cn.belvelix.common.utils.TextStrings
import cn.belvelix.common.utils.click
import cn.belvelix.common.utils.dp2px
import cn.belvelix.common.utils.setVisible

import com.alibaba.android.arouter.launcher.ARouter
import com.jaeger.library.StatusBarUtil
import com.jeremyliao.liveeventbus.LiveEventBus

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.BezierPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class AudioSceneMainActivity : BaseActivity<AudioSceneActivityMainBinding>() {
    companion object {
        private const val TAG = "AudioSceneMainActivity"
        const val EVENT_COLLECT_COURSE = "EVENT_COLLECT_COURSE"
        const val EVENT_IS_COLLECTION = "EVENT_IS_COLLECTION"
        const val EVENT_COURSE_COLLECT_SUCCESS = "EVENT_COURSE_COLLECT_SUCCESS"
    }

    @JvmField
    var courseInfo: CourseInfo? = null

    @JvmField
    var sceneInfo: SceneInfo? = null

    @JvmField
    var courseChapterIndex = 0

    @JvmField
    var needData = true

    /**
     * -1 means no page index was passed; onCreateInit replaces it with 0 or 1.
     */
    @JvmField
    var index = -1

    @JvmField
    var courseIsTry = false

    var restoreCourse = false

    /**
     * The lazy delegate captures the field values at first access, which comes from the adapter
     * after injection; later changes to the fields do not reach the existing fragment.
     */
    val sceneFragment: SceneFragment by lazy { SceneFragment.newInstance(sceneInfo, needData) }
    val coursePlayFragment: CoursePlayFragment by lazy {
        CoursePlayFragment.newInstance(
            courseInfo,
            courseChapterIndex,
            needData,
            courseIsTry,
            restoreCourse
        )
    }

    /**
     * The order must match the page positions, because getTitleView reads this array by position.
     */
    val fragNameArray = arrayOf(
        TextStrings.getText(R.string.audio_scene_home_tab_audio_scene),
        TextStrings.getText(R.string.audio_scene_home_tab_play)
    )

    override fun onCreateInit(savedInstanceState: Bundle?) {
        // Injection must run first, because restoreCourse, the index default and both lazy
        // fragments read the injected fields.
        ARouter.getInstance().inject(this)

        restoreCourse = CourseService.courseInfo != null
        // Example: with no index extra and a course held by CourseService, index becomes 1 and the
        // play page opens. With no course it becomes 0. An index passed in the intent is kept as
        // is.
        if (index == -1) index = if (restoreCourse) 1 else 0 //没有传，且有课程则初始化播放界面

        LogUtil.i(
            TAG,
            "onCreateINit: index:$index, sceneInfo: $sceneInfo courseInfo:${courseInfo?.name}, " +
                    "chapterIndex:${courseChapterIndex},"
                    + " needData: $needData, isTry: $courseIsTry"
        )
        binding.ivBack.setOnClickListener { onBackPressed() }

        //更换背景图片
        binding.ivChooseBgPic.setOnClickListener {
            LiveEventBus.get<Any>("EVENT_SELECT_AUDIO_SCENE_BG_DIALOG").post(null)
        }

        //显示更多场景
        binding.ivMore.setOnClickListener {
            LiveEventBus.get<Any>("EVENT_SHOW_MORE_DIALOG").post(null)
        }

        // Only Boolean payloads change the icon (true gives a filled star, false an empty one);
        // any other payload is ignored. The observer is tied to this activity's lifecycle.
        LiveEventBus.get<Any>(EVENT_IS_COLLECTION).observe(this, {
            if (it is Boolean) {
                if (it)
                    binding.ivStar.setImageResource(R.mipmap.audio_scene_course_ic_star)
                else
                    binding.ivStar.setImageResource(R.mipmap.audio_scene_course_ic_unstar)
            }
        })

        // Any payload, including null, marks the course as collected.
        LiveEventBus.get<Any>(EVENT_COURSE_COLLECT_SUCCESS).observe(this, {
            binding.ivStar.setImageResource(R.mipmap.audio_scene_course_ic_star)
        })

        // A click only posts a request; the icon updates through the two observers above.
        binding.ivStar.click { LiveEventBus.get<Any>(EVENT_COLLECT_COURSE).post(null) }

        initViewPager()
    }

    private fun initViewPager() {
        binding.frgViewPager.adapter = SceneFragmentAdapter()
        val indicator = CommonNavigator(this)
        indicator.adapter = object : CommonNavigatorAdapter() {
            // Example: index 0 with no restored course gives 0 titles, so the bar is empty while
            // the adapter shows one page. Index 1 gives 2 titles and 2 pages.
            override fun getCount(): Int = if (index == 0 && !restoreCourse) 0 else 2

            // This parameter shadows the activity's index field; here it is the title's position.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simpleTitleView = SimplePagerTitleView(context)
                simpleTitleView.text = fragNameArray[index]
                simpleTitleView.textSize = 18f
                simpleTitleView.normalColor = Color.parseColor("#99FFFFFF")
                simpleTitleView.selectedColor = Color.WHITE
                simpleTitleView.setOnClickListener {
                    binding.frgViewPager.currentItem = index
                }

                simpleTitleView.setPadding(0, 0, 0, 0)
                simpleTitleView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                return simpleTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val bezierPagerIndicator = BezierPagerIndicator(context)
                bezierPagerIndicator.setColors(
                    ContextCompat.getColor(
                        this@AudioSceneMainActivity,
                        R.color.audio_scene_home_indicator
                    )
                )
                bezierPagerIndicator.maxCircleRadius = dp2px(3f)
                return bezierPagerIndicator
            }
        }
        binding.vpIndicator.navigator = indicator
        val titleContainer = indicator.titleContainer // must after setNavigator

        titleContainer.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        // A transparent divider with an intrinsic width of 49 dp spaces the titles apart without
        // drawing anything.
        titleContainer.dividerDrawable = object : ColorDrawable(Color.TRANSPARENT) {
            override fun getIntrinsicWidth(): Int = dp2px(49f).toInt()
        }
        // Links the indicator to the pager so that scrolling and selection stay in step between
        // the two.
        ViewPagerHelper.bind(binding.vpIndicator, binding.frgViewPager)
        binding.frgViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(
                position: Int, positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // The background and more-scenes buttons are shown only while page 0, the scene page,
            // is selected.
            override fun onPageSelected(position: Int) {
                val isSceneFrg = position == 0
                binding.ivMore.setVisible(isSceneFrg)
                binding.ivChooseBgPic.setVisible(isSceneFrg)
            }
        })

        // Any index other than 0 selects page 1, the course-playback page.
        binding.frgViewPager.currentItem = if (index != 0) 1 else 0
    }

    override fun setStateBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(
            this,
            binding.ivBack
        )
    }

    override fun initBinding(): AudioSceneActivityMainBinding {
        return AudioSceneActivityMainBinding.inflate(layoutInflater)
    }

    inner class SceneFragmentAdapter :
        FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        /**
         * Returns the same lazily created instance on every call, so the pager never builds a
         * second fragment for a position.
         */
        override fun getItem(position: Int): Fragment {
            return if (position == 0) sceneFragment else coursePlayFragment
        }

        /**
         * Two pages when the play page was requested or a course is being restored; otherwise only
         * the scene page.
         */
        override fun getCount(): Int {
            return if (index == 1 || restoreCourse) 2 else 1
        }
    }
}

/*
 * Completion screen for a finished session. It builds its view binding by hand and reads type and
 * duration from ARouter injection or intent extras. It then picks a title, tip and images for the
 * type. When the user is logged in, it requests completion info for CompleteViewModel, whose
 * completionLiveData a SwitchObserver watches. It shows the duration and the start-to-end date and
 * time, counted back from the current time, and on destroy it cancels the notification whose id it
 * was given.
 */
package cn.ps.audioscene.activity

import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBinding
import app.handler.ApiHolder
import cn.ps.audioscene.R
import cn.ps.common.base.BaseActivity
import cn.ps.common.viewmodel.CompleteViewModel
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import common.Logger
import app.common.SessionManager
import app.common.StringTranslator
import common.setLightStatusBar
import config.ApiConfig
import databinding.CompleteBinding
import listeners.CompleteClickListener
import app.livedata.SwitchObserver
import notification.NotificationCompatHelper
import observer.ApiObserver
import screen.ScreenStyleUtils
import util.composeMaybe
import util.getSharedPrefString
import app.context.AppUiUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@Route(path = "/common/complete")
class CompleteActivity : BaseActivity<CompleteBinding>() {


    // 练习类型，默认 focus
    @Autowired
    @JvmField
    var type: String? = null

    // 时长（秒）
    @Autowired
    @JvmField
    var duration = 0

    /**
     * The extra key differs from the field name. -1 means no notification, and onDestroy then
     * cancels nothing.
     */
    @Autowired(name = "notificationID")
    @JvmField
    var notificationId: Int = -1

    /**
     * Scoped to this activity, so it lives only as long as the screen.
     */
    private val viewModel: CompleteViewModel by viewModels()


    /**
     * Each required view is looked up in turn, and missingId tracks the current one for the error
     * message. The guideline must exist, but it is not kept in the binding.
     */
    override fun createBinding(): ViewBinding {
        // Inflated without a parent; the root must be a ConstraintLayout for the cast below.
        val view = layoutInflater.inflate(2131558470, null, false)
        var missingId = 2131361918
        val headerLayout = AppUiUtils.findChildViewById<ConstraintLayout>(2131361918, view)
        if (headerLayout != null) {
            missingId = 2131362103
            if (AppUiUtils.findChildViewById<Guideline>(2131362103, view) != null) {
                missingId = 2131362149
                val coverImage = AppUiUtils.findChildViewById<ImageView>(2131362149, view)
                if (coverImage != null) {
                    missingId = 2131362161
                    val toolImage = AppUiUtils.findChildViewById<ImageView>(2131362161, view)
                    if (toolImage != null) {
                        missingId = 2131362550
                        val dateText = AppUiUtils.findChildViewById<TextView>(2131362550, view)
                        if (dateText != null) {
                            missingId = 2131362551
                            val infoText = AppUiUtils.findChildViewById<TextView>(2131362551, view)
                            if (infoText != null) {
                                missingId = 2131362552
                                val durationText = AppUiUtils.findChildViewById<TextView>(2131362552, view)
                                if (durationText != null) {
                                    missingId = 2131362553
                                    val timeRangeText = AppUiUtils.findChildViewById<TextView>(2131362553, view)
                                    if (timeRangeText != null) {
                                        missingId = 2131362554
                                        val titleText = AppUiUtils.findChildViewById<TextView>(2131362554, view)
                                        if (titleText != null) {
                                            missingId = 2131362591
                                            val actionButton = AppUiUtils.findChildViewById<TextView>(2131362591, view)
                                            if (actionButton != null) {
                                                return CompleteBinding(view as ConstraintLayout, headerLayout, coverImage, toolImage,
                                                    dateText, infoText, durationText, timeRangeText, titleText, actionButton)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one lookup returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initView() {
        ScreenStyleUtils.applyImmersive(this)
        ScreenStyleUtils.applyStatusBarStyle(this)
        setLightStatusBar()
    }

    override fun initData() {
        Logger.d("CompleteActivity", "onCreateInit")
        // 依赖注入
        ARouter.getInstance().inject(this)
        if (intent.hasExtra("type")) {
            type = intent.getStringExtra("type")
        }
        if (intent.hasExtra("duration")) {
            duration = intent.getIntExtra("duration", 0)
        }
        if (type == null) {
            type = "focus"
        }
        // SwitchObserver with code 4 receives every completionLiveData update for as long as this
        // activity is alive.
        viewModel.completionLiveData.observe(this, SwitchObserver(this, 4))
        val completeViewModel = viewModel
        // The fallback to focus above makes this non-null.
        val currentType = type!!
        // 已登录时上报/获取完成信息
        if (SessionManager.isLogin()) {
            // Only a null or blank base URL is replaced with the default.
            if (ApiConfig.baseUrl.isNullOrBlank()) {
                // 读取已保存的 host（结果未使用），仍使用默认地址
                getSharedPrefString("SP_NAME_COMMON", 0, "SP_KEY_HOST", "")
                ApiConfig.baseUrl = "http://203.0.113.10:81/asmr/"
            }
            // The result reaches completeViewModel through an ApiObserver with code 0.
            ApiHolder.instance.service.getCompleteInfo(currentType).composeMaybe()
                .subscribe(ApiObserver(completeViewModel, 0))
        }

        val textTitle: String
        val textTip: String
        val imgRes: Int
        val imgHeaderRes: Int
        val bgToolRes: Int
        val bgShareRes: Int
        // breath, focus and meditation have their own assets. Any other string falls to the course
        // set.
        when (type!!) {
            "breath" -> {
                textTitle = StringTranslator.translateResource(R.string.complete_tip_breath)
                textTip = StringTranslator.translateResource(R.string.complete_tip_breath_tip)
                imgHeaderRes = R.drawable.breath_bg_icon
                imgRes = R.mipmap.bg_complete_breath
                bgToolRes = R.mipmap.complete_img_breath
                bgShareRes = R.drawable.breath_bg_finish
            }
            "focus" -> {
                textTitle = StringTranslator.translateResource(R.string.complete_tip_focus)
                textTip = StringTranslator.translateResource(R.string.complete_tip_focus_tip)
                imgHeaderRes = R.drawable.focus_bg_icon
                imgRes = R.mipmap.bg_complete_focus
                bgToolRes = R.mipmap.complete_img_focus
                bgShareRes = R.drawable.complete_bg_focus
            }
            "meditation" -> {
                textTitle = StringTranslator.translateResource(R.string.complete_tip_meditation)
                textTip = StringTranslator.translateResource(R.string.complete_tip_meditation_tip)
                imgHeaderRes = R.drawable.meditation_bg_icon
                imgRes = R.mipmap.bg_complete_meditation
                bgToolRes = R.mipmap.complete_img_meditation
                bgShareRes = R.drawable.complete_bg_meditation
            }
            else -> {
                textTitle = StringTranslator.translateResource(R.string.complete_tip_course)
                textTip = StringTranslator.translateResource(R.string.complete_tip_course_tip)
                imgHeaderRes = R.drawable.course_bg_icon
                imgRes = R.mipmap.bg_complete_course
                bgToolRes = R.mipmap.complete_img_course
                bgShareRes = R.drawable.complete_bg_course
            }
        }
        binding.headerLayout.setBackgroundResource(imgHeaderRes)
        binding.coverImage.setImageResource(imgRes)
        binding.titleText.text = textTitle
        binding.toolImage.setImageResource(bgToolRes)
        binding.actionButton.setBackgroundResource(bgShareRes)
        binding.actionButton.text = textTip
        // 计算时长显示 小时 分钟
        val totalSeconds = duration / 60
        val hours = totalSeconds / 60
        val minutes = totalSeconds % 60
        val timeText = if (hours > 0) "${hours}小时$minutes" + "分钟" else "${minutes}分钟"
        binding.durationText.text = timeText
        val nowCalendar = Calendar.getInstance()
        val startCalendar = Calendar.getInstance()
        // Start is now minus the duration. duration * 1000 is computed as an Int, so it stays
        // exact only up to 2147483 seconds.
        startCalendar.timeInMillis = nowCalendar.timeInMillis - duration * 1000
        // One formatter is reused: month and day first, then the pattern switches to hours and
        // minutes.
        val simpleDateFormat = SimpleDateFormat("MM月dd日", Locale.getDefault())
        val nowDateString = simpleDateFormat.format(nowCalendar.time)
        val startDateString = simpleDateFormat.format(startCalendar.time)
        simpleDateFormat.applyPattern("HH:mm")
        val nowTimeString = simpleDateFormat.format(nowCalendar.time)
        val startTimeString = simpleDateFormat.format(startCalendar.time)
        // When the session began on an earlier calendar day, both days are shown joined by a dash;
        // otherwise only today's date is shown.
        binding.dateText.text = if (nowDateString != startDateString) startDateString + "-" + nowDateString else nowDateString
        binding.timeRangeText.text = startTimeString + "-" + nowTimeString
        // Both listeners share CompleteClickListener and differ only in the code, 0 or 1, that
        // picks the action.
        binding.actionButton.setOnClickListener(CompleteClickListener(this, 0))
        binding.coverImage.setOnClickListener(CompleteClickListener(this, 1))
    }

    override fun onDestroy() {
        super.onDestroy()
        val notificationID = notificationId
        if (notificationID != -1) {
            // Cancels with a null tag, so it matches a notification posted with this id and no
            // tag.
            NotificationCompatHelper(this).notificationManager.cancel(null as String?, notificationID)
        }
    }

}

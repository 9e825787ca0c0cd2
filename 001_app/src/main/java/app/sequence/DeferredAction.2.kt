/*
 * Runs one of many unrelated deferred actions, chosen by the integer kind given at construction,
 * against the single untyped arg. invoke() casts arg to the type its kind expects, so pairing a
 * kind with the wrong arg type throws ClassCastException. Some kinds build and return a new
 * object, such as a view, handler, listener or observer. Others run a side effect and return
 * UnitValue.instance, and kind 4 returns null. Kind 2 continues in a second step by posting an
 * ActionRunnable built from arg to the main thread.
 */
package app.sequence

import app.common.ActionRunnable
import core.ResultConsumer
import app.common.SessionManager
import config.ApiConfig
import app.adapter.BannerPagerAdapter
import app.util.CommonUtilsKt
import app.notify.NotificationHelper
import app.handler.ActionHandler
import app.handler.ApiHolder
import strings.StringUtils
import android.content.Context
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.constraintlayout.widget.ConstraintLayout
import cn.ps.asmr.R
import cn.ps.asmr.activity.PayActivity
import cn.ps.audioscene.adapter.CourseItemAdapterHelper
import cn.ps.audioscene.service.CourseService
import cn.ps.audioscene.widge.SoundEnvLayout
import cn.ps.audioscene.widge.StereoLayout
import cn.ps.audioscene.widge.TitlePlayingView
import cn.ps.common.bean.CourseInfo
import cn.ps.common.bean.ExploreResponse
import cn.ps.mine.activity.DeleteAccountActivity
import cn.ps.mine.activity.SettingsActivity
import cn.ps.mine.activity.SystemSettingsActivity
import cn.ps.mine.viewmodel.DeleteAccountViewModel
import cn.ps.tools.activity.SleepActivity
import cn.ps.tools.widget.ConcentrateView
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.makeramen.roundedimageview.RoundedImageView
import dialog.AppDialog
import app.consent.PrivacyPolicyFragment
import java.io.File
import lang.UnitValue
import compat.ColorResolver
import app.playback.callbacks.CoursePlayerListener
import app.audio.ConvertTask
import app.audio.SceneRepository
import app.context.AppUiUtils
import app.context.CashierUtils
import app.scene.callbacks.TitlePlayingObserver
import callback.NoArgAction

class DeferredAction(val arg: Any?, private val kind: Int) : NoArgAction {

    /**
     * The adapter is not stored. Only the banner is kept, with kind 3, so invoke() loads that
     * banner's scene.
     */
    constructor(adapter: BannerPagerAdapter, banner: ExploreResponse.Banner) : this(banner, 3)

    override fun invoke(): Any? {
        // Any kind without its own branch, including 1 and anything above 18, falls through to the
        // TitlePlayingView branch at the end.
        when (this.kind) {
            0 -> {
                // Returns arg itself after the cast, so the caller gets the same View back.
                return arg as View
            }

            2 -> {

                val context = CashierUtils.getApp()
                // Each cache directory is cleared only when getCachePath returns a path for it. A
                // null for one does not stop the other from being cleared.
                ApiConfig.getCachePath(context, "audio")?.let { ApiConfig.clearPath(it) }
                ApiConfig.getCachePath(context, "update")?.let { ApiConfig.clearPath(it) }

                val mainHandler = Handler(Looper.getMainLooper())
                // Here arg must itself be a DeferredAction. It is wrapped with kind 0 and run
                // later on the main thread, whatever thread invoke() ran on.
                val cancelRunnable = ActionRunnable(arg as DeferredAction, 0)
                mainHandler.post(cancelRunnable)

                return UnitValue.instance
            }

            3->{

                val banner = arg as ExploreResponse.Banner

                // Nothing is loaded when the banner has no extra or the extra has no refid. In
                // every case the branch returns UnitValue.
                banner.extra?.let {
                    it.refid?.let { refid ->
                        SceneRepository.loadSceneDetail(refid, ActionHandler(3))
                    }
                }
                return UnitValue.instance
            }

            4->{
                val activity=arg as ComponentActivity
                activity.reportFullyDrawn()
                // Unlike the other side-effect branches, this one returns null rather than
                // UnitValue.instance.
                return null
            }

            5->{
                return CourseItemAdapterHelper.Companion.openDetail(arg as CourseInfo)
            }

            6->{
                val activity=arg as DeleteAccountActivity
                // creates the lazily initialized view model
                activity.viewModelLazy.value as DeleteAccountViewModel
                val baseUrl = ApiConfig.baseUrl
                // The base URL is replaced with a fixed one only when it is null or blank, before
                // the request is built. A non-blank URL is kept as it is.
                if (baseUrl == null || StringUtils.isBlank(baseUrl)) {
                    val host = CommonUtilsKt.getSharedPrefString("SP_NAME_COMMON", 0, "SP_KEY_HOST", "")
                    host?.length
                    ApiConfig.baseUrl = "http://203.0.113.10:81/asmr/"
                }
                // The request goes out only when subscribed, and its outcome goes to
                // ResultConsumer(4). This method returns at once without waiting for it.
                CommonUtilsKt.composeMaybe(ApiHolder.instance.api.deleteAccount())
                    .subscribe(ResultConsumer(4))
                return UnitValue.instance
            }

            7->{
                val activity=arg as SettingsActivity
                // The session is cleared before the activity finishes.
                SessionManager.clear()
                activity.finish()
                return UnitValue.instance
            }

            8->{

                Toast.makeText(arg as SystemSettingsActivity,"缓存清理完成",Toast.LENGTH_LONG).show()
                return UnitValue.instance
            }

            9->{
                val activity=arg as PayActivity

                activity.finish()
                return UnitValue.instance
            }

            10->{
                val dialog=arg as AppDialog
                dialog.dismiss()
                return UnitValue.instance
            }

            11->{
                val webActivity = arg as PrivacyPolicyFragment
                AppUiUtils.openWebViewWithTitle("https://policy.example/legel/user_private_policy/asmr_policy.html", "隐私政策")
                return UnitValue.instance
            }

            12 -> {
                val activity = arg as SleepActivity
                NotificationHelper.requestNotificationPermission(activity)
                return UnitValue.instance
            }


            13 -> {
                val view=arg as ConcentrateView
                // A Handler built from a callback binds to the Looper of the thread calling
                // invoke(). That thread must therefore have a Looper, such as the main thread.
                val handler= Handler(view)
                return handler
            }

            14 -> {
                val service = arg as CourseService
                val and_then = CoursePlayerListener(service)
                return and_then
            }

            15 -> {
                val file = arg as File
                // The Boolean from delete() is not returned; the branch yields UnitValue either
                // way.
                file.delete()
                return UnitValue.instance
            }

            16 -> {
                val task = arg as ConvertTask
                val pendingTasks = SceneRepository.pendingTasks
                // The task is only added to the shared list here; nothing in this branch starts
                // it.
                pendingTasks.add(task)
                return UnitValue.instance
            }

            17 -> {
                val context_ = arg as Context
                val soundEnvLayout= StereoLayout(context_)
                val circlePaint = Paint(1)
                soundEnvLayout.circlePaint = circlePaint
                // The layout is inflated without attaching it to the parent, then added explicitly
                // on the next step.
                val inflate: View = LayoutInflater.from(context_).inflate(2131558467, soundEnvLayout, false)
                soundEnvLayout.addView(inflate)
                val view2 = AppUiUtils.findChildView(2131362147, inflate) as RoundedImageView?
                if (view2 == null) {
                    val stringBuilder = StringBuilder()
                    stringBuilder.append("Missing required view with ID: " + inflate.getResources().getResourceName(2131362147))

                    throw NullPointerException(stringBuilder.toString())
                }
                val supportLayout = inflate as ConstraintLayout
                soundEnvLayout.ivCenter = view2
                view2.setOval(true)
                // ViewGroups skip their own drawing by default; this call turns drawing on for the
                // layout.
                soundEnvLayout.setWillNotDraw(false)
                val color = ColorResolver.getColor(context_, R.color.audio_scene_env_center_circle_mask)
                // The layout and this method share the same Paint object, so setting the colour
                // after assignment still reaches the layout.
                circlePaint.setColor(color)
                return soundEnvLayout
            }

            18 -> {
                val layout = arg as SoundEnvLayout
                // Only schedules a redraw; no state changes.
                layout.invalidate()
                return UnitValue.instance
            }

            else -> {
                val titlePlayingView= arg as TitlePlayingView
                val ism= TitlePlayingObserver(titlePlayingView,3)
                return ism
            }
        }

    }
}

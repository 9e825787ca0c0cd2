/*
 * Runs the app's startup sequence. On first run initData shows a blocking agreement dialog;
 * otherwise it calls fetchMeta, which fills in a default server address when none is set and
 * requests the remote meta. Replies come back through SplashSubscriber and SplashObserver.
 * decideStartPage then opens the guide, preloads home for a logged-in user, forces the login page,
 * or performs a guest login. initData must run first because it assigns the sp preferences that
 * decideStartPage reads.
 */
package cn.ps.asmr.activity

import A.composeMaybe
import A.getSharedPrefString
import G0.RetryTransformer
import G0.SchedulerMaybeTransformer
import I0.createValueHandleDefault
import I0.getMetaData
import I0.DefaultConsumer
import I0.SessionManager
import I0.LogUtil
import L1.DispatchHolder
import V0.AppEventObserver
import V2.HttpClientBuilder
import android.content.SharedPreferences
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelLazy
import cn.ps.asmr.R
import cn.ps.asmr.viewmodel.SplashViewModel
import cn.ps.common.base.BaseActivity
import cn.ps.common.base.BaseApplication
import cn.ps.common.bean.LoginEvent
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import app.callbacks.SplashDefaultFactoryGetter
import app.callbacks.SplashObserver
import app.callbacks.SplashStoreProvider
import app.callbacks.PreloadRunnable
import app.callbacks.SplashSubscriber
import app.ui.binding.ContainerBinding
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.system.exitProcess
import okhttp3.internal.Util
import app.context.AppUiUtils
import app.context.NetworkConfig
import app.audio.AudioPositionUtils
import F0.ValueFactory
import F0.ValueInterceptor
import p2.BackgroundTask
import app.consent.AgreementDialog
import app.consent.PrivacyPolicyFragment
import app.consent.MultiClickListener
import app.dialog.DialogBuilder
import D0.CallbackRouter
import A1.AuthClient
import K1.ApiConfig
import J1.AndroidUtils
import G2.StringUtils
import E0.ApiHolder

class SplashActivity : BaseActivity<ContainerBinding>(){

    /**
     * The view model is built on the first getViewModel call, not when the activity is
     * constructed.
     */
    val viewModelLazy: ViewModelLazy<SplashViewModel> = ViewModelLazy(
        SplashViewModel::class,
        SplashStoreProvider(this, 0),
        SplashDefaultFactoryGetter(this),
        SplashStoreProvider(this, 1)
    )

    lateinit var sp: SharedPreferences

    /**
     * A single observer instance, which decideStartPage registers on the back-pressed channel.
     */
    val backPressedObserver = AppEventObserver(3)

    /**
     * Ensures ApiConfig has a base URL, then requests the parameters for the channel that
     * getMetaData reads from MAIN_CHANNEL. The reply goes to SplashSubscriber 0.
     */
    fun fetchRemoteParams() {
        val baseUrl = ApiConfig.baseUrl
        // 未配置服务器地址时使用默认地址
        if (baseUrl == null || StringUtils.isBlankString(baseUrl)) {
            val fetchBaseUrl: String = getSharedPrefString("SP_NAME_COMMON", 0, "SP_KEY_HOST", "")?.apply {
                length
            } ?: ""
            val host = "http://203.0.113.1:81/asmr/"
            ApiConfig.baseUrl = host
        }

        val paramsUrl = "http://203.0.113.1:81/api/fetchParams?channel=" + getMetaData("MAIN_CHANNEL") +
                "&appName=asmr"

        ApiHolder.instance.api.getParams(paramsUrl)
                .composeMaybe()
                .subscribe(SplashSubscriber(this, 0))
    }

    fun getViewModel(): SplashViewModel = viewModelLazy.value

    fun fetchMeta() {
        val splashViewModel = getViewModel()
        splashViewModel.stateLiveData
                .observe(this, SplashObserver(this, 0))

        // This timeout block must run before the base URL is filled in below, because both use the
        // same unset check. checkDuration turns 120 seconds into 120000 ms for each of connect,
        // read and write.
        var baseUrl = ApiConfig.baseUrl
        // 未配置服务器地址时先配置网络请求超时
        if (baseUrl == null || StringUtils.isBlankString(baseUrl)) {
            val builder = HttpClientBuilder()
            val unit = TimeUnit.SECONDS
            builder.connectTimeout = Util.checkDuration("timeout", 120L, unit)
            builder.readTimeout = Util.checkDuration("timeout", 120L, unit)
            builder.writeTimeout = Util.checkDuration("timeout", 120L, unit)
            NetworkConfig.setClientBuilder(builder)
        }

        baseUrl = ApiConfig.baseUrl
        if (baseUrl == null || StringUtils.isBlankString(baseUrl)) {
            val fetchBaseUrl: String = getSharedPrefString("SP_NAME_COMMON", 0, "SP_KEY_HOST", "")?.apply {
                length
            } ?: ""
            val host = "http://203.0.113.1:81/asmr/"
            ApiConfig.baseUrl = host
        }

        // Meta comes from a fixed absolute URL, is retried through RetryTransformer(500), and is
        // handed to SplashSubscriber 1.
        ApiHolder.instance.api
                .getMeta("https://meta.example/asmr/rest/json/meta.json")
                .composeMaybe()
                .retryWhen(RetryTransformer(500))
                .subscribe(SplashSubscriber(this, 1))
    }

    /**
     * Backing out of the splash screen ends the whole process, not only this activity.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        exitProcess(0)
    }

    /**
     * Only splash_iv is required, and its absence throws with the resource name. The binding keeps
     * just the root layout.
     */
    override fun createBinding(): ContainerBinding {
        val rootView = layoutInflater.inflate(R.layout.activity_splash, null, false)
        val splashIv = AppUiUtils.findChildView<ImageView>(R.id.splash_iv, rootView)
        if (splashIv == null) {
            val missingId = rootView.resources.getResourceName(R.id.splash_iv)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        return ContainerBinding(rootView as ConstraintLayout, 0)
    }

    override fun initData() {
        // sp is assigned first because decideStartPage reads it, and reading a lateinit before
        // assignment throws.
        sp = this.getSharedPreferences("SP_NAME_COMMON", 0)
        // The default value handler is created only when none is set yet, so later launches keep
        // the first one.
        if (ValueInterceptor.valueHandleDefault == null) {
            ValueInterceptor.valueHandleDefault = this.createValueHandleDefault()
        }
        // The preference defaults to true, so a fresh install shows the dialog; only a stored
        // false goes straight to fetchMeta. The dialog cannot be cancelled, and its dismissal goes
        // to CallbackRouter 9.
        if (!sp.getBoolean("SP_KEY_SHOW_AGREEMENT", true)) {
            fetchMeta()
        } else {
            AppUiUtils.dispatch(null, DispatchHolder("PrivacyConsent"), null)
            val agreementDialog = AgreementDialog()
            val callback = CallbackRouter(this, 9)
            DialogBuilder(this).apply {
                setGravity(17)
                backgroundColorRes = android.R.color.transparent
                holder = PrivacyPolicyFragment(R.layout.dialog_agreement)
                params.apply { height = -2 }
                params.apply { width = -2 }
                isCancelable = false
                dismissListener = callback
                entryListener = MultiClickListener(0, agreementDialog, this@SplashActivity)
            }.build().show()
        }

        // Runs on both branches, whether or not the agreement dialog is showing.
        AudioPositionUtils.initialize()

        // 每月1号启动后台任务
        val instance = Calendar.getInstance()
        // Only the day of month is checked, so the task starts on every launch made on the 1st and
        // on no other day.
        val day = instance.get(Calendar.DAY_OF_MONTH)
        if (day == 1) {
            BackgroundTask(ValueFactory(4)).start()
        }
    }

    override fun initView() {
        AuthClient.setStatusBarColor(this, resources.getColor(R.color.color_F7FDFF))
        AuthClient.setLightStatusBar(this)
    }

    companion object Starter {

        const val INITIAL_STATE: Int = 0

        /**
         * The guide check comes first, then login state, then the showLogin flag. A null showIntro
         * counts as enabled because null != 0, while a null showLogin is treated as 0 and leads to
         * guest login. The guide and forced-login branches finish this activity; the other two do
         * not finish it here.
         */
        @JvmStatic
        fun decideStartPage(activity: SplashActivity) {
            LiveEventBus.get("EVENT_BACK_PRESSED", String::class.java)
                    .observe(activity, activity.backPressedObserver)
            if (BaseApplication.metaInfo?.view?.user_journey?.extra?.showIntro != 0) {
                val guideFinished = activity.sp.getBoolean("SP_KEY_GUIDE_FINISHED", false)
                if (!guideFinished) {
                    ARouter.getInstance()
                            .build("/app/guide")
                            .navigation()
                    activity.finish()
                    return
                }
            }

            // For a logged-in user, SplashObserver 1 is attached to dataLiveData before loadHome
            // starts the preload.
            if (SessionManager.isLoggedIn()) {
                LogUtil.logDebug("进入流程", "Splash已经登录, 预加载首页数据")
                activity.getViewModel()
                        .dataLiveData
                        .observe(activity, SplashObserver(activity, 1))
                activity.getViewModel().loadHome(PreloadRunnable(activity, 1))
            } else {
                if ((BaseApplication.metaInfo?.view?.user_journey?.extra?.showLogin ?: 0) != 0) {
                    LogUtil.logDebug("进入流程", "跳转登录页")
                    AppUiUtils.dispatch(null, DispatchHolder("Login"), null)
                    LiveEventBus.get(LoginEvent::class.java)
                            .post(LoginEvent(true, "LoginMandatory", true))
                    activity.finish()
                } else {
                    LogUtil.logDebug("进入流程", "去游客登录")

                    // The data and login-success observers are registered before the guest login
                    // request is sent, so its results already have listeners. The base URL is
                    // filled in first if unset, and DefaultConsumer 6 receives the reply.
                    activity.getViewModel()
                            .dataLiveData
                            .observe(activity, SplashObserver(activity, 2))
                    LiveEventBus.get("EVENT_LOGIN_SUCCESS", String::class.java)
                            .observe(activity, SplashObserver(activity, 3))
                    AppUiUtils.dispatch(null, DispatchHolder("AnonLogin"), null)

                    val baseUrl = ApiConfig.baseUrl
                    if (baseUrl == null || StringUtils.isBlankString(baseUrl)) {
                        val fetchBaseUrl: String = getSharedPrefString("SP_NAME_COMMON", 0, "SP_KEY_HOST", "")?.apply {
                            length
                        } ?: ""
                        val host = "http://203.0.113.1:81/asmr/"
                        ApiConfig.baseUrl = host
                    }

                    AndroidUtils.prepare(
                            ApiHolder.instance.api
                                    .guestLogin()
                                    .compose(SchedulerMaybeTransformer())
                    ).subscribe(DefaultConsumer(6))
                }
            }
        }
    }
}

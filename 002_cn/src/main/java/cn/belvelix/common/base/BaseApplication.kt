/*
 * Application base that sets up the whole process in onCreate. It stores itself in mApp, registers
 * two lifecycle trackers, then initialises routing, Glide's OkHttp loader, the skin loader and the
 * Retrofit base URL. Next it instantiates each listed extra application class by reflection and
 * calls its init. On API 26+ it creates a high-priority and a silent notification channel, and it
 * wires process-wide LiveEventBus handlers for login redirects and server-error toasts. The
 * companion holds process-wide state; the lazy database and version code need mApp to be set
 * first.
 */
package cn.belvelix.common.base

import android.annotation.SuppressLint
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.widget.Toast

import cn.belvelix.common.R
import cn.belvelix.common.bean.MetaInfo
import cn.belvelix.common.retrofit.helper.utils.RetrofitUtil
import cn.belvelix.common.utils.CustomSDCardLoader
import cn.ps.common.db.AppDatabase
import cn.ps.common.db.AppDatabase_Impl
import cn.ps.common.widget.MyDefaultLoadMoreView

import app.lifecycle.LifecycleTracker
import channel.NotificationChannelHelper

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.chad.library.adapter.base.module.LoadMoreModuleConfig
import com.jeremyliao.liveeventbus.LiveEventBus

import java.io.InputStream

import skin.support.SkinCompatManager

abstract class BaseApplication : Application() {
    /**
     * Fully qualified class names loaded in onCreate. A class absent from the build only logs a
     * ClassNotFoundException and is skipped.
     */
    private val extraApplicationClasses = arrayOf(
        "cn.belvelix.audioscene.AudioSceneApplication"
    )

    override fun onCreate() {
        super.onCreate()
        // Set first so that anything below, and versionCode, can read mApp.
        mApp = this

        registerActivityLifecycleCallbacks(LifecycleTracker(1))

        ARouter.init(this)
        initGlide(this)

        val liveTrack: LifecycleTracker = LifecycleTracker(2)
        registerActivityLifecycleCallbacks(liveTrack)
        SkinCompatManager.withoutActivity(this).addStrategy(CustomSDCardLoader())
        // The server address comes first; the meta and every later request depend on it.
        RetrofitUtil.requireBaseUrl()

        // 反射扩展Application(隐藏模块)的代码
        for (className in extraApplicationClasses) {
            try {
                // newInstance needs a public no-arg constructor; the object is never attached as
                // the running Application, and only init is called.
                val clazz = Class.forName(className)
                // Builds a second, separate object of that class. Exceptions other than the three
                // caught types, including any thrown by init, propagate out of onCreate.
                val declaredConstructor = clazz.newInstance()
                // An object that is not a BaseApplication is created and then ignored.
                if (declaredConstructor is BaseApplication) {
                    declaredConstructor.init()
                }
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InstantiationException) {
                e.printStackTrace()
            }
        }
        LiveEventBus
            .config()
            .enableLogger(false) // 关闭 LiveEventBus 日志

        // 注册通知栏渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannelHelper.createHighPriorityChannel()
            NotificationChannelHelper.configureChannel(channel)
            NotificationChannelHelper.applyBadge(channel)
            NotificationChannelHelper.applySound(channel)

            val silentChannel = NotificationChannelHelper.createSilentChannel()
            NotificationChannelHelper.configureSilentChannel(silentChannel)
            NotificationChannelHelper.disableSound(silentChannel)
            NotificationChannelHelper.disableVibration(silentChannel)

            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Creating a channel whose ID already exists updates it instead of adding a duplicate,
            // so running this on every launch keeps one channel of each kind.
            manager.createNotificationChannel(channel)
            manager.createNotificationChannel(silentChannel)
        }

        // A 401 from the server, or a screen that needs a user, opens the login page.
        LiveEventBus.get<Any?>("NEED_LOGIN").observeForever {
            ARouter.getInstance().build("/login/main").navigation()
        }

        // Shows the same toast for any posted value, true or false.
        LiveEventBus.get("SERVER_ERROR", Boolean::class.java).observeForever {
            Toast.makeText(this, getString(R.string.server_error_tips), Toast.LENGTH_SHORT).show()
        }

        try {
            val spClazz = Class.forName("android.content.pm.PackageParser\$Package")
            val struct = spClazz.getDeclaredConstructor(String::class.java)
            struct.isAccessible = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // Gets the running ActivityThread through its static currentActivityThread and sets
            // its private mHiddenApiWarningShown field to true. If any reflective step fails, the
            // exception is only logged.
            val activityThreadClass = Class.forName("android.app.ActivityThread")
            val activityThread = activityThreadClass.getDeclaredMethod("currentActivityThread")
            activityThread.isAccessible = true
            val curActivityThread = activityThread.invoke(null)
            val mHiddenApiWarningShown = activityThreadClass.getDeclaredField("mHiddenApiWarningShown")
            mHiddenApiWarningShown.setAccessible(true)
            mHiddenApiWarningShown.setBoolean(curActivityThread, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // 设置全局默认的加载更多
        LoadMoreModuleConfig.defLoadMoreView = MyDefaultLoadMoreView()

    }

    @SuppressLint("CheckResult")
    private fun initGlide(context: Context) = try {
        Glide.get(context)
            .registry
            .replace(
                GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory()
            )
    } catch (e: Exception) {
        e.printStackTrace()
    }

    /**
     * onCreate calls this only on the reflected extra application instances, never on the running
     * application itself.
     */
    abstract fun init()

    companion object {
        var count: Int = 0
        lateinit var mApp: Application
        var currentActivity: BaseActivity<*>? = null
        var meta: MetaInfo? = null
        // Whether onCreate has set mApp (001's widgets read it first).
        val initState: Boolean get() = ::mApp.isInitialized
        // The app's own database, opened on first use.
        val database: AppDatabase by lazy { AppDatabase_Impl(mApp) }
        // Computed once; reading it before onCreate sets mApp throws UninitializedPropertyAccessException.
        val versionCode by lazy { mApp.packageManager.getPackageInfo(mApp.packageName, 0).versionCode }
    }
}

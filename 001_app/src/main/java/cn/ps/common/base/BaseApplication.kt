package cn.ps.common.base

import android.annotation.SuppressLint
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.os.Build

import channel.NotificationChannelHelper
import common.getMetaData
import common.getUserAgent
import app.context.CashierUtils
import installer.ContextInstaller
import app.lifecycle.LifecycleTracker
import app.network2.ApiInterceptor
import app.notify.NotificationHelper

import cn.ps.common.bean.LoginEvent
import cn.ps.common.bean.MetaInfo
import cn.ps.common.widget.MyDefaultLoadMoreView

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.chad.library.adapter.base.module.LoadMoreModuleConfig
import com.jeremyliao.liveeventbus.LiveEventBus

import java.io.InputStream

import me.jessyan.autosize.AutoSizeConfig

abstract class BaseApplication : Application() {
    private val extraApplicationClasses = arrayOf(
        "cn.ps.audioscene.AudioSceneApplication"
    )

    /**
     * ContextInstaller receives this application before any onCreate code runs.
     */
    final override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)

        ContextInstaller.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        // Set first so that anything below, and versionCode, can read instance.
        instance = this

        // Activity callbacks fire in registration order, so this tracker runs before liveTrack.
        registerActivityLifecycleCallbacks(LifecycleTracker(1))

        ARouter.init(this)
        initGlide(this)

        val liveTrack: LifecycleTracker = LifecycleTracker(2)
        registerActivityLifecycleCallbacks(liveTrack)

        val mainChannel = getMetaData(CashierUtils.getAppContext(), "MAIN_CHANNEL")
        if (mainChannel == null || mainChannel.equals("UNKNOWN_CHANNEL")) {
        }
        val subChannel = getMetaData(CashierUtils.getAppContext(), "SUB_CHANNEL")
        if (subChannel == null || subChannel.toString().equals("UNKNOWN_CHANNEL")) {
        }

        ApiInterceptor.lastValue = getUserAgent(this)
        AutoSizeConfig.getInstance().setCustomFragment(true).setBaseOnWidth(true)
            .setLog(false).setOnAdaptListener(NotificationHelper(25))

        // 反射扩展Application(隐藏模块)的代码
        for (className in extraApplicationClasses) {
            try {
                // newInstance needs a public no-arg constructor; the object is never attached as
                // the running Application, and only initModule is called.
                val clazz = Class.forName(className)
                val declaredConstructor = clazz.newInstance()
                if (declaredConstructor is BaseApplication) {
                    declaredConstructor.initModule()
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
            NotificationChannelHelper.prepareChannel()
            val channel = NotificationChannelHelper.createHighPriorityChannel()
            NotificationChannelHelper.configureChannel(channel)
            NotificationChannelHelper.applyBadge(channel)
            NotificationChannelHelper.applySound(channel)

            NotificationChannelHelper.prepareChannel()
            val channel2 = NotificationChannelHelper.createSilentChannel()
            NotificationChannelHelper.configureSilentChannel(channel2)
            NotificationChannelHelper.disableSound(channel2)
            NotificationChannelHelper.disableVibration(channel2)

            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(channel)
            manager.createNotificationChannel(channel2)
        }

        LiveEventBus.get(LoginEvent::class.java).observeForever {
        }

        LiveEventBus.get("SERVER_ERROR", Boolean::class.java).observeForever {
        }

        try {
            val spClazz = Class.forName("android.content.pm.PackageParser\$Package")
            val struct = spClazz.getDeclaredConstructor(String::class.java)
            struct.isAccessible = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Sets mHiddenApiWarningShown on the current ActivityThread to true; any failure is
        // printed and startup continues.
        try {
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

    abstract fun initModule()

    companion object {
        var count: Int = 0
        var instance: BaseApplication? = null
        var currentActivity: BaseActivity<*>? = null
        var metaInfo: MetaInfo? = null
        // Computed once; reading it before onCreate sets instance throws NullPointerException.
        val versionCode by lazy { instance!!.packageManager.getPackageInfo(instance!!.packageName, 0).versionCode }
    }
}

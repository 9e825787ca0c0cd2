package app.common

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.os.PowerManager
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import app.context.CashierUtils
import cn.ps.common.base.BaseActivity
import cn.ps.common.base.BaseApplication
import cn.ps.common.bean.HomeResponse
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestOptions
import com.jeremyliao.liveeventbus.LiveEventBus
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Runs at once if the view already has a width; otherwise waits for a layout pass that gives it
 * one.
 */
fun View.runWhenMeasured(callback: () -> Unit) {
    if (measuredWidth > 0) {
        callback()
    } else {
        viewTreeObserver.addOnGlobalLayoutListener(LayoutCallback(0, this, callback))
        requestLayout()
    }
}


fun preloadHomeVideo(activity: Activity, homeResponse: HomeResponse) {
    try {
        val size = screenSize
        // An empty theme or video list throws IndexOutOfBoundsException, handled below by going
        // straight to the main screen.
        val path: String? = homeResponse.theme[0].video?.get(0)?.imageUrl
        val glideUrl = CacheKeyGlideUrl(
            path,
            LazyHeaders.Builder()
                .addHeader("Referer", "https://203.0.113.10:81/").build())
        // Posted before the preload, so subscribers receive the response whatever the load result.
        LiveEventBus.get(HomeResponse::class.java).post(homeResponse)
        @Suppress("deprecation")
        Glide.with(activity).run {
            load(glideUrl)
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .listener(FinishOnLoadListener(activity))
                .preload(size[0], size[1])
        }
    } catch (e: IndexOutOfBoundsException) {
        ARouter.getInstance().build("/app/main").navigation()
        activity.finish()
    }
}

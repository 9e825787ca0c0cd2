/*
 * Runs the startup screen: each resume asks for storage permissions, then waits once for a sticky
 * meta event before picking the next route, which is either the guide or the given path. On a
 * first run an agreement dialog is shown, and dismissing it saves acceptance and starts visitor
 * login or posts NEED_LOGIN; later runs request home data directly. The update-version result
 * controls when home data is watched, sometimes through an update dialog. Home data starts a
 * cover-image preload, and both its success and its failure post the response, navigate and
 * finish.
 */
package cn.belvelix.xiyin.activity

import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.content.edit
import androidx.lifecycle.Observer
import cn.belvelix.common.base.BaseActivity
import cn.belvelix.common.base.BaseApplication
import cn.belvelix.common.bean.HomeResponse
import cn.belvelix.common.dialog.UpdateDialog
import cn.belvelix.common.utils.LogUtil
import cn.belvelix.common.utils.getScreenWH
import cn.belvelix.common.utils.runtimePermissions
import cn.belvelix.xiyin.GlideApp
import cn.belvelix.xiyin.databinding.ActivitySplashBinding
import cn.belvelix.xiyin.dialog.AgreementDialog
import cn.belvelix.xiyin.viewmodel.SplashViewModel
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.jaeger.library.StatusBarUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.OnDismissListener
import android.graphics.drawable.Drawable

class SplashActivity: BaseActivity<ActivitySplashBinding>() {
    private val viewModel by viewModels<SplashViewModel>()
    private lateinit var sp: SharedPreferences
    /**
     * Set on the first observeMetaInfo call; onResume runs on every return to the activity, so
     * this guard stops a second sticky observer and a second pass through the flow.
     */
    private var metaObserverAdded = false

    companion object {
        private const val TAG = "SplashActivity"
    }

    override fun initBinding(): ActivitySplashBinding {
        return ActivitySplashBinding.inflate(layoutInflater)
    }

    override fun setStateBar() {
        StatusBarUtil.setColor(this, Color.WHITE, 0)
        StatusBarUtil.setLightMode(this)
    }

    override fun onCreateInit(savedInstanceState: Bundle?) {}

    override fun onResume() {
        super.onResume()

        // Must be assigned before any callback reads sp; the lateinit field would throw if
        // observeMetaInfo ran first.
        sp = getSharedPreferences("SP_NAME_COMMON", Context.MODE_PRIVATE)

        // The granted and denied callbacks both continue to the same main route, so a denial is
        // only logged and never blocks startup.
        runtimePermissions(
            this,
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ),
            {
                observeMetaInfo("/app/main")
            },
            {
                LogUtil.i(TAG, "拒绝的权限：$it")
                observeMetaInfo("/app/main")
            }
        )
    }

    private fun observeMetaInfo(routerPath : String) {
        if (metaObserverAdded) return
        metaObserverAdded = true
        LiveEventBus.get<Any?>("EVENT_GET_META_SUCCESS").observeSticky(this, object : Observer<Any?> {
            override fun onChanged(t: Any?) {
                // Remove this observer on first delivery. The event is sticky, so without
                // removal the update check and agreement flow would run again on a later post.
                LiveEventBus.get<Any?>("EVENT_GET_META_SUCCESS").removeObserver(this)
                viewModel.getUpdateVersion()
                // The first-run guide comes first while meta's showIntro is set and it is not finished.
                val next = if (BaseApplication.meta?.view?.user_journey?.extra?.showIntro != 0
                    && !sp.getBoolean("SP_KEY_GUIDE_FINISHED", false)) "/app/guide" else routerPath

                // The default of true shows the agreement on a fresh install; only the dialog's
                // dismiss listener clears the flag.
                if (sp.getBoolean("SP_KEY_SHOW_AGREEMENT", true)) {
                    showAgreementDialog(next)
                } else {
                    // Once the agreement is accepted, no login call is made here and home data is
                    // requested right away.
                    observeData(next)
                    viewModel.getHomeData()
                }
            }
        })
    }

    private fun showAgreementDialog(routerPath: String) {
        AgreementDialog().showDialog(this, object : OnDismissListener {
            override fun onDismiss(plus: DialogPlus?) {
                sp.edit {
                    putBoolean("SP_KEY_SHOW_AGREEMENT", false)
                }
                // Registered before login so the EVENT_LOGIN_SUCCESS observer it adds is already
                // in place when the login call starts.
                observeData(routerPath)
                // A missing meta, extra or showLogin counts as 0, so visitor login runs; any
                // nonzero value posts NEED_LOGIN true instead.
                if ((BaseApplication.meta?.view?.user_journey?.extra?.showLogin ?: 0) == 0) {
                    viewModel.visitorLogin()
                } else {
                    LiveEventBus.get("NEED_LOGIN", Boolean::class.java).post(true)
                }
            }
        })
    }

    private fun observeData(routerPath: String) {
        // Home data is watched only after an update result arrives: when update is true the
        // dialog's callback continues, and a null result or any other update value goes straight
        // on.
        viewModel.updateVersion.observe(this, {
            LogUtil.d(TAG, "获取到了updateVersion")
            if (it != null && it.update == true) {
                UpdateDialog().showDialog(this, it) {
                    observeHomeData(routerPath)
                }
            } else {
                observeHomeData(routerPath)
            }
        })

        // Every login success reloads home data, which reaches the homeData observer once
        // observeHomeData has registered it.
        LiveEventBus.get<Boolean>("EVENT_LOGIN_SUCCESS").observe(this, {
            viewModel.getHomeData()
        })
    }

    internal fun observeHomeData(routerPath: String) {
        viewModel.homeData.observe(this, {
            // theme 或 video 列表为空时会抛出 IndexOutOfBoundsException，此时直接跳转
            try {
                // wh[0] and wh[1] become the preload width and height below.
                val wh = getScreenWH(true)
                // The safe calls can yield null, and GlideUrl rejects a null or empty URL with
                // IllegalArgumentException, which is caught below.
                val imageUrl = it.theme[0].video?.get(0)?.imageUrl
                val glideURL = GlideUrl(
                    imageUrl,
                    LazyHeaders.Builder()
                        .addHeader("Referer", "https://portal.example/")
                        .build()
                )
                // Preload only fills Glide's caches without a view; RESOURCE keeps the decoded
                // image on disk for later loads of this URL.
                GlideApp.with(this).load(glideURL).apply(
                    RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                ).listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        navigationToNext(it, routerPath)
                        // Returning true marks the event handled so Glide does not pass it to the
                        // target; navigating here means a broken image never holds the user on
                        // this screen.
                        return true
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        navigationToNext(it, routerPath)
                        return true
                    }

                }).preload(wh[0], wh[1])
            } catch (e: IndexOutOfBoundsException) {
                navigationToNext(it, routerPath)
            } catch (e: IllegalArgumentException) {
                navigationToNext(it, routerPath)
            }
        })
    }

    internal fun navigationToNext(it: HomeResponse?, routerPath: String) {
        // Puts the home response on the bus under its class key, then routes and finishes, so Back
        // does not return to the splash.
        LiveEventBus.get(HomeResponse::class.java).post(it)
        ARouter.getInstance().build(routerPath).navigation()
        finish()
    }
}

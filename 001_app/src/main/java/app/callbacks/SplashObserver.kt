/*
 * Dispatches splash-screen LiveData values by kind, and each kind expects its own value type, so a
 * mismatched value makes the cast throw. Kind 0 and the fallback kind read an UpdateVersion. When
 * an update is flagged, they show UpdateDialog with a SplashUpdateCallback tagged 0 or 2;
 * otherwise startup continues through fetchRemoteParams. Kinds 1 and 2 preload home video from a
 * HomeResponse, and kinds 3 and 4 reload home data through the view model.
 */
package app.callbacks

import androidx.lifecycle.Observer
import app.common.LogUtil
import app.common.preloadHomeVideo
import app.ui.UpdateDialog
import cn.ps.asmr.activity.SplashActivity
import cn.ps.common.bean.HomeResponse
import cn.ps.common.bean.LoginSuccessEvent
import cn.ps.common.bean.UpdateVersion

/**
 * [SplashActivity]数据监听
 * @property activity [SplashActivity]
 * @property kind 监听类型
 */
internal class SplashObserver(private val activity: SplashActivity, private val kind:Int) : Observer<Any?> {
    override fun onChanged(state: Any?) {
        when (kind) {
            0 -> {
                LogUtil.logDebug("SplashActivity", "获取到了updateVersion");
                val version = (state as UpdateVersion?);
                // A null version, or an update flag that is false or null, skips the dialog.
                if (null != version && version.update == true) {
                    UpdateDialog().show(activity, version, SplashUpdateCallback(activity, 0));
                } else {
                    activity.fetchRemoteParams();
                }
            }
            1 -> {
                val response: HomeResponse = state as HomeResponse;
                preloadHomeVideo(activity, response);
            }
            2 -> {
                val response: HomeResponse = state as HomeResponse;
                preloadHomeVideo(activity, response);
            }
            3 -> {
                // The emitted value is ignored here, so any value, null included, triggers the
                // reload.
                activity.getViewModel().loadHome(null)
            }
            4 -> {
                val response: LoginSuccessEvent = state as LoginSuccessEvent
                // 重新加载首页元数据
                activity.getViewModel().loadHome(null)
            }
            else -> {
                // 更新提示
                LogUtil.logDebug("SplashActivity", "获取到了updateVersion");
                // This branch also serves SplashSubscriber's error path, which observes with kind
                // 5.
                val version = (state as UpdateVersion?);
                if (null != version && version.update == true) {
                    UpdateDialog().show(activity, version, SplashUpdateCallback(activity, 2));
                } else {
                    activity.fetchRemoteParams();
                }
            }
        }
    }
}

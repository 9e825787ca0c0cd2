/*
 * Turns Umeng's UMAuthListener outcomes into ThirdPartLoginCallback calls through one call.
 * onStart passes straight through, a completed profile goes to onSuccess, and both an error and a
 * cancellation go to onError with a message.
 */
package cn.belvelix.share

import android.app.Activity
import cn.belvelix.common.bean.ThirdPartLoginBean
import cn.belvelix.common.utils.LogUtil
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

object ShareUtils {
    private const val TAG = "ShareUtils"

    /**
     * Asks the platform (WeChat, QQ, Weibo) for the user's profile through Umeng and hands it on as
     * a ThirdPartLoginBean. The activity must pass its onActivityResult to UMShareAPI.
     */
    fun thirdPartLogin(activity: Activity, platform: SHARE_MEDIA, callback: ThirdPartLoginCallback) {
        UMShareAPI.get(activity).getPlatformInfo(activity, platform, object : UMAuthListener {
            override fun onStart(platform: SHARE_MEDIA) {
                callback.onStart()
            }

            override fun onComplete(platform: SHARE_MEDIA, action: Int, data: Map<String, String>?) {
                LogUtil.i(TAG, "$platform profile: $data")
                // A null profile map reaches onSuccess as null rather than as an error. Any of the
                // keys uid, openid, name, gender or iconurl missing from the map becomes a null
                // field of the bean.
                callback.onSuccess(data?.let {
                    ThirdPartLoginBean(it["uid"], it["openid"], it["name"], it["gender"], it["iconurl"])
                })
            }

            override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable?) {
                // When the throwable or its message is null, the message falls back to naming the
                // platform.
                callback.onError(t?.message ?: "$platform sign-in failed")
            }

            override fun onCancel(platform: SHARE_MEDIA, action: Int) {
                callback.onError("$platform sign-in cancelled")
            }
        })
    }
}

/*
 * Delivers a single tag's scene list to LiveEventBus listeners. Both paths hide loading on the
 * current activity, but only when it is a BaseActivity. Errors post no event, so listeners only
 * ever see successful results.
 */
package app.audio

import app.model.EventParam
import app.rx.NetworkErrorObserver
import cn.ps.common.base.BaseActivity
import cn.ps.common.base.BaseApplication
import cn.ps.common.bean.SceneList
import cn.ps.common.bean.TagListResponse
import com.jeremyliao.liveeventbus.LiveEventBus

class SingleTagSceneCallback(private val tag: TagListResponse.TAG) : NetworkErrorObserver<SceneList>() {

    override fun handleResponse(t: SceneList) {
        val activity = BaseApplication.currentActivity
        if (activity is BaseActivity) {
            activity.hideLoading()
        }
        // The tag and list are paired in one EventParam, so a listener can tell which tag the list
        // belongs to.
        LiveEventBus.get("SINGLE_TAG_SCENE_LIST_RESULT", EventParam::class.java)
                .postOrderly(EventParam(tag, t))
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        val activity = BaseApplication.currentActivity
        if (activity is BaseActivity) {
            activity.hideLoading()
        }
    }
}

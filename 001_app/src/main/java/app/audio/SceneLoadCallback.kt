/*
 * Receives a scene list response and starts SceneLoadCoroutine with the tag map, tag, response,
 * activity and callback. The activity's lifecycleScope and the background dispatcher are passed to
 * SuspendMarker.launch. On error, only the activity's loading indicator is hidden.
 */
package app.audio

import androidx.lifecycle.lifecycleScope
import app.callback.Callback
import app.coroutine.DispatcherHolder
import app.coroutine.SuspendMarker
import app.rx.NetworkErrorObserver
import cn.ps.common.base.BaseActivity
import cn.ps.common.bean.SceneListResp
import cn.ps.common.bean.TagListResponse
import java.util.ArrayList
import java.util.LinkedHashMap

class SceneLoadCallback(
    private val activity: BaseActivity,
    private val tagMap: LinkedHashMap<TagListResponse.TAG, ArrayList<Any>>,
    private val tag: TagListResponse.TAG,
    private val callback: Callback?
) : NetworkErrorObserver<SceneListResp>() {

    override fun handleResponse(t: SceneListResp) {
        // No UI work happens here. The map and callback are handed to the coroutine, which runs on
        // the background dispatcher.
        SuspendMarker.launch(
            activity.lifecycleScope, DispatcherHolder.background, SceneLoadCoroutine(tagMap, tag, t, activity, callback, null), 2)
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        activity.hideLoading()
    }
}

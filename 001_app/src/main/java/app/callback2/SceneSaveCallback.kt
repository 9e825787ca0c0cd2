/*
 * Finishes the listener's pending work whether a scene save succeeds or fails, and on success
 * broadcasts the saved scene on the bus key EVENT_SAVE_SCENE_SUCCESS.
 */
package app.callback2

import app.rx.NetworkErrorObserver
import app.audio.SceneListener
import cn.ps.common.bean.DataSceneInfoResp
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * 保存场景回调
 */
class SceneSaveCallback(
    @JvmField val listener: SceneListener,
    @JvmField val type: Int
) : NetworkErrorObserver<DataSceneInfoResp>() {

    override fun handleResponse(resp: DataSceneInfoResp) {
        // onFinish runs before the post, so the listener has finished before subscribers receive
        // the scene.
        listener.onFinish()
        LiveEventBus.get("EVENT_SAVE_SCENE_SUCCESS", DataSceneInfoResp::class.java)
            .post(resp)
    }

    /**
     * Both branches call super.onError and then onFinish; a type other than 0 also prints the
     * stack trace.
     */
    override fun onError(e: Throwable) {
        if (type == 0) {
            super.onError(e)
            listener.onFinish()
        } else {
            super.onError(e)
            e.printStackTrace()
            listener.onFinish()
        }
    }
}

/*
 * Uploads focus-session time and loads scene details for the concentration tool. Statistics go out
 * tagged "focus", and no result is returned to callers. Scene data reaches listeners only through
 * the LiveEventBus key "EVENT_TOOLS_GET_SCENE_INFO_SUCCESS", the same key the breath and sleep
 * ViewModels post to.
 */
package cn.belvelix.tools.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import cn.belvelix.common.bean.DataSceneInfo
import cn.belvelix.common.bean.Stats
import cn.belvelix.common.retrofit.helper.RetrofitManager
import cn.belvelix.common.retrofit.helper.utils.BaseMaybeObserver
import cn.belvelix.common.retrofit.helper.utils.RxJavaUtils
import cn.belvelix.common.retrofit.helper.utils.retryWithDelayMillis

import com.jeremyliao.liveeventbus.LiveEventBus

class ConcentrationViewModel(app: Application) : AndroidViewModel(app) {

    /**
     * 上传专注时长
     * @param duration 专注时长
     * */
    fun postConcentrateStats(duration: Int, audioRefId: String?) {
        // The scene reference and its "scene" type travel together: both are set when audioRefId
        // is given, and both are null otherwise.
        val postStats = if (audioRefId == null) {
            Stats.Request(
                duration, null, null,
                "focus"
            )
        } else {
            Stats.Request(
                duration, audioRefId, "scene",
                "focus"
            )
        }
        RetrofitManager.get().apiService()
            .postUserStatistics(postStats)
            .retryWithDelayMillis()
            .compose(RxJavaUtils.maybeToMain())
            .subscribe()
    }

    fun getSceneInfoById(id: String) {
        RetrofitManager.get().apiService()
            .getSceneById(id)
            .compose(RxJavaUtils.maybeToMain())
            .subscribe(object : BaseMaybeObserver<DataSceneInfo>() {
                override fun onMaybeSuccess(response: DataSceneInfo) {
                    // Only response.data is posted, not the whole DataSceneInfo, so subscribers to
                    // this key receive that inner payload.
                    LiveEventBus.get<Any?>("EVENT_TOOLS_GET_SCENE_INFO_SUCCESS").post(response.data)
                }
            })

    }
}

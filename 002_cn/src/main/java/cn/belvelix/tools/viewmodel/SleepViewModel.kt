/*
 * Handles sleep-session uploads and scene lookups, and holds an alarm Calendar for observers. The
 * statistics request is tagged "sleep" and is sent without a result callback. Scene details are
 * posted on the LiveEventBus key "EVENT_TOOLS_GET_SCENE_INFO_SUCCESS".
 */
package cn.belvelix.tools.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import cn.belvelix.common.bean.DataSceneInfo
import cn.belvelix.common.bean.Stats
import cn.belvelix.common.retrofit.helper.RetrofitManager
import cn.belvelix.common.retrofit.helper.utils.BaseMaybeObserver
import cn.belvelix.common.retrofit.helper.utils.RxJavaUtils
import cn.belvelix.common.retrofit.helper.utils.retryWithDelayMillis

import com.jeremyliao.liveeventbus.LiveEventBus

import java.util.Calendar

class SleepViewModel(app: Application) : AndroidViewModel(app) {
    /**
     * Starts with no value, and nothing in this class sets or reads it, so observers see a
     * Calendar only after an outside assignment.
     */
    var alarmCalendar = MutableLiveData<Calendar>()

    /**
     * 上传专注时长
     * @param duration 专注时长
     * */
    fun postConcentrateStats(duration: Int, audioRefId: String?) {
        // For example, duration 480 with no audioRefId yields Request(480, null, null, "sleep"),
        // and a given audioRefId adds it along with the "scene" type.
        val postStats = if (audioRefId == null) {
            Stats.Request(
                duration, null, null,
                "sleep"
            )
        } else {
            Stats.Request(
                duration, audioRefId, "scene",
                "sleep"
            )
        }
        RetrofitManager.get().apiService()
            .postUserStatistics(postStats)
            .retryWithDelayMillis()
            .compose(RxJavaUtils.maybeToMain())
            .subscribe()
    }

    /**
     * Only the success callback is overridden, so this method adds no error handling of its own.
     */
    fun getSceneInfoById(id: String) {
        RetrofitManager.get().apiService()
            .getSceneById(id)
            .compose(RxJavaUtils.maybeToMain())
            .subscribe(object : BaseMaybeObserver<DataSceneInfo>() {
                override fun onMaybeSuccess(response: DataSceneInfo) {
                    LiveEventBus.get<Any?>("EVENT_TOOLS_GET_SCENE_INFO_SUCCESS").post(response.data)
                }
            })
    }
}

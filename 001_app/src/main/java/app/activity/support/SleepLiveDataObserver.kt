/*
 * Handles the sleep activity's LiveData emissions, with kind choosing the branch. Kind 0 stores
 * the nap scene id in nap mode. Kind 1 fetches the chosen scene's JSON and dismisses the selector,
 * and kind 2 plays a SceneInfo. Any other kind presets the alarm five minutes ahead and then
 * starts sleep or nap, depending on viewMode.
 */
package app.activity.support

import androidx.lifecycle.Observer
import api.ApiClient
import cn.ps.common.bean.SceneInfo
import cn.ps.tools.activity.SleepActivity
import ext.applySchedulers
import ext.getSpString
import network.ApiConfig
import utils.ResultConsumer
import utils.padTwoDigits
import java.util.Calendar

internal class SleepLiveDataObserver(
  private val kind: Int,
  private val activity: SleepActivity
) : Observer<Any?> {
  override fun onChanged(value: Any?) {
    when (kind) {
      0 -> with(activity) {
        // Null is accepted: in nap mode it clears the stored nap scene id, and in other modes the
        // value is ignored.
        val value = value as String?
        if ("sleepMode_nap" == viewMode) {
          napSceneId = value
        }
      }

      1 -> with(activity) {
        val value = value as String
        if (!value.isBlank()) {
          viewModel.value.run {
            // 未设置时使用默认地址
            if (ApiConfig.baseUrl.isNullOrBlank()) {
              val host = getSpString("SP_NAME_COMMON", 0, "SP_KEY_HOST", "")
              host?.length
              ApiConfig.baseUrl = "http://203.0.113.1:81/asmr/"
            }
            // For example, id 7 fetches .../scene/7.json, and the result goes to
            // ResultConsumer(9).
            val path = "scene/$value"
            applySchedulers(ApiClient.api.fetchJson("https://api.example/asmr/rest/json/$path.json"))
              .subscribe(ResultConsumer(9))
          }
          viewBinding?.dismiss()
        }
      }

      2 -> with(activity) {
        val sceneInfo = value as SceneInfo?
        sceneInfo?.let {
          playingSceneProvider?.playScene(sceneInfo)
        }
      }

      else -> with(activity) {
        val s = value as String?
        val timeSelector = binding.alarmView
        timeSelector.run {
          val current = Calendar.getInstance().apply {
            set(Calendar.MILLISECOND, 0)
          }
          val showTime =
            Calendar.getInstance().let {
              it.set(Calendar.MILLISECOND, 0)
              it.add(Calendar.MINUTE, 5)
              it
            }
          // Adding five minutes can cross midnight, so 23:57 becomes 00:02 on a new day of the
          // year and the next-day label is shown.
          if (showTime.get(Calendar.DAY_OF_YEAR) != current.get(Calendar.DAY_OF_YEAR)) {
            timeBinding.tvNextDay.text = "次日"
          } else {
            timeBinding.tvNextDay.text = ""
          }
          timeBinding.run {
            tvHour.text =
              showTime.get(Calendar.HOUR_OF_DAY).toString().padTwoDigits()
            tvMinute.text = showTime.get(Calendar.MINUTE).toString().padTwoDigits()
          }
          // The selected time is published after the labels are set, so it matches the displayed
          // hour and minute.
          selectedTime.value = showTime
        }

        // The sleeping flag is set before starting, and every mode other than sleep starts a nap.
        activity.isSleeping = true
        if ("sleepMode_sleep" == viewMode) {
          activity.startSleep()
        } else {
          activity.startNap()
        }
      }

    }

  }
}

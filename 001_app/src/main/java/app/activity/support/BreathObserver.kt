/*
 * Reacts to LiveData changes for the breathing screen, and the mode is fixed at construction. Mode
 * 0 takes a scene string. If it is not blank, it makes sure the view model exists and a base URL
 * is set, requests that scene's JSON and dismisses the activity's helper. Any other mode plays the
 * received SceneInfo through the activity's playing-scene provider.
 */
package app.activity.support

import androidx.lifecycle.Observer
import app.api.ApiConfig
import app.common.ResponseObserver
import app.handler.ApiHolder
import app.util.composeMaybe
import app.util.getSharedPrefString
import cn.ps.common.bean.SceneInfo
import cn.ps.tools.activity.BreathActivity

class BreathObserver(
    private val activity: BreathActivity,
    private val mode: Int,
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (mode) {
            0 -> {
                // The cast requires a String, so a null or non-string value throws
                // ClassCastException; blank strings are ignored.
                val second = value as String
                activity.let { activity ->
                    if (!second.isBlank()) {
                        // creates the view model if it does not exist yet
                        activity.viewModel.value
                        val baseUrl = ApiConfig.baseUrl
                        // A default base URL is stored only when none is configured yet.
                        if (baseUrl.isNullOrBlank()) {
                            val savedHost = getSharedPrefString("SP_NAME_COMMON", 0, "SP_KEY_HOST", "")
                            savedHost?.length
                            ApiConfig.baseUrl = "http://203.0.113.10:81/asmr/"
                        }
                        val api = ApiHolder.api
                        val path = "scene/$second"
                        // The scene name becomes a path inside a fixed absolute URL, and the
                        // response is handled by ResponseObserver with mode 7.
                        composeMaybe(api.getJson("https://content.example/asmr/rest/json/$path.json"))
                            .subscribe(ResponseObserver(7))
                        // If helper is null, the dismiss is skipped.
                        activity.helper?.dismiss()
                    }
                }
            }

            else -> {
                // A null SceneInfo is accepted and does nothing; without a provider nothing plays
                // either.
                val first = value as SceneInfo?
                activity.let { activity ->
                    if (first != null) {
                        activity.playingSceneProvider?.playScene(first)
                    }
                }
            }
        }
    }
}

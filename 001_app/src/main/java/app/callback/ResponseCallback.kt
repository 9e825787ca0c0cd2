/*
 * Passes the result of one network request to the caller that kind selects. Kind 0 stores a
 * HomeResponse in a SplashViewModel, kind 1 hands a string to a SceneListCallback, and any other
 * kind files an AudioListResponse under a page key in a SceneFragmentViewModel map. Each kind must
 * be built with matching target and extra types, or the casts throw.
 */
package app.callback

import cn.ps.asmr.viewmodel.SplashViewModel
import cn.ps.audioscene.viewmodel.SceneFragmentViewModel
import cn.ps.common.bean.AudioListResponse
import cn.ps.common.bean.HomeResponse
import app.callbacks.PreloadRunnable
import app.rx.NetworkErrorObserver
import app.scene.ui.SceneListCallback
import java.math.BigInteger

/**
 * 按 kind 区分的网络响应回调。
 *
 * 各分支 logic：
 *   kind=0：把首页数据写入 SplashViewModel 的 LiveData；出错时调用 [extra]（非空时）
 *   kind=1：把 [extra] 的 BigInteger 转成字符串交给 [target] 回调；出错时回调空字符串
 *   其他：以 [extra] 为 key 把音频列表写入 SceneFragmentViewModel 的 map 并刷新 LiveData；出错时走默认 onError
 */
internal class ResponseCallback(
    private val kind: Int,
    private val target: Any,
    private val extra: Any?
) : NetworkErrorObserver() {

    override fun handleResponse(response: Any?) {
        when (kind) {
            0 -> {
                val homeResponse = response as HomeResponse
                (target as SplashViewModel).dataLiveData.value = homeResponse
            }
            1 -> {
                // For kind 1 the response is ignored, and the string sent is extra's decimal form,
                // so extra must be a non-null BigInteger.
                val s = (extra as BigInteger).toString()
                (target as SceneListCallback).invoke(s)
            }
            else -> {
                val audioListResponse = response as AudioListResponse
                val pageKey = extra as String
                val viewModel = target as SceneFragmentViewModel
                val liveData = viewModel.selectedScenesData
                // Throws if the LiveData holds no map yet, and the map is edited in place.
                val map = liveData.value!!
                map[pageKey] = audioListResponse.data
                // Setting the same map again notifies observers, which editing the map alone does
                // not.
                liveData.value = liveData.value
            }
        }
    }

    override fun onError(e: Throwable) {
        when (kind) {
            0 -> {
                super.onError(e)
                (extra as PreloadRunnable?)?.invoke()
            }
            1 -> {
                super.onError(e)
                (target as SceneListCallback).invoke("")
            }
            else -> super.onError(e)
        }
    }
}

/*
 * Checks each response's status code after the request proceeds and broadcasts the outcome on
 * LiveEventBus. 401 posts to NEED_LOGIN, 502 and 503 post to SERVER_ERROR, and any other non-200
 * code has its body parsed as ErrorResponseData and posted. The response is then returned to the
 * caller unchanged.
 */
package cn.belvelix.common.retrofit.helper.interceptor

import cn.belvelix.common.bean.ErrorResponseData
import cn.belvelix.common.utils.LogUtil
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import java.nio.charset.Charset
import okhttp3.Interceptor
import okhttp3.Response

class NetworkResponseInterceptor : Interceptor {
    companion object {
        private const val TAG: String = "NetworkResponseIntercep"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())

        when (response.code) {
            200 -> {

            }
            401 -> {
                LiveEventBus.get("NEED_LOGIN", Boolean::class.java).post(true)
            }
            503, 502 -> {
                LiveEventBus.get("SERVER_ERROR", Boolean::class.java).post(true)
            }
            else -> {
                val body = response.body
                val source = body!!.source()
                // Pulls the whole body into the source's buffer; reading a clone of that buffer
                // leaves the original bytes in place, so the caller can still consume the body.
                source.request(Long.MAX_VALUE) // request the entire body.
                val buffer = source.buffer
                var bodyStr = buffer.clone().readString(Charset.forName("UTF-8"))
                try {
                    LogUtil.i(TAG, "body:$bodyStr")
                    val data = Gson().fromJson(bodyStr, ErrorResponseData::class.java)
                    LiveEventBus.get(ErrorResponseData::class.java).post(data)
                } catch (e: Exception) {
                    // When parsing fails, the raw body is only logged and no event is posted.
                    LogUtil.e(TAG, "body:$bodyStr")
                }
            }
        }
        return response
    }
}

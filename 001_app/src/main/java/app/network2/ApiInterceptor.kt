/*
 * Acts as an OkHttp interceptor whose behaviour is fixed by the mode given at construction. Mode 0
 * adds session and device headers to each outgoing request. Any other mode forwards the request
 * unchanged and reacts to the response status code by posting events on LiveEventBus. In both
 * modes the response goes back to the caller as OkHttp produced it, so one instance per mode is
 * needed to get both behaviours.
 */
package app.network2

import app.common.LogUtil
import app.common.SessionManager
import app.common.getMetaData
import app.context.CashierUtils
import okhttp3.Interceptor
import okhttp3.Interceptor.Chain
import okhttp3.Response
import android.os.Build
import cn.belvelix.common.bean.ErrorResponseData
import cn.ps.common.bean.LoginEvent
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import okio.BufferedSource
import java.nio.charset.Charset
import java.util.UUID

class ApiInterceptor(@JvmField val mode: Int) : Interceptor {

        companion  object {

            @JvmField
            var lastValue: String? = null

        }


        override fun intercept(chain: Chain): Response {
            when (mode) {
        0 -> {
            val builder = chain.request().newBuilder()
            val loginInfo = SessionManager.getLoginInfo()
            val token: String? = loginInfo?.token
            // A null or blank token means no Authorization header is added, and the request still
            // goes out without it.
            if (token != null && !token.isBlank()) {
                builder.addHeader("Authorization", token)
            }
            builder.addHeader("asmr-app", "asmr")
            // A new random UUID is made on every interception, so each request gets its own id.
            val uuid: String = UUID.randomUUID().toString()
            builder.addHeader("asmr-req-id", uuid)
            builder.addHeader("asmr-type", "asmr")
            builder.addHeader("asmr-app-version", "1.0.2")
            // The MAIN_CHANNEL meta-data entry must be present, because a null result from
            // getMetaData throws a NullPointerException here before the request is sent.
            builder
                .addHeader("asmr-channel", getMetaData(CashierUtils.getApp(), "MAIN_CHANNEL")!!)
            builder.addHeader("asmr-os-type", "Android")
            builder.addHeader("asmr-app-type", "app")
            builder.addHeader("asmr-model", Build.MODEL)
            builder.addHeader("asmr-device-brand", Build.BRAND)
            builder
                .addHeader("asmr-device-system-version", Build.VERSION.RELEASE)

            // 只记录请求头名称，避免把 Authorization 写进日志
            LogUtil.logDebug("HeaderInterceptor","addHeader finish, headers: " + builder.build().headers.names())

            return chain.proceed(builder.build())

        }
        else -> {
            val proceed: Response = chain.proceed(chain.request())
            // Only the exact code 200 passes through silently; every other code that is not 401,
            // 502 or 503 goes to the error-body branch.
            when (proceed.code) {
                200 -> Unit

                // The LoginEvent only notifies subscribers; the 401 response itself is still
                // returned unchanged below.
                401 -> {
                    LogUtil
                        .logDebug("NetworkResponseIntercep","401登录，url：" + chain.request().url)
                    LiveEventBus
                        .get(LoginEvent::class.java)
                        .post(LoginEvent())
                }

                // Both 502 and 503 post true on the "SERVER_ERROR" channel without reading the
                // body.
                502, 503 -> LiveEventBus
                    .get("SERVER_ERROR", Boolean::class.java)
                    .post(true)

                else -> {
                    // Asking for Long.MAX_VALUE bytes buffers the whole body, and reading from a
                    // clone of that buffer leaves the original body unread for the caller.
                    val source: BufferedSource = proceed.body!!.source()
                    source.request(Long.MAX_VALUE)
                    val bodyString: String = source.buffer.clone()
                        .readString(Charset.forName("UTF-8"))
                    // A body that is not valid JSON for ErrorResponseData is only logged at
                    // warning level, and no event is posted.
                    try {
                        val errorResponseData: ErrorResponseData = Gson()
                            .fromJson(
                                bodyString,
                                ErrorResponseData::class.java
                            )
                        LiveEventBus
                            .get(ErrorResponseData::class.java)
                            .post(errorResponseData)
                    } catch (ignored: Exception) {
                        LogUtil.logWarning(
                            "NetworkResponseIntercep",
                            "body:$bodyString"
                        )
                    }
                }
            }
            return proceed
        }
    }
        }
    }

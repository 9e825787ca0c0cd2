/*
 * Rebuilds every outgoing request with extra headers before passing it down the OkHttp chain: a
 * login token when one is stored, then a fixed set of client headers including the app version
 * name.
 */
package cn.belvelix.common.retrofit.helper.interceptor

import cn.belvelix.common.base.BaseApplication
import cn.belvelix.common.utils.Loginer
import cn.belvelix.common.utils.getAppVersionName
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val requestBuilder = original.newBuilder()

        val token = Loginer.getLoginInfo()?.token
        // A missing or blank token is skipped, so requests made before login go out with no
        // Authorization header.
        if (!token.isNullOrBlank()) {
            requestBuilder.addHeader("Authorization", token)
        }


        // 设置一些需要的请求头
        requestBuilder.addHeader("sw-mch", "sw")
            .addHeader("sw-app", "xy")
            .addHeader("sw-os-type", "Android")
            .addHeader("Referer", "https://portal.example/")
            .addHeader("sw-app-version", BaseApplication.mApp.getAppVersionName())
            .addHeader("Content-Type", "application/json")
        return chain.proceed(requestBuilder.build())
    }
}

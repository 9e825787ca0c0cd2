/*
 * Builds one Retrofit service for the API on an OkHttp client with 30-second connect, read and
 * write timeouts and two ApiInterceptor instances. The service uses a Gson with the app's
 * AudioInfo and SceneInfo serializers, plus RxJava2 call adapters. Construction also sets the
 * process-wide RxJava error handler, so each new ApiClient replaces any handler set before it.
 */
package app.handler

import app.config.ApiConfig
import app.context.CashierUtils
import app.network2.ApiInterceptor
import app.network2.ValueFactory
import cn.ps.common.bean.AudioInfo
import cn.ps.common.bean.AudioInfoGsonSerializer
import cn.ps.common.bean.SceneInfo
import cn.ps.common.bean.SceneInfoGsonSerializer
import com.google.gson.GsonBuilder
import io.reactivex.plugins.RxJavaPlugins
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class ApiClient {

    /**
     * Assigned once in init; every request goes through the client built there.
     */
    val api: ApiService

    init {
        val builder = OkHttpClient.Builder()
        builder.connectTimeout(30 * 1000L, TimeUnit.MILLISECONDS)
        builder.readTimeout(30 * 1000L, TimeUnit.MILLISECONDS)
        builder.writeTimeout(30 * 1000L, TimeUnit.MILLISECONDS)
        CashierUtils.setupClient(builder)

        val interceptors = builder.interceptors()
        // OkHttp runs application interceptors in list order, so ApiInterceptor(1) sees each
        // request before ApiInterceptor(0).
        interceptors.add(ApiInterceptor(1))
        val lastInterceptor = ApiInterceptor(0)
        lazy(ValueFactory(0))
        lazy(ValueFactory(1))
        lazy(ValueFactory(2))
        interceptors.add(lastInterceptor)
        val client = builder.build()

        val errorHandler = ActionHandler(0)
        // RxJava errors that have no subscriber to receive them go to ActionHandler(0), which
        // prints them.
        RxJavaPlugins.setErrorHandler { errorHandler(it) }

        val gson = GsonBuilder()
            .registerTypeAdapter(AudioInfo::class.java, AudioInfoGsonSerializer())
            .registerTypeAdapter(SceneInfo::class.java, SceneInfoGsonSerializer())
            .create()
        // A null ApiConfig.baseUrl throws NullPointerException here, and Retrofit rejects a base
        // URL whose path lacks a trailing slash.
        val retrofit = Retrofit.Builder()
            .baseUrl(ApiConfig.baseUrl!!)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(client)
            .build()

        api = retrofit.create(ApiService::class.java)
    }
}

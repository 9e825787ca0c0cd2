/*
 * Builds one shared OkHttp client, Retrofit instance and APIService proxy, and hands them out
 * through get(), which refuses to run while RetrofitConst.BASE_URL is blank. The instance lives in
 * a nested holder object that the JVM initializes on first access, so nothing is built until get()
 * or reset() first touches it. reset() swaps in a freshly built instance, which rereads BASE_URL
 * and rebuilds the whole network stack.
 */
package cn.belvelix.common.retrofit.helper

import cn.belvelix.common.BuildConfig
import cn.belvelix.common.retrofit.helper.interceptor.HeaderInterceptor
import cn.belvelix.common.retrofit.helper.interceptor.NetworkResponseInterceptor
import cn.belvelix.common.retrofit.helper.utils.BlankBaseUrlException
import cn.belvelix.common.retrofit.helper.utils.RetrofitConst

import com.safframework.http.interceptor.LoggingInterceptor

import io.reactivex.plugins.RxJavaPlugins

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit 单例
 */
class RetrofitManager private constructor() {

    companion object {

        /**
         * Shared at class level and overwritten by every constructor, so retrofit() returns the
         * most recently built Retrofit; after reset() that is the current instance's.
         */
        private lateinit var mRetrofit: Retrofit

        /**
         * 获取单例, BASE_URL 为空时抛出 [BlankBaseUrlException]
         */
        fun get(): RetrofitManager {
            // This check runs before Holder is first touched, so a null or blank URL creates no
            // instance, and the constructor's non-null assertion on BASE_URL is not reached
            // through this path.
            if (RetrofitConst.BASE_URL.isNullOrBlank()) {
                throw BlankBaseUrlException()
            }
            return Holder.MANAGER
        }

        /**
         * 重新创建单例
         */
        fun reset() {
            // Does not check BASE_URL itself. If Holder has not been touched yet, this assignment
            // first initializes it, which builds one instance that is replaced at once.
            Holder.MANAGER = RetrofitManager()
        }
    }

    private object Holder {
        var MANAGER = RetrofitManager()
    }

    private val apiService: APIService
    private val okHttpClient: OkHttpClient

    init {
        // okHttpClient 实例化
        val builder = OkHttpClient.Builder()
            .writeTimeout(5000L, TimeUnit.MILLISECONDS)
            .readTimeout(5000L, TimeUnit.MILLISECONDS)
            .connectTimeout(5000L, TimeUnit.MILLISECONDS)

        // Logging is enabled only in debug builds.
        val logInterceptor = LoggingInterceptor.Builder()
            .loggable(BuildConfig.DEBUG)
            .request()
            .requestTag("Request")
            .response()
            .responseTag("Response")
            .build()
        // OkHttp runs application interceptors in the order they are added.
        // NetworkResponseInterceptor is therefore outermost and the logger innermost, so the log
        // shows the request after the two earlier interceptors have run and the response before
        // they see it.
        builder.addInterceptor(NetworkResponseInterceptor())
            .addInterceptor(HeaderInterceptor())
            .addInterceptor(logInterceptor)

        okHttpClient = builder.build()

        // Installs a process-wide handler for errors RxJava cannot deliver to a subscriber, such
        // as a failure that arrives after disposal. Every construction, including one after
        // reset(), installs it again.
        RxJavaPlugins.setErrorHandler { it.printStackTrace() }

        // retrofit 实例化
        mRetrofit = Retrofit.Builder()
            .baseUrl(RetrofitConst.BASE_URL!!)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient)
            .build()
        apiService = mRetrofit.create(APIService::class.java)
    }

    fun retrofit(): Retrofit = mRetrofit

    fun okHttpClient(): OkHttpClient = okHttpClient

    fun apiService(): APIService = apiService
}

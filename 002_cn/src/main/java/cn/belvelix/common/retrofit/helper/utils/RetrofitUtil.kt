/*
 * Resolves the API base URL at runtime when none is stored yet. A one-off Retrofit client fetches
 * the server address, and the portal URL plus "/rest/" becomes RetrofitConst.BASE_URL. The shared
 * RetrofitManager is then reset and used to load MetaInfo into BaseApplication.meta.
 * EVENT_GET_BASE_URL_SUCCESS and then EVENT_GET_META_SUCCESS announce each stage, so listeners can
 * wait for them.
 */
package cn.belvelix.common.retrofit.helper.utils

import android.annotation.SuppressLint
import cn.belvelix.common.bean.MetaInfo
import cn.belvelix.common.base.BaseApplication
import cn.belvelix.common.retrofit.helper.APIService
import cn.belvelix.common.retrofit.helper.RetrofitManager
import cn.belvelix.common.utils.LogUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitUtil {
    companion object {
        private const val TAG = "RetrofitUtil"

        @SuppressLint("CheckResult")
        @JvmStatic
        fun requireBaseUrl() {
            // Once a non-blank URL is stored, later calls return at once without making any
            // request.
            if (RetrofitConst.BASE_URL.isNullOrBlank()) {
                val retrofit = Retrofit.Builder()
                    .baseUrl("https://config.example/")
                    .client(OkHttpClient.Builder().build())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()

                val apiService = retrofit.create(APIService::class.java)
                apiService.getServerAddress()
                    .retryWhen(RetryWithDelay(3, 500))
                    .compose(RxJavaUtils.maybeToMain())
                    .flatMap {
                        RetrofitConst.BASE_URL = it.prod.portal + "/rest/"
                        LogUtil.i(TAG, "获取到baseUrl: " + RetrofitConst.BASE_URL)
                        // Reset runs after BASE_URL is assigned and before get(), so the manager
                        // used for the meta request is obtained only after the new URL is stored.
                        RetrofitManager.reset()
                        LiveEventBus.get<Any?>("EVENT_GET_BASE_URL_SUCCESS").post(null)
                        RetrofitManager.get().apiService().getMetaInfo()
                            .retryWhen(RetryWithDelay(3, 500))
                    }
                    .subscribe(object : BaseMaybeObserver<MetaInfo>() {
                        override fun onMaybeSuccess(response: MetaInfo) {
                            LogUtil.i(TAG, "meta: $response")
                            BaseApplication.meta = response
                            LiveEventBus.get<Any?>("EVENT_GET_META_SUCCESS").post(null)
                        }

                        // Errors from either request end here. super posts the network event for
                        // connection-type failures, and BASE_URL stays unset if the address fetch
                        // failed.
                        override fun onError(e: Throwable) {
                            super.onError(e)
                            e.printStackTrace()
                            LogUtil.e(TAG, "获取BaseUrl发生错误：${e.message}")
                        }
                    })
            }
        }
    }
}

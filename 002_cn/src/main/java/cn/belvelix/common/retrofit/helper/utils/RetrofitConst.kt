package cn.belvelix.common.retrofit.helper.utils

/**
 * 保存动态获取的BASE_URL
 */
class RetrofitConst {
    companion object {
        /**
         * Null until requireBaseUrl succeeds. After that it holds the portal address plus
         * "/rest/".
         */
        var BASE_URL: String? = null

        /**
         * Where the server address is read; the system property xiyin.config.url replaces it.
         */
        val CONFIG_URL: String = System.getProperty("xiyin.config.url") ?: "https://config-site.example/config.json"

        /**
         * token在这里的key值。添加到请求头的标志。
         */
        const val TOKEN_KEY = "Authorization"
    }
}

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
         * token在这里的key值。添加到请求头的标志。
         */
        const val TOKEN_KEY = "Authorization"
    }
}

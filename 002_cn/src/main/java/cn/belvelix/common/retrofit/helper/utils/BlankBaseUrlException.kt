package cn.belvelix.common.retrofit.helper.utils

/**
 * BASE_URL为空时的运行时异常
 */
class BlankBaseUrlException : RuntimeException()

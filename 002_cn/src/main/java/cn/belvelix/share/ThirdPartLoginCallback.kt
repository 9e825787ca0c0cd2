package cn.belvelix.share

import cn.belvelix.common.bean.ThirdPartLoginBean

/**
 * How a third-party sign-in ended: the platform's user profile, or why there is none.
 */
interface ThirdPartLoginCallback {
    fun onStart()

    fun onSuccess(loginBean: ThirdPartLoginBean?)

    fun onError(errorMsg: String)
}

/*
 * Keeps the signed-in LoginResponse in a cached field backed by JSON in private SharedPreferences,
 * and broadcasts an UPDATE_USER_INFO event each time the response is saved. Login, logout and
 * profile refreshes all go through saveLoginResponse, so the cache, the stored JSON and the event
 * stay in step, while setLoginInfo changes only the cache.
 */
package cn.belvelix.common.utils

import android.content.Context
import android.content.SharedPreferences
import cn.belvelix.common.base.BaseApplication
import cn.belvelix.common.bean.LoginResponse
import cn.belvelix.common.bean.MyResponse
import cn.belvelix.common.bean.User
import cn.belvelix.common.retrofit.helper.RetrofitManager
import cn.belvelix.common.retrofit.helper.utils.BaseMaybeObserver
import cn.belvelix.common.retrofit.helper.utils.RxJavaUtils
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus

object Loginer {
    private val sp: SharedPreferences = BaseApplication.mApp.getSharedPreferences("SP_NAME_COMMON", Context.MODE_PRIVATE)

    fun setLoginInfo(loginInfo: LoginResponse?) {
        this.loginInfo = loginInfo
    }

    /**
     * When the cache is null, every call reads the stored JSON again. After logout the stored text
     * is Gson's "null", which parses back to null, so isLogin stays false.
     */
    fun getLoginInfo(): LoginResponse? {
        if (null == loginInfo) readLoginInfoFromSp()
        return loginInfo
    }

    private fun readLoginInfoFromSp() {
        val string = sp.getString("SP_KEY_LOGIN_INFO", null)
        loginInfo = Gson().fromJson(string, LoginResponse::class.java)
    }

    init{
        readLoginInfoFromSp()
    }
    private var loginInfo: LoginResponse? = null

    fun logout() {
        saveLoginResponse(null)
    }

    fun onLogin(loginResponse: LoginResponse) {
        saveLoginResponse(loginResponse)
    }

    fun updateUserInfo() {
        RetrofitManager.get().apiService().getMyData()
            .compose(RxJavaUtils.maybeToMain())
            .subscribe(object : BaseMaybeObserver<MyResponse>() {
                override fun onMaybeSuccess(response: MyResponse) {
                    updateUserInfo(response.user)
                }

            })
    }

    fun updateUserInfo(user: User) {
        // Does nothing when no one is logged in. Otherwise it changes the cached response in place
        // and then persists it.
        getLoginInfo()?.let {
            it.user = user
            saveLoginResponse(getLoginInfo())
        }
    }

    private fun saveLoginResponse(loginResponse: LoginResponse?) {
        loginInfo = loginResponse
        val edit = sp.edit()
        edit.putString("SP_KEY_LOGIN_INFO", Gson().toJson(loginResponse))
        edit.apply()

        //发送通知
        LiveEventBus.get<Any?>("UPDATE_USER_INFO").post(null)
    }

    fun isLogin(): Boolean {
        return getLoginInfo() != null
    }

    fun isVisitor(): Boolean{
        val loginInfo = getLoginInfo()
        val user = loginInfo?.user
        // A missing login, user or vipLevel counts as level 0. So anyone at level 10 or below is a
        // visitor, while level 11 is not.
        val vipLevel =  if(null != loginInfo && null != user) user.vipLevel else 0
        return (vipLevel?:0) <= 10
    }
}

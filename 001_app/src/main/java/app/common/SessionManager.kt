/*
 * Keeps the current login session in memory and stores it as JSON in the SP_NAME_COMMON
 * preferences under SP_KEY_LOGIN_INFO. A user counts as logged in when the parsed login info is
 * non-null. getLoginInfo reloads it from preferences whenever the cached value is null.
 * saveLoginInfo writes memory and storage together and posts UPDATE_USER_INFO, and both updateUser
 * and logout go through it.
 */
package app.common

import android.content.Context
import android.content.SharedPreferences
import app.context.CashierUtils
import cn.belvelix.common.bean.User
import cn.ps.common.bean.LoginEvent
import cn.ps.common.bean.LoginSuccessEvent
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus

object SessionManager {
    val prefs: SharedPreferences = CashierUtils.getApp().getSharedPreferences("SP_NAME_COMMON", Context.MODE_PRIVATE)
    @JvmField
    var loginInfo: LoginSuccessEvent?

    init {
        val string = prefs?.getString("SP_KEY_LOGIN_INFO", null as String?)
        // Gson returns null for a null string, so with nothing stored the session starts logged
        // out.
        loginInfo = Gson().fromJson(string, LoginSuccessEvent::class.java)
    }

    fun isVipLevelAtLeast(i:Int): Boolean {
        return (isLoggedIn() && getLoginInfo()?.user?.vipLevelBeyond(i) == true)
    }

    fun requireLogin(from:String):Boolean{
        // Visitor accounts count as not logged in here. On failure a LoginEvent is posted for
        // observers, and false tells the caller not to go on.
        if (isLoggedIn() && getLoginInfo()?.user?.isVisitor() != true) {
            return true
        }else{
            LiveEventBus.get(LoginEvent::class.java).post(LoginEvent(false, from,false))
            return false
        }
    }
    fun getLoginInfo(): LoginSuccessEvent? {
        if (loginInfo == null) {
            val string = prefs?.getString("SP_KEY_LOGIN_INFO", null as String?)
            loginInfo = Gson().fromJson(string, LoginSuccessEvent::class.java)
        }
        return this.loginInfo
    }

    fun getRefId(): String? {
        return if (isLoggedIn()) {
            getLoginInfo()?.refid
        } else {
            null
        }
    }

    fun isLoggedIn(): Boolean {
        return getLoginInfo() != null
    }

    fun isCurrentPhone(phone: String?): Boolean {
        var accountPosition: String?
        if (phone?.isNotEmpty() == true) {
            accountPosition = getLoginInfo()?.user?.phone
            return phone.isNotEmpty() && phone == accountPosition//是当前手机号
        }
        return false
    }

    fun logout() {
        saveLoginInfo(null)
        LiveEventBus.get("EVENT_REQUEST_PLAY_NEW_LOCAL_SCENE", String::class.java).postOrderly("")
        val edit = CashierUtils.getApp().getSharedPreferences("SP_NAME_AUDIO_SCENE", Context.MODE_PRIVATE).edit()
        edit.remove("SP_KEY_LAST_MODIFY_SCENE_INFO")
        edit.remove("SP_KEY_SCENE_TIMING_POSITION")
        edit.remove("SP_KEY_COURSE_PLAY_AUTO_PLAY")
        edit.apply()
    }

    fun saveLoginInfo(loginSuccessEvent: LoginSuccessEvent?) {
        loginInfo = loginSuccessEvent
        val edit = prefs?.edit()
        // Saving null stores the JSON text null, which Gson reads back as null, so a later reload
        // also finds no session.
        edit?.putString("SP_KEY_LOGIN_INFO", Gson().toJson(loginSuccessEvent))
        edit?.apply()
        LiveEventBus.get("UPDATE_USER_INFO", String::class.java).post("")
    }

    fun updateUser(user: User) {
        val loginInfo = getLoginInfo()
        if (loginInfo != null) {
            // The cached object is changed in place and then rewritten, so code already holding it
            // sees the new user at once.
            loginInfo.user = user
            saveLoginInfo(getLoginInfo())
        }
    }

}

/*
 * Sends account-setting requests over Retrofit, one method per endpoint, and acts only when the
 * Maybe delivers a response to the BaseMaybeObserver. Third-party bind and unbind results go into
 * three Boolean LiveData fields that screens observe. Phone unbinding reports through a
 * LiveEventBus event, and profile refreshes go into Loginer. The methods are independent and can
 * be called in any order. None of them keeps its subscription or returns a value, so callers see
 * outcomes only through these side effects.
 */
package cn.belvelix.mine.viewmodel

import android.app.Application
import android.widget.Toast

import androidx.lifecycle.MutableLiveData

import cn.belvelix.common.base.BaseApplication
import cn.belvelix.common.base.BaseViewModel
import cn.belvelix.common.bean.BindThirdAccountRequest
import cn.belvelix.common.bean.DeleteThirdAccountRequest
import cn.belvelix.common.bean.MsgResponse
import cn.belvelix.common.bean.PutUserInfoRequest
import cn.belvelix.common.retrofit.helper.RetrofitManager
import cn.belvelix.common.retrofit.helper.utils.BaseMaybeObserver
import cn.belvelix.common.retrofit.helper.utils.RxJavaUtils

import cn.belvelix.common.bean.MyResponse
import cn.belvelix.common.utils.Loginer

import com.sina.weibo.sdk.utils.LogUtil

import com.jeremyliao.liveeventbus.LiveEventBus

class AccountSettingsViewModel(app: Application) : BaseViewModel(app) {
    /**
     * The three flags start false and this class sets them only in the bind and delete success
     * callbacks, so unless they are set elsewhere they say nothing about bindings that existed
     * before.
     */
    val isBoundWeiBo = MutableLiveData(false)
    val isBoundWeChat = MutableLiveData(false)
    val isBoundQQ = MutableLiveData(false)

    fun putUserInfo(userInfoRequest: PutUserInfoRequest) {
        RetrofitManager.get().apiService().putUserInfo(userInfoRequest)
            .compose(RxJavaUtils.maybeToMain())
            .subscribe(object : BaseMaybeObserver<MsgResponse>() {
                // Only the server message is logged and no state changes, so callers get no sign
                // of success or failure.
                override fun onMaybeSuccess(response: MsgResponse) {
                    LogUtil.i(TAG, "putUserInfo result: ${response.msg}")
                }
            })
    }

    fun bindThirdPartAccount(request: BindThirdAccountRequest) {
        RetrofitManager.get().apiService().bindThirdAccount(request)
            .compose(RxJavaUtils.maybeToMain())
            .subscribe(object : BaseMaybeObserver<MsgResponse>() {
                override fun onMaybeSuccess(response: MsgResponse) {
                    Toast.makeText(BaseApplication.mApp, response.msg, Toast.LENGTH_SHORT).show()
                    // The request type picks the flag. For example, a successful bind with type
                    // "qq" sets isBoundQQ to true, while any other type than "sina", "wechat" or
                    // "qq" still shows the toast but changes no flag.
                    when (request.type) {
                        "sina" -> {
                            isBoundWeiBo.value = true
                        }
                        "wechat" -> {
                            isBoundWeChat.value = true
                        }
                        "qq" -> {
                            isBoundQQ.value = true
                        }
                    }
                }
            })
    }

    fun deleteThirdPartAccount(request: DeleteThirdAccountRequest) {
        RetrofitManager.get().apiService().deleteThirdAccount(request)
            .compose(RxJavaUtils.maybeToMain())
            .subscribe(object : BaseMaybeObserver<MsgResponse>() {
                override fun onMaybeSuccess(response: MsgResponse) {
                    Toast.makeText(BaseApplication.mApp, response.msg, Toast.LENGTH_SHORT).show()
                    // Mirrors the bind branch by clearing the flag for the matching type; an
                    // unknown type leaves all three flags unchanged.
                    when (request.type) {
                        "sina" -> {
                            isBoundWeiBo.value = false
                        }
                        "wechat" -> {
                            isBoundWeChat.value = false
                        }
                        "qq" -> {
                            isBoundQQ.value = false
                        }
                    }
                }
            })
    }

    fun unbindPhone() {
        RetrofitManager.get().apiService().unbindPhone()
            .compose(RxJavaUtils.maybeToMain())
            .subscribe(object : BaseMaybeObserver<MsgResponse>() {
                override fun onMaybeSuccess(response: MsgResponse) {
                    Toast.makeText(BaseApplication.mApp, response.msg, Toast.LENGTH_SHORT).show()
                    // The event carries a null payload, so a listener learns only that the request
                    // finished.
                    LiveEventBus.get<Any?>("EVENT_UNBIND_PHONE_RESULT").post(null)
                }

                override fun onError(e: Throwable) {
                    // Calling super keeps the base observer's error handling, and the same event
                    // is then posted, so listeners hear from both outcomes and cannot tell them
                    // apart by the event alone.
                    super.onError(e)
                    LiveEventBus.get<Any?>("EVENT_UNBIND_PHONE_RESULT").post(null)
                }
            })
    }

    fun getMyData() {
        RetrofitManager.get().apiService().getMyData()
            .compose(RxJavaUtils.maybeToMain())
            .subscribe(object : BaseMaybeObserver<MyResponse>() {
                override fun onMaybeSuccess(response: MyResponse) {
                    // Refreshes the stored user from the response and exposes nothing else;
                    // MineHomeViewModel calls the same endpoint but also publishes the whole
                    // response.
                    Loginer.updateUserInfo(response.user)
                    LogUtil.i(TAG, "更新User信息")
                }
            })
    }

    companion object {
        private const val TAG = "AccountSettingsViewMode"
    }

}

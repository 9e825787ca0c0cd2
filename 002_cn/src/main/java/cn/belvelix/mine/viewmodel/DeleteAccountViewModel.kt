/*
 * Deletes the account on the server. Only on success does it show the server message, log out
 * locally and open the "/app/main" route with FLAG_ACTIVITY_CLEAR_TOP. A failed request leaves the
 * local login state and the current screen unchanged.
 */
package cn.belvelix.mine.viewmodel

import android.app.Application
import android.content.Intent
import android.widget.Toast

import cn.belvelix.common.base.BaseApplication
import cn.belvelix.common.base.BaseViewModel
import cn.belvelix.common.bean.MsgResponse
import cn.belvelix.common.retrofit.helper.RetrofitManager
import cn.belvelix.common.retrofit.helper.utils.BaseMaybeObserver
import cn.belvelix.common.retrofit.helper.utils.RxJavaUtils
import cn.belvelix.common.utils.Loginer

import com.alibaba.android.arouter.launcher.ARouter

class DeleteAccountViewModel(app: Application) : BaseViewModel(app) {
    fun deleteAccount() {
        RetrofitManager.get().apiService().deleteAccount()
            .compose(RxJavaUtils.maybeToMain())
            .subscribe(object : BaseMaybeObserver<MsgResponse>() {
                override fun onMaybeSuccess(response: MsgResponse) {
                    Toast.makeText(BaseApplication.mApp, response.msg, Toast.LENGTH_LONG).show()
                    // Logout runs before navigation, so the logout call has returned before the
                    // main route is opened.
                    Loginer.logout()
                    ARouter.getInstance().build("/app/main").withFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP
                    ).navigation()
                }
            })
    }
}

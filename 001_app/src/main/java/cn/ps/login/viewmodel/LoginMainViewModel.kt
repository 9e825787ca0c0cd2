/*
 * Android view model holding a single LiveData of untyped state, exposed as a plain field.
 */
package cn.ps.login.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import cn.ps.common.base.BaseViewModel

class LoginMainViewModel(app: Application) : BaseViewModel(app) {
    @JvmField
    val stateLiveData = MutableLiveData<Any>()
}

/*
 * Exposes a single Boolean LiveData, uiState, for screens to observe, on top of BaseViewModel.
 */
package cn.ps.mine.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import cn.ps.common.base.BaseViewModel

class MineHomeViewModel(app: Application) : BaseViewModel(app) {

    val uiState = MutableLiveData<Boolean>()
}

/*
 * View model scoped to the Application, with no fields or methods of its own.
 */
package cn.ps.asmr.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class PayViewModel(app: Application) : AndroidViewModel(app) {
    init {
        MutableLiveData<Int>()
    }
}

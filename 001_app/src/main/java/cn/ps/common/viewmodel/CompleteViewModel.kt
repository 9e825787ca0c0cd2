/*
 * Exposes one untyped MutableLiveData that users of this AndroidViewModel can post to and observe.
 */
package cn.ps.common.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class CompleteViewModel(app: Application)
    : AndroidViewModel(app) {

    val completionLiveData = MutableLiveData<Any>()
}

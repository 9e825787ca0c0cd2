/*
 * Holds the untyped liveData that ToolsMainFragment observes and shows as text in tvSignTime.
 */
package cn.ps.tools.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class ToolsMainViewModel(app: Application) : AndroidViewModel(app) {
    val liveData = MutableLiveData<Any>()
}

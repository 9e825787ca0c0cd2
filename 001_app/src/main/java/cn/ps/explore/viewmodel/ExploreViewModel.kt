/*
 * Holds the explore list items as LiveData; the value stays null until something sets it.
 */
package cn.ps.explore.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import cn.ps.common.base.BaseViewModel

class ExploreViewModel(app: Application) : BaseViewModel(app) {

    val exploreItems = MutableLiveData<MutableList<Any>>()

}

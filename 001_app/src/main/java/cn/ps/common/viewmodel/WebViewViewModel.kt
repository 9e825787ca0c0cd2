/*
 * Adds nothing to BaseViewModel and only gives a separate view model type.
 */
package cn.ps.common.viewmodel

import android.app.Application

import cn.ps.common.base.BaseViewModel

class WebViewViewModel(app: Application)
    : BaseViewModel(app) {

}

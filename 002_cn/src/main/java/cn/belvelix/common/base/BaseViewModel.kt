/*
 * Open, empty AndroidViewModel base that subclasses extend to reach the Application.
 */
package cn.belvelix.common.base

import android.app.Application

import androidx.lifecycle.AndroidViewModel

open class BaseViewModel(app: Application) : AndroidViewModel(app) {
}

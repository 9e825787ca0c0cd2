/*
 * Adds no state or methods to BaseViewModel, which supplies all its behaviour.
 */
package cn.ps.mine.viewmodel

import android.app.Application
import cn.belvelix.common.base.BaseViewModel

class SettingsViewModel(app: Application) : BaseViewModel(app)

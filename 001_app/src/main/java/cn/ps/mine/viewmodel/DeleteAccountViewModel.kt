/*
 * Declares no state or methods of its own, so all behaviour comes from BaseViewModel.
 */
package cn.ps.mine.viewmodel

import android.app.Application
import cn.ps.common.base.BaseViewModel

class DeleteAccountViewModel(app: Application) : BaseViewModel(app)

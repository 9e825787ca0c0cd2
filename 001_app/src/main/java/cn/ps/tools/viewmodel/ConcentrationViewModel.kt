/*
 * An empty AndroidViewModel for the concentration page, with no state or logic.
 */
package cn.ps.tools.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class ConcentrationViewModel(app: Application) : AndroidViewModel(app) {

}

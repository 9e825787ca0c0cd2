/*
 * An empty AndroidViewModel for the breath page, with no state or logic.
 */
package cn.ps.tools.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class BreathViewModel(app: Application) : AndroidViewModel(app) {

}

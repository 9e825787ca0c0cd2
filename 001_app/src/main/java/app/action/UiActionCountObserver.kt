package app.action

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import callback.NoArgAction
import cn.ps.common.bean.ActivityConfig

/**
 * Gets how often the activity's dialog was shown to the user and observes no further: below
 * displayCountsInterval the dialog is shown, otherwise the original action runs.
 */
class UiActionCountObserver(
    private val liveData: LiveData<Int>,
    private val displayCountsInterval: Int,
    private val event: ActivityConfig.Extra,
    private val action: NoArgAction?,
    private val callback: NoArgAction?
) : Observer<Int> {
    override fun onChanged(value: Int) {
        liveData.removeObserver(this)
        if (value < displayCountsInterval) {
            ActionDispatcher.showActivityDialog(event, action, callback)
        } else {
            action?.invoke()
        }
    }
}

/** The same check on the count over all days. */
typealias UiActionDayObserver = UiActionCountObserver

/*
 * Routes activity lifecycle events by kind. Kind 0 passes created, started and resumed activities
 * to ActivityTracker.track. Other kinds keep BaseApplication.currentActivity set to a
 * BaseActivity. Only kinds other than 0 and 1 count started minus stopped activities in
 * BaseApplication.count, and they post EVENT_APP_IN_BACKGROUND on LiveEventBus when that count
 * drops to zero.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.ui.ActivityTracker
import cn.belvelix.common.base.BaseActivity
import cn.belvelix.common.base.BaseApplication
import com.jeremyliao.liveeventbus.LiveEventBus

class LifecycleTracker(val kind: Int) : Application.ActivityLifecycleCallbacks {
    private fun onActivityEntered(activity: Activity) {}

    private fun onActivityExited(activity: Activity) {}

    private fun onActivityStateSaved(activity: Activity, bundle: Bundle?) {}

    private fun onActivityLeft(activity: Activity) {}

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        when (kind) {
            0 -> ActivityTracker.track(activity)
            else -> {
                // The slot is filled only while it is empty, so later creations do not replace the
                // first one recorded. onActivityResumed overwrites it anyway.
                if (BaseApplication.currentActivity == null && activity is BaseActivity<*>) {
                    BaseApplication.currentActivity = activity
                }
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {
        when (kind) {
            0 -> ActivityTracker.track(activity)
            1 -> {}
            else -> {
                // Each start is matched by a stop. For example, A starts (1), B starts (2), A
                // stops (1), B stops (0).
                ++BaseApplication.count
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        when (kind) {
            0 -> ActivityTracker.track(activity)
            else -> {
                if (activity is BaseActivity<*>) {
                    // Every resume of a BaseActivity overwrites the value. A resumed activity of
                    // any other type leaves the previous value in place.
                    BaseApplication.currentActivity = activity
                    // text of the current-activity log message
                    "currentActivity: " + BaseApplication.currentActivity!!.javaClass.simpleName
                }
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        when (kind) {
            0 -> {}
            1 -> {}
            else -> {
                // The pre-decrement tests the new value, so the event fires only on the step down
                // to zero, with an empty string as payload.
                if (--BaseApplication.count == 0) LiveEventBus.get("EVENT_APP_IN_BACKGROUND", String::class.java).post("")
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}

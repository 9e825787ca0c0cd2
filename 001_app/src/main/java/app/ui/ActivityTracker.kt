package app.ui

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * Remembers the activity that last went through a lifecycle step (LifecycleTracker kind 0),
 * without keeping it alive.
 */
object ActivityTracker {
    var current: WeakReference<Activity>? = null

    fun track(activity: Activity) {
        current = WeakReference(activity)
    }
}

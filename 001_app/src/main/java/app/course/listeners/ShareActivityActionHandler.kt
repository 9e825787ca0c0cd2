/*
 * Maps each share button to a target string, posts it on the EVENT_SHARE_SCENE bus channel and
 * closes the activity; kind 0 only closes, and kinds above 4 share to qq_zone.
 */
package app.course.listeners

import android.view.View
import cn.ps.audioscene.activity.SceneShareActivity

/**
 * Dispatcher for SceneShareActivity's lambda callbacks.
 */
class ShareActivityActionHandler(private val activity: SceneShareActivity, private val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when (kind) {
            0 -> activity.finish()
            1 -> doShare(activity, "wechat")
            2 -> doShare(activity, "sina")
            3 -> doShare(activity, "friend_circle")
            4 -> doShare(activity, "qq")
            else -> doShare(activity, "qq_zone")
        }
    }

    private fun doShare(activity: SceneShareActivity, shareTo: String) {
        // When requireLogin returns false, nothing is posted and the activity stays open.
        if (!app.common.SessionManager.requireLogin(null)) return
        com.jeremyliao.liveeventbus.LiveEventBus.get("EVENT_SHARE_SCENE", String::class.java).post(shareTo)
        activity.finish()
    }
}

/*
 * Routes a click to one action chosen by the integer kind, casting the stored target to the type
 * that kind expects. Some kinds call static helpers on the target's class. Others launch an
 * external intent and fall back to a toast or dialog when it fails. The rest post a remove-audio
 * event on the event bus, and kind 5 also hides the scene's sliding panel.
 */
package cn.ps.audioscene.adapter

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import callback.FragmentCallback
import cn.ps.audioscene.activity.SceneActivity
import cn.ps.common.bean.AudioInfo
import cn.ps.common.bean.CourseInfo
import cn.ps.common.widget.CheckableImageView
import cn.ps.common.widget.CheckableLinearLayout
import cn.ps.mine.activity.SettingsActivity
import cn.ps.mine.fragment.MineHomeFragment
import com.jeremyliao.liveeventbus.LiveEventBus
import app.notify.NotificationHelper
import panel.PanelState

/**
 * The kind and target must be paired correctly, because a mismatch is only detected by the cast
 * inside onClick and throws ClassCastException on the click, not at construction.
 */
class ViewClickDispatcher(val target: Any, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> CourseItemAdapterHelper.trackCourseClick(target as CourseInfo, view)
            1 -> CheckableImageView.handleClick(target as CheckableImageView, view)
            2 -> CheckableLinearLayout.handleClick(target as CheckableLinearLayout, view)
            3 -> (target as SettingsActivity).let {
                try {
                    // The store URI is built from the activity's own package name; if nothing can
                    // open it, startActivity throws and the catch shows a toast instead.
                    val uri = Uri.parse("market://details?id=" + it.packageName)
                    val intent2 = Intent("android.intent.action.VIEW", uri)
                    intent2.addFlags(0x10000000)
                    it.startActivity(intent2)
                } catch (e: Exception) {
                    Toast.makeText(it, "您的手机没有安装Android应用市场", Toast.LENGTH_SHORT).show()
                    e.printStackTrace()
                }
            }
            4 -> (target as MineHomeFragment).let {
                try {
                    // The intent carries only data and no action, so it resolves only if some
                    // installed app handles this URI scheme; otherwise the catch opens a dialog
                    // asking the user to join the group.
                    val intent3 = Intent()
                    intent3.data = Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3DYOUR_QQ_GROUP_KEY")
                    it.startActivity(intent3)
                } catch (e: Exception) {
                    // The dialog is shown on the host activity's fragment manager with tag
                    // "connectUs"; requireActivity throws if the fragment is no longer attached.
                    NotificationHelper.createSimpleActivityDialog("温馨提示", "请添加QQ群联系我们", "复制", true, "取消", FragmentCallback(it, 0))
                        .show(it.requireActivity().supportFragmentManager, "connectUs")
                }
            }
            5 -> (target as SceneActivity).let {
                SceneActivity.Companion
                val audioInfo2 = it.audioInfo
                // The remove event is posted only when the activity holds an audio, but the panel
                // is hidden in both cases.
                if (audioInfo2 != null) {
                    LiveEventBus.get("EVENT_REQUEST_REMOVE_AUDIO_ELEMENT", String::class.java).post(audioInfo2.refid)
                }
                it.binding.slidingLayout.setPanelState(PanelState.HIDDEN)
            }
            else -> (target as AudioInfo).let {
                // Same event channel as kind 5, but the refid comes straight from the AudioInfo
                // target and is sent with postOrderly rather than post.
                LiveEventBus.get("EVENT_REQUEST_REMOVE_AUDIO_ELEMENT", String::class.java).postOrderly(it.refid)
            }
        }
    }
}

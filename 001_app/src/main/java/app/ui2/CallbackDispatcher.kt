/*
 * Routes many unrelated UI callbacks through one Function1. The constructor fixes a host object
 * and a case number, and each invoke casts both the host and the argument to the types that case
 * expects. It then acts on the host's views, view model or player. A dispatcher must be built with
 * a case index that matches its target's type, since a mismatch fails with ClassCastException only
 * when invoke runs. Every branch returns Unit except case 10, which returns a string, and case 7
 * does the heaviest work, filling a course detail screen and rebuilding its chapter list header
 * and footer.
 */
package app.ui2

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.a_2
import androidx.recyclerview.widget.n0_2
import androidx.transition.D_2
import app.adapter.ExploreClickAction
import app.audiobinding.CourseDetailBinding
import app.common.LogUtil
import app.common.SessionManager
import app.common.StringTranslator
import app.common.dpToPx
import app.common.getScreenHeight
import app.concentrate.ConcentrateState
import app.context.AppUiUtils
import app.dispatch2.DispatchHolder
import app.livedata.SwitchObserver
import app.minebinding.BindPhoneBinding
import app.scene.BasePlayingScene
import app.scene2.SceneListDialogController
import app.toolsbinding.ToolsMainBinding
import cn.ps.audioscene.R
import com.makeramen.roundedimageview.RoundedImageView

/** Shared callback; [caseIndex] selects which action runs on [target]. */
class CallbackDispatcher(val target: Any?, val caseIndex: Int) : Function1<Any?, Any?> {
    /**
     * Any caseIndex outside 0 to 12, including negative values, falls to the else branch, which
     * expects an AudioInfo argument and a SoundEnvLayout target.
     */
    override operator fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val playWhenReady = p1 as Boolean
                val host = target as cn.ps.home.fragment.HomeVideoFragment
                // Toggles playback: a received true pauses the player and false resumes it; a null
                // player makes this a no-op.
                host.player?.setPlayWhenReady(!playWhenReady)
                return Unit
            }
            1 -> {
                val view = p1 as View
                val host = target as cn.ps.mine.activity.AboutActivity
                host.finish()
                return Unit
            }
            2 -> {
                val view = p1 as View
                val host = target as cn.ps.mine.activity.BindPhoneActivity
                host.finish()
                return Unit
            }
            3 -> {
                val layout = p1 as LinearLayout
                val it = target as cn.ps.mine.fragment.BindPhoneEnterNewPhoneFragment
                // The submit path runs only while the tips line is blank, so a shown tip blocks
                // further handling until something clears it.
                if ((it.binding as BindPhoneBinding).tvTips.text.toString().isBlank()) {
                    // An empty phone field writes a tip instead of submitting; otherwise the
                    // agreement checkbox decides between submitting and showing a toast.
                    if ((it.binding as BindPhoneBinding).etPhone.text.toString().isBlank()) {
                        (it.binding as BindPhoneBinding).tvTips.setText(StringTranslator.translateResource(2131755281))
                    } else if ((it.binding as BindPhoneBinding).cbAgree.isChecked()) {
                        val phone = (it.binding as BindPhoneBinding).etPhone.text.toString().trim()
                        it.viewModel.submitPhone(phone)
                        // The trimmed number goes both to the view model and to the event bus
                        // under this key, so anything observing that key receives the same value.
                        com.jeremyliao.liveeventbus.LiveEventBus.get("EVENT_PHONE_NUM", String::class.java).post(phone)
                    } else {
                        // This centered, long toast is shown only when the agreement checkbox is
                        // unchecked.
                        val toast = Toast.makeText(it.hostActivity, "请阅读并同意条款", Toast.LENGTH_LONG)
                        toast.setGravity(android.view.Gravity.CENTER, 0, 0)
                        toast.show()
                    }
                }
                return Unit
            }
            4 -> {
                val hashMap = p1 as java.util.HashMap<String, Boolean>
                val it = target as cn.ps.tools.activity.BreathActivity
                // The controller is created once per activity with the first map received and then
                // reused, so maps passed on later calls never reach it.
                if (it.helper == null) {
                    val fragmentManager = it.supportFragmentManager
                    it.helper = SceneListDialogController(it, hashMap, fragmentManager)
                }
                val sceneListDialogController = it.helper
                // The dialog height is 77% of the screen height, truncated: a 2000 px screen gives
                // 1540.
                sceneListDialogController?.show((getScreenHeight(it) * 0.77).toInt())
                return Unit
            }
            5 -> {
                val textView = p1 as TextView
                val it = target as cn.ps.asmr.fragment.GuidePage3Fragment
                val sharedPreferences = it.hostActivity.getSharedPreferences("SP_NAME_COMMON", android.content.Context.MODE_PRIVATE)
                val edit = sharedPreferences.edit()
                // The finished flag is written before either branch, so the guide counts as done
                // whichever path follows; apply writes asynchronously.
                edit.putBoolean("SP_KEY_GUIDE_FINISHED", true)
                edit.apply()
                val guideViewModel = it.viewModel.value as cn.ps.asmr.viewmodel.GuideViewModel
                if (guideViewModel.hostChecked) {
                    LogUtil.logDebug("进入流程", "Guide页跳转登录页")
                    // When hostChecked is set, the login screen opens with navigate-home enabled,
                    // and the guide activity finishes so that back does not return to it.
                    AppUiUtils.handleUiAction(null, DispatchHolder("LoginMandatory"), null)
                    com.alibaba.android.arouter.launcher.ARouter.getInstance()
                        .build("/login/main")
                        .withBoolean("ROUTER_LOGIN_PARAMS_NAVIGATE_HOME", true)
                        .withBoolean("ROUTER_LOGIN_NOT_INTERCEPT", false)
                        .withFlags(603979776)
                        .navigation()
                    it.hostActivity.finish()
                } else {
                    LogUtil.logDebug("进入流程", "Guide页预加载及跳转首页")
                    val observer = SwitchObserver(it, 2)
                    // Existing observers for this fragment are removed first, so repeated taps
                    // leave a single SwitchObserver attached instead of stacking them.
                    guideViewModel.pageLiveData.removeObservers(it)
                    guideViewModel.pageLiveData.observe(it, observer)
                }
                return Unit
            }
            6 -> {
                val response = p1 as cn.ps.common.bean.Stats.Response
                // Each entry updates the label that matches its type. Unknown types map to null
                // and are skipped, and types missing from the response keep their previous text.
                val iterator = response.data.iterator()
                while (iterator.hasNext()) {
                    val dataDTO = iterator.next()
                    val type = dataDTO.type
                    val host = target as cn.ps.tools.fragment.ToolsMainFragment
                    val binding = host.binding as ToolsMainBinding
                    val textView: TextView? = when (type) {
                        "breath" -> binding.tvBreath
                        "focus" -> binding.tvFocus
                        "meditation" -> binding.tvMeditation
                        "sleep" -> binding.tvSleep
                        else -> null
                    }
                    // Integer division drops the remainder: a duration of 150 shows 2.
                    val duration = dataDTO.duration / 60
                    textView?.text = "$duration" + StringTranslator.translateResource(2131755392)
                }
                return Unit
            }
            7 -> {
                val courseInfo = p1 as cn.ps.common.bean.CourseInfo
                val it = target as cn.ps.audioscene.activity.CourseDetailActivity
                // The course is stored on the activity first, so later handlers such as the action
                // button can read it.
                it.courseInfo = courseInfo
                val binding = it.binding as CourseDetailBinding
                val imageView = binding.ivCover
                val str = courseInfo.courseImage?.url
                a_2.t(imageView, it, str, 4)
                val textView = binding.tvTitle
                val obj = courseInfo.name
                textView.setText(obj)
                val sharedPreferences = SessionManager.prefs
                val boolean = SessionManager.isVipLevelAtLeast(courseInfo.freeLevel)
                // When the VIP check fails, the button gets the locked background and fixed text,
                // and option is left unchanged. Otherwise option takes the recent chapter,
                // defaulting to 0 when null, before the play text is refreshed.
                if (!boolean) {
                    binding.tvAction.setBackgroundResource(2131230824)
                    binding.tvAction.setText(StringTranslator.translateResource(2131755046))
                } else {
                    binding.tvAction.setBackgroundResource(2131230823)
                    val str2 = courseInfo.recentChapter
                    val intValue = str2 ?: 0
                    it.option = intValue
                    it.updatePlayButtonText(courseInfo)
                }
                val textView2 = binding.tvAction
                val exploreClickAction = ExploreClickAction(2, courseInfo, it)
                // The click action captures this courseInfo, so each call rebinds the button to
                // the latest data.
                D_2.f(textView2, exploreClickAction)
                val obj2 = courseInfo.collectRefid
                // A null or blank collectRefid selects one icon; any other value selects the
                // other.
                if (obj2 == null || obj2.isBlank()) {
                    binding.ivCollect.setImageResource(2131623950)
                } else {
                    binding.ivCollect.setImageResource(2131623948)
                }
                if (courseInfo.stats != null) {
                    val stats = courseInfo.stats!!
                    // The listener row is filled only when stats exist, count is nonzero and the
                    // user list is non-empty; every other combination makes the same two D_2.o
                    // calls with false.
                    if (stats.count == 0) {
                        D_2.o(binding.tvListenCount, false)
                        D_2.o(binding.flAvatars, false)
                    } else {
                        val stats2 = courseInfo.stats!!
                        val users = stats2.user
                        if (users == null || users.isEmpty()) {
                            D_2.o(binding.tvListenCount, false)
                            D_2.o(binding.flAvatars, false)
                        } else {
                            val countView = binding.tvListenCount
                            val obj3 = "${courseInfo.stats!!.count}"
                            val str3 = obj3 + "人正在收听"
                            countView.setText(str3)
                            // Old avatars are cleared so that repeated calls do not append
                            // duplicates, and users with a null avatarUrl are skipped.
                            binding.flAvatars.removeAllViews()
                            val listeners = courseInfo.stats!!.user
                            if (listeners != null) {
                                val it2 = listeners.iterator()
                                while (it2.hasNext()) {
                                    val listenerUser = it2.next()
                                    val avatarUrl = listenerUser.avatarUrl
                                    if (avatarUrl != null) {
                                        val roundedImageView = RoundedImageView(it)
                                        // Each avatar is a 26 dp square with a 13 dp corner
                                        // radius, which makes it a circle, plus a 1 dp border
                                        // whose color -1 is opaque white.
                                        val intValue3 = dpToPx(it, 26.0f).toInt()
                                        roundedImageView.setCornerRadius(dpToPx(it, 13.0f))
                                        roundedImageView.setBorderColor(-1)
                                        roundedImageView.setBorderWidth(dpToPx(it, 1.0f))
                                        val layoutParams = android.widget.FrameLayout.LayoutParams(intValue3, intValue3)
                                        a_2.u(roundedImageView, it, avatarUrl, 0, null, 2131624019, 220)
                                        binding.flAvatars.addView(roundedImageView, layoutParams)
                                    }
                                }
                            }
                        }
                    }
                } else {
                    D_2.o(binding.tvListenCount, false)
                    D_2.o(binding.flAvatars, false)
                }
                val chapter = courseInfo.chapter
                if (chapter != null) {
                    // A single chapter shows the course duration, or the chapter's own duration
                    // when that is null, divided by 60 with integer division, so 300 gives 5.
                    // Several chapters show their count instead, and a null chapter list leaves
                    // the label untouched.
                    val str4 = if (chapter.size == 1) {
                        val minutes = courseInfo.duration ?: courseInfo.chapter!!.get(0).duration
                        "${minutes / 60}分钟"
                    } else {
                        "${chapter.size}章"
                    }
                    binding.tvDuration.setText(str4)
                }
                // The existing header and footer are removed first, since this runs each time
                // course data arrives and would otherwise stack them.
                it.chapterAdapter.removeAllHeaderView()
                it.chapterAdapter.removeAllFooterView()
                val inflate = it.layoutInflater.inflate(2131558439, null as android.view.ViewGroup?, false)
                val i = R.id.card_view
                // Each required child is looked up in turn. The first missing one throws
                // NullPointerException naming its resource, and nothing is added to the adapter.
                val findViewById = AppUiUtils.findChildViewById(i, inflate)
                if (findViewById != null) {
                    val i2 = R.id.tv_desc
                    val findViewById2 = AppUiUtils.findChildViewById(i2, inflate)
                    if (findViewById2 != null) {
                        val textView3 = findViewById2 as TextView
                        val i3 = R.id.tv_tags
                        val findViewById3 = AppUiUtils.findChildViewById(i3, inflate)
                        if (findViewById3 != null) {
                            val textView4 = findViewById3 as TextView
                            val constraintLayout = inflate as androidx.constraintlayout.widget.ConstraintLayout
                            val sb = StringBuilder()
                            val t = courseInfo.tag
                            // Tag names are joined with the separator and the trailing one is
                            // removed, so tags A and B give A、B. No tags yields a blank string,
                            // which hides the tags view.
                            if (t != null) {
                                val iterator2 = t.iterator()
                                while (iterator2.hasNext()) {
                                    val tag = iterator2.next()
                                    sb.append(tag.name)
                                    sb.append("、")
                                }
                            }
                            val tagStr = sb.toString()
                            val appendReplacementResult = tagStr.removeSuffix("、")
                            textView4.setText(appendReplacementResult)
                            if (appendReplacementResult.isBlank()) {
                                textView4.setVisibility(View.GONE)
                            }
                            val desc = courseInfo.desc
                            if (desc == null || desc.isBlank()) {
                                textView3.setVisibility(View.GONE)
                            } else {
                                textView3.setText(courseInfo.desc)
                            }
                            val size1 = courseInfo.chapter
                            // With zero or one chapter the card view is made visible; with more, a
                            // 76 dp full-width white spacer is added as the footer instead.
                            if ((if (size1 != null) size1.size else 0) <= 1) {
                                findViewById.setVisibility(View.VISIBLE)
                            } else {
                                val view = View(it)
                                val intValue4 = dpToPx(it, 76.0f).toInt()
                                val layoutParams2 = n0_2(-1, intValue4)
                                view.setLayoutParams(layoutParams2)
                                view.setBackgroundColor(-1)
                                it.chapterAdapter.addFooterView(view)
                            }
                            it.chapterAdapter.addHeaderView(constraintLayout)
                            // The header is added before setList, and the chapter list is passed
                            // to the adapter even when it is null.
                            it.chapterAdapter.setList(courseInfo.chapter)
                            return Unit
                        }
                        throw NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(i3))
                    }
                    throw NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(i2))
                }
                throw NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(i))
            }
            8 -> {
                val view = p1 as View
                val host = target as cn.ps.audioscene.activity.WebViewActivity
                host.finish()
                return Unit
            }
            9 -> {
                val state = p1 as ConcentrateState
                val host = target as cn.ps.tools.widget.ConcentrateView
                // Delegates to the view class's static applyState, with the host passed as its
                // first argument.
                cn.ps.tools.widget.ConcentrateView.applyState(host, state)
                return Unit
            }
            10 -> {
                val host = target as kotlin.collections.AbstractCollection<*>
                // Element formatter for a collection's toString: an element that is the collection
                // itself prints as a placeholder instead of recursing forever.
                return if (p1 === host) "(this Collection)" else p1.toString()
            }
            11 -> {
                val item = p1 as cn.ps.common.bean.DataSceneInfo
                val host = target as BasePlayingScene
                // Only the item's data field is used; the DataSceneInfo wrapper itself is
                // discarded.
                host.switchScene(item.data, true)
                return Unit
            }
            12 -> {
                val view = p1 as LinearLayout
                val host = target as cn.ps.audioscene.popup.FirstSavePopup
                // The clicked layout is ignored; only the popup's save callback runs.
                host.saveCallback.invoke()
                return Unit
            }
            else -> {
                val audioInfo = p1 as cn.ps.common.bean.AudioInfo
                val host = target as cn.ps.audioscene.widge.SoundEnvLayout
                val listener = host.elementClickListener
                // When no listener is set on the layout, the click is dropped silently.
                listener?.invoke(audioInfo)
                return Unit
            }
        }
    }
}

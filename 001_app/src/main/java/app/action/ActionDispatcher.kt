/*
 * Turns a JSON action config from activity dialogs into in-app navigation, then runs one of two
 * caller callbacks. handleExternalNavigation reads the "type" key and routes through ARouter
 * paths, LiveEventBus events or the shared navigation helpers. showActivityDialog builds a dialog
 * whose three buttons each wrap a DialogActionTask, and that task calls back into
 * handleExternalNavigation with the button's JSON. Both methods take the same callback pair:
 * action runs when nothing intercepts, and onExecuteAction runs when the config asks to interrupt.
 */
package app.action

import android.graphics.Color
import android.widget.Toast
import app.common.navigateToHome
import app.common.navigateToMeditationCategory
import app.context.AppUiUtils.openWebView
import app.list.CommonUtils.getJsonBoolean
import app.list.CommonUtils.getJsonString
import app.notify.NotificationHelper
import callback.NoArgAction
import cn.belvelix.common.base.BaseApplication
import cn.belvelix.common.utils.LogUtil
import cn.ps.common.bean.ActivityConfig
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonObject
import com.jeremyliao.liveeventbus.LiveEventBus

object ActionDispatcher {

    /**
     * 处理不对外跳转
     * 参数
     * refid 精品课id
     * chapterRefid 章节id
     * title 标题
     * withToken 是否带token
     * showCustomService 是否显示自定义客服按钮
     * showTitleBar 是否显示标题栏
     * titleColor 标题栏文字颜色
     * titleBgColor 标题栏背景颜色
     * stateBarColor 状态栏颜色
     * stateBarLightMode 状态栏是否使用浅色模式
     * interruptOriginalAction 是否中断原始操作
     */
    @JvmStatic
    fun handleExternalNavigation(json: JsonObject?, action: NoArgAction?, onExecuteAction: NoArgAction?) {
        // 外链配置
        if (json != null) {
            // A missing "action" key counts as "pageNavigation". Any other action value skips
            // routing entirely but still reaches the callback choice at the end.
            val actionType = getJsonString(json,"action","pageNavigation")
            if (actionType == "pageNavigation"){
                LogUtil.d("handleExternalNavigation", "params: ${json}")
                // A missing type means no route is taken, yet one of the callbacks below still
                // runs.
                val type = getJsonString(json,"type",null)
                var t : String? = null
                type?.let {
                    t = type
                }
                if (t != null) {
                    val router = ARouter.getInstance()
                    when (t) {
                        // 专注
                        "focus" -> {
                            router.build("/tools/concentrate").navigation()
                        }
                        // 睡眠
                        "sleep" -> {
                            router.build("/tools/sleep").navigation()
                        }
                        // 冥想
                        "meditation" -> {
                            navigateToMeditationCategory()
                        }
                        // 首页
                        "home" -> {
                            navigateToHome()
                        }
                        // 探索
                        "explore" -> {
                            // Explore has no route of its own: the main page opens with its type
                            // extra set to "explore".
                            router.build("/app/main").withString("app/mainParams/type","explore").navigation()
                        }
                        // 课程播放
                        "course" -> {
                            val refid = getJsonString(json,"refid",null)
                            val chapterRefid = getJsonString(json,"chapterRefid",null)
                            var f : String? = null
                            var c : String? = null
                            refid?.let {
                                f = refid
                            }
                            chapterRefid?.let {
                                c = chapterRefid
                            }
                            // Both ids are required. For example, refid "12" with no chapterRefid
                            // still ends in the toast and the home page.
                            if (f.isNullOrEmpty() || c.isNullOrEmpty()){
                                Toast.makeText(BaseApplication.mApp,"未获取到课程信息，跳转至首页",Toast.LENGTH_LONG).show()
                                navigateToHome()
                            }else{
                                // The built course player (page 1 of /audioScene/main) needs the course itself, so the
                                // course's page opens, where its chapters start; the chapter extras are not read there.
                                val postCard = router.build("/audioScene/courseDetail")
                                    .withString("/audioSceneParams/courseId",f)
                                    .withString("/audioSceneParams/courseChapterRefid",c)
                                    .withBoolean("/audioSceneParams/courseIsResume", false)
                                    .withBoolean("ROUTER_PARAMS_COURSE_PLAY_IMMEDIATELY",true)

                                // Navigation is only triggered here, after every extra has been
                                // put on the postcard.
                                postCard.navigation()
                            }


                        }
                        // 分类详情
                        "category" -> {
                            val refid = getJsonString(json,"refid",null)
                            var t : String? = null
                            refid?.let {
                                t = refid
                            }
                            // Without a refid nothing opens and there is no home fallback, unlike
                            // the course case.
                            t?.let {
                                router.build("/explore/more").withString("/exploreParams/id",it).navigation()
                            }
                        }
                        // 呼吸
                        "breath" -> {
                            router.build("/tools/breath").navigation()
                        }
                        // 场景
                        "scene" -> {
                            val refid = getJsonString(json,"refid",null)
                            var t : String? = null
                            refid?.let {
                                t = refid
                            }
                            t?.let {
                                // The scene id is posted before the route is built. The scene page
                                // at index 0 opens even when refid is missing, in which case no
                                // event is posted.
                                LiveEventBus.get("EVENT_PLAY_SCENE", String::class.java).postOrderly(it)
                            }
                            router.build("/audioScene/main").withInt("/audioSceneParams/audioMainFrgIndex", 0).navigation()
                        }
                        // 福利
                        "benefit" -> {

                        }
                        // vip
                        "vip" -> {
                            // VIP raises only the ShowPay event with "newTask"; no route is built
                            // in this branch.
                            LiveEventBus.get("ShowPay", String::class.java).post("newTask")
                        }
                        // 登录
                        "login" -> {
                            // Login is requested through an event instead of a route (the app opens the login page).
                            LiveEventBus.get<Any?>("NEED_LOGIN").post(null)
                        }
                        // h5
                        "h5" -> {
                            // Keys absent from the JSON take the defaults passed here: token and
                            // title bar on, custom service and light status bar off.
                            val url = getJsonString(json,"url",null)
                            val withToken = getJsonBoolean(json,"withToken",true)
                            val showCustomService = getJsonBoolean(json,"showCustomService",false)
                            val showTitleBar = getJsonBoolean(json,"showTitleBar",true)
                            val title = getJsonString(json,"title",null)
                            val titleColor = getJsonString(json,"titleColor",null)
                            // Each color string goes through Color.parseColor, which throws
                            // IllegalArgumentException on text it cannot parse. A missing key
                            // leaves the color null, so the web view receives null for it.
                            val txtColor = if (titleColor == null) null else Color.parseColor(titleColor)
                            val titleBgColor = getJsonString(json,"titleBgColor",null)
                            val BgColor = if (titleBgColor == null) null else Color.parseColor(titleBgColor)
                            val stateBarColor = getJsonString(json,"stateBarColor",null)
                            var stateColor = if (stateBarColor == null) null else Color.parseColor(stateBarColor)
                            val stateBarLightMode = getJsonBoolean(json,"stateBarLightMode",false)!!
                            // 浅色/深色状态栏对应的背景资源
                            val bg = if (stateBarLightMode){
                                2131624053
                            }else{
                                2131624054
                            }
                            // A missing or empty url opens nothing, though the callback choice
                            // below still runs.
                            if(!url.isNullOrEmpty()){
                                openWebView(
                                    url,
                                    withToken!!,
                                    showTitleBar!!,
                                    title,
                                    txtColor,
                                    BgColor,
                                    bg,
                                    stateColor,
                                    stateBarLightMode,
                                    showCustomService!!)
                            }
                        }
                        else -> {
                            // Any type not listed above falls back to the home page.
                            navigateToHome()
                        }
                    }
                }
            }
            // This runs after any routing. With the default true only onExecuteAction is called;
            // with false only action is called, so a config can let the original flow continue
            // after navigating.
            val interruptOriginalAction : Boolean = getJsonBoolean(json,"interruptOriginalAction",true)!!
            if (interruptOriginalAction){
                onExecuteAction?.invoke()
            }else{
                action?.invoke()
            }
        } else {
            // With no config at all the original action runs unchanged and onExecuteAction is
            // skipped.
            action?.invoke()
        }
    }

    /**
     * 弹窗提示
     */
    @JvmStatic
    fun showActivityDialog(activityConfig: ActivityConfig.Extra, action: NoArgAction?, onExecuteAction: NoArgAction?) {
        val title = activityConfig.title
        val content = activityConfig.content
        // Absent flags default to false, so the top image and negative button stay hidden unless
        // the config enables them.
        val showTopImg = activityConfig.showTopImg ?: false
        val topImgUrl = activityConfig.topImgUrl
        val positiveBtn = activityConfig.positiveBtn
        val positiveBtnBg = activityConfig.positiveBtnBg
        val showNegativeBtn = activityConfig.showNegativeBtn ?: false
        // The three tasks use types 0, 1 and 2, which DialogActionTask maps to the positive,
        // negative and close actions. Each task passes the same two callbacks on to
        // handleExternalNavigation.
        val alertDialog = NotificationHelper.createActivityDialog(
            title,
            content,
            showTopImg,
            topImgUrl,
            positiveBtn,
            positiveBtnBg,
            showNegativeBtn,
            activityConfig.negativeBtn,
            activityConfig.negativeBtnColor,
            activityConfig.activityId,
            DialogActionTask(activityConfig,0,action,onExecuteAction),
            DialogActionTask(activityConfig,1,action,onExecuteAction),
            DialogActionTask(activityConfig,2,action,onExecuteAction)
            )
        // Showing the dialog needs the current activity's FragmentManager. Without an activity the
        // dialog is skipped and action runs directly, so onExecuteAction is never called on this
        // path.
        if (BaseApplication.currentActivity != null){
            LogUtil.d("UIAction", "showDialog")
            // The activity's simple class name is used as the fragment tag.
            alertDialog.show(BaseApplication.currentActivity!!.supportFragmentManager,BaseApplication.currentActivity!!.javaClass.simpleName)
        }else{
            action?.invoke()
        }

    }

}

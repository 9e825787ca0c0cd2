/*
 * Holds app-wide helpers: reading the value out of a key=value string, finding a view by id under
 * a root's children, opening the in-app web page through an ARouter route with its title-bar
 * extras, and deciding whether a click shows an activity dialog. doUiAction posts to the main
 * thread and then runs handleUiAction. handleUiAction walks the configured events, checks the
 * user's VIP level, and then either shows the dialog at once, hands a dialog-log count query to an
 * observer, or falls back to running the action. Configuration and login data are read from
 * BaseApplication and Loginer on every call, not kept here.
 */
package app.context

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import app.action.ActionDispatcher
import app.action.UiActionCountObserver
import app.action.UiActionDayObserver
import app.dispatch2.DispatchHolder
import callback.NoArgAction
import cn.belvelix.common.base.BaseApplication
import cn.belvelix.common.utils.LogUtil
import cn.belvelix.common.utils.Loginer
import cn.ps.common.db.AppDatabase
import cn.ps.common.db.AppDatabase_Impl
import com.alibaba.android.arouter.launcher.ARouter
import data.dialoglog.DialogLogQuery
import data.query.SqlQuery
import java.util.Calendar

/**
 * 项目内部分全局通用方法聚合工具类
 */
object AppUiUtils {

    /**
     * 从字符串中分割获取值
     */
    public fun parseValue(target: String): String? {
        // 与Java的split一致，去掉末尾的空串
        val contents = target.split("=".toRegex()).dropLastWhile { it.isEmpty() }
        // Only the part after the first '=' is returned, so "a=b=c" yields "b". For "a=" the
        // trailing empty part is dropped and the result is null, while "=x" yields "x" because a
        // leading empty part is kept.
        if (contents.size > 1) {
            val temp = contents[1]
            //如果有引号，则去掉
            if (temp.contains("\"")) {
                // Every double quote is removed, not only the outer ones, so "\"x\"" becomes x.
                return temp.replace("\"", "")
            }
            return temp
        }
        return null
    }

    /**
     * ---------------------------findChildView()------------------------------
     * 在各个子视图中查找指定ID的控件
     */
    public fun findChildView(@IdRes id: Int, rootView: View): View? {
        // A root that is not a ViewGroup yields null even if its own id matches. The root itself
        // is never checked, only each child and that child's subtree.
        if (rootView is ViewGroup) {
            val dialogContentView = rootView
            // 获取子视图数量
            val vCount = dialogContentView.childCount
            // Children are searched in index order, so the first child whose subtree holds the id
            // wins.
            for (i in 0 until vCount) {
                // 获取相应View
                val vChild = dialogContentView
                    .getChildAt(i)
                // 在子视图树中查找相应ID对应的View
                val childView = vChild.findViewById<View>(id)
                if (childView != null) {
                    return childView
                }
            }
        }
        return null
    }

    // The view bindings' name for findChildView.
    public fun findChildViewById(@IdRes id: Int, rootView: View): View? = findChildView(id, rootView)

    /**
     * 跳到h5界面
     * @param url url地址
     * @param isToken 是是否需要携带上token
     * @param isShowTitle 是否显示原生标题栏
     * @param title 标题栏标题
     * @param titleColor 标题栏标题颜色
     * @param titleBgId 标题栏背景色或背景的drawable资源id
     * @param backImgId 标题栏左上角返回图标
     * @param statusBarColor 状态栏颜色
     * @param isLightStatus 状态栏亮色模式，true状态栏字体及icon为黑色（不能和statusBarColor同时为空，否则沉浸式无效）
     * @param showCustomerService 是否显示客服入口
     */
    public fun openWebView(
        url: String,
        isToken: Boolean,
        isShowTitle: Boolean,
        title: String?,
        titleColor: Int?,
        titleBgId: Int?,
        backImgId: Int?,
        statusBarColor: Int?,
        isLightStatus: Boolean,
        showCustomerService: Boolean
    ) {
        // IS_VIP_PAGE is always false here, and TITLE is put even when title is null.
        val postCard = ARouter.getInstance().build("/common/webView")
            .withString("URL", url)
            .withBoolean("SET_TOKEN", isToken)
            .withBoolean("SHOW_TITLE_BAR", isShowTitle)
            .withString("TITLE", title)
            .withBoolean("IS_VIP_PAGE", false)
            .withBoolean(
                "STATE_BAR_LIGHT_MODE",
                isLightStatus
            )
            .withBoolean(
                "SHOW_CUSTOMER_SERVICE",
                showCustomerService
            )

        // The four optional int extras are only put when non-null, so the target page can tell an
        // unset value from any real value, including 0.
        titleColor?.let {
            postCard.withInt("TITLE_COLOR", it)
        }
        titleBgId?.let {
            postCard.withInt("TITLE_BAR_BG", it)
        }
        backImgId?.let {
            postCard.withInt("TITLE_IV_LEFT_SRC", it)
        }
        statusBarColor?.let {
            postCard.withInt("STATE_BAR_COLOR", it)
        }
        postCard.navigation()
    }

    /**
     * 快捷跳转内嵌浏览器方法，携带token并显示标题栏
     */
    @JvmOverloads
    public fun openWebViewWithTitle(
        url: String,
        title: String,
    ) {
        // This variant always carries the token, shows the title bar and a light status bar, hides
        // customer service, and leaves colours and icons unset.
        openWebView(
            url,
            true,
            true,
            title,
            null,
            null,
            null,
            null,
            true,
            showCustomerService = false
        )
    }

    /** The gate for ARouter's interceptor, which runs on ARouter's worker thread: handed to the main thread. */
    public fun doUiAction(action: NoArgAction?, event: DispatchHolder, callback: NoArgAction?) {
        // handleUiAction runs later on the main thread, so doUiAction returns before the action or
        // callback can fire. The main thread is also where observeForever must be called further
        // down.
        Handler(Looper.getMainLooper()).post { handleUiAction(action, event, callback) }
    }

    /**
     * 按钮点击事件处理
     */
    public fun handleUiAction(
        action: NoArgAction?,
        viewClicked: DispatchHolder,
        callback: NoArgAction?
    ) {
        // Becomes true once any matching event has started a log query. The query's observer then
        // takes over, and the fallback action at the end is skipped.
        var handledAnyHit = false
        // The holder's value must be a String or null, otherwise this cast throws.
        val eventId = viewClicked.value as String?
        val events = BaseApplication.meta?.view?.activity_config?.extra
        if (events != null) {
            for (event in events) {
                val eventIds = event.UIActionEventIds
                // Events whose id list lacks this id are skipped; a null eventId only matches a
                // list that contains null.
                if (eventIds == null || !eventIds.contains(eventId)) {
                    continue
                }
                // vipLevel表示过滤条件，vipLevelCondition表示过滤符号：大于0时当前用户等级高于vipLevel、小于0时低于vipLevel、等于0时与vipLevel相等才继续，否则直接执行action
                val eventVipLevel = event.vipLevel
                val vipLevelCondition = event.vipLevelCondition
                if (eventVipLevel != null && vipLevelCondition != null) {
                    val userVipLevel = Loginer.getLoginInfo()?.user?.vipLevel ?: 0
                    // Example with condition 1 and event level 2: a user at level 3 matches and
                    // goes on. A user at level 2 does not match, so the action runs at once and no
                    // later event is checked. A user who is not logged in counts as level 0.
                    val matched = if (vipLevelCondition > 0) {
                        userVipLevel > eventVipLevel
                    } else if (vipLevelCondition < 0) {
                        userVipLevel < eventVipLevel
                    } else {
                        userVipLevel == eventVipLevel
                    }
                    if (!matched) {
                        action?.invoke()
                        return
                    }
                }

                val displayCountsInterval = event.displayCountsInterval
                val displayDaysInterval = event.displayDaysInterval
                val userRefId = Loginer.getLoginInfo()?.refid
                // Limiting by count needs a nonzero count interval and a logged-in user with a
                // refid. Otherwise control falls through to showing the dialog directly.
                if (displayCountsInterval != null && displayCountsInterval != 0 && !userRefId.isNullOrEmpty()) {
                    val activityId = event.activityId
                    if (!activityId.isNullOrEmpty()) {
                        val dialogLogDao =
                            BaseApplication.database.activityDialogLogDao()

                        // The calendar is moved to today's midnight for hour, minute and second,
                        // then shifted by 1 - N days. With N = 3 it starts two days ago, so the
                        // count covers today and the two days before.
                        if (displayDaysInterval != null && displayDaysInterval != 0) {
                            val calendar = Calendar.getInstance()
                            calendar[Calendar.HOUR_OF_DAY] = 0
                            calendar[Calendar.MINUTE] = 0
                            calendar[Calendar.SECOND] = 0
                            calendar.add(Calendar.DATE, 1 - displayDaysInterval)
                            val queryActivityId = event.activityId
                            val timeInMillis = calendar.timeInMillis
                            val query = SqlQuery.acquire(
                                3,
                                "SELECT COUNT(*) FROM activityDialogLog where userRefId = ? AND activityId = ? AND showTime > ?"
                            )
                            query.bindString(1, userRefId)
                            if (queryActivityId == null) {
                                query.bindNull(2)
                            } else {
                                query.bindString(2, queryActivityId)
                            }
                            query.bindLong(3, timeInMillis)
                            val database: AppDatabase = dialogLogDao.database as AppDatabase_Impl
                            val tables = arrayOf("activityDialogLog")
                            val countQuery = DialogLogQuery(dialogLogDao, query, 1)
                            // The live data runs the count through the database's invalidation
                            // tracker, tied to the activityDialogLog table, so the observer
                            // receives the count for this user and activity.
                            val liveData = database.tracker.createLiveData(tables, countQuery)
                            val observer = UiActionCountObserver(
                                liveData, displayCountsInterval, event, action, callback
                            )
                            liveData.observeForever(observer)
                        } else {
                            val queryActivityId = event.activityId
                            val query = SqlQuery.acquire(
                                2,
                                "SELECT COUNT(*) FROM activityDialogLog where userRefId = ? AND activityId = ?"
                            )
                            query.bindString(1, userRefId)
                            if (queryActivityId == null) {
                                query.bindNull(2)
                            } else {
                                query.bindString(2, queryActivityId)
                            }
                            val database: AppDatabase = dialogLogDao.database as AppDatabase_Impl
                            val tables = arrayOf("activityDialogLog")
                            val countQuery = DialogLogQuery(dialogLogDao, query, 0)
                            val liveData = database.tracker.createLiveData(tables, countQuery)
                            // Without a day window, the query counts every logged showing for this
                            // user and activity, with no time bound.
                            val observer = UiActionDayObserver(
                                liveData, displayCountsInterval, event, action, callback
                            )
                            liveData.observeForever(observer)
                        }
                        handledAnyHit = true
                        // The loop goes on, so several matching events can each register their own
                        // observer for one click.
                        continue
                    }
                }
                // Reached when a matching event has no count limit, no logged-in refid or no
                // activityId. That event's dialog is shown and the method ends, even if earlier
                // events already started queries.
                LogUtil.d(
                    "UIAction",
                    "不限次数或没配id，直接显示"
                )
                ActionDispatcher.showActivityDialog(event, action, callback)
                return
            }
        }
        // Runs the action when no event matched, when the events config is null, or when matching
        // events were passed over without a query.
        if (!handledAnyHit) {
            action?.invoke()
        }
    }
}

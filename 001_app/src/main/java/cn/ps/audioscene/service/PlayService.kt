/*
 * Keeps the app in the foreground while course or scene audio plays, showing one media
 * notification whose text, tap target and single play or pause button follow the current state. On
 * create it binds the course service; it rebuilds the notification on the update event and stops
 * itself on the stop event that the course service posts when destroyed. Taps on the notification
 * button come back as start commands carrying a KEY_ACTION extra, which are routed to the course
 * service or the scene controller. Course state takes priority over scene state when both apply.
 */
package cn.ps.audioscene.service

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.media.app.NotificationCompat as MediaNotificationCompat
import cn.ps.audioscene.R
import cn.ps.common.base.BaseApplication
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import app.common.LogUtil
import app.context.CashierUtils
import app.course.listeners.CourseServiceConnection
import app.notify.NotificationHelper
import permission.PermissionRequest
import app.scene.SceneController
import app.scene.SceneManagerHolder

/**
 * 播放服务
 */
class PlayService : Service() {

    companion object {
        /**
         * Starts as whether notifications are enabled, and is later set to the result of the
         * notification permission request.
         */
        @JvmField
        var isRunning: Boolean = NotificationHelper.areNotificationsEnabled(CashierUtils.getApp())
    }

    lateinit var playingScene: SceneController
    /**
     * Stays null until set from outside this class; the course actions use ?. so they do nothing
     * before then.
     */
    var courseService: CourseService? = null

    private val stopObserver: Observer<String> =
        Observer {
            stopSelf()
        }

    private val updateObserver: Observer<String> =
        Observer {
            buildNotification()
        }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        playingScene = SceneManagerHolder.sceneManager
        startForegroundNotification()
        // BIND_AUTO_CREATE creates the course service if it is not already running.
        bindService(Intent(this, CourseService::class.java), serviceConnection, BIND_AUTO_CREATE)
        // Both observers are removed in onDestroy, which keeps the bus from holding this service
        // after it stops. Only a stop posted after this start stops it, not an earlier service's.
        LiveEventBus.get("EVENT_STOP_PLAY_SERVICE", String::class.java).observeForever(stopObserver)
        // Sticky registration replays the last update event posted, if any, so the notification is
        // rebuilt as soon as this observer is added.
        LiveEventBus.get("EVENT_UPDATE_FOREGROUND_NOTIFICATION", String::class.java).observeStickyForever(updateObserver)
    }

    override fun onDestroy() {
        LiveEventBus.get("EVENT_STOP_PLAY_SERVICE", String::class.java).removeObserver(stopObserver)
        LiveEventBus.get("EVENT_UPDATE_FOREGROUND_NOTIFICATION", String::class.java).removeObserver(updateObserver)
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Actions come from the notification's PendingIntents; a null intent, as a START_STICKY
        // restart delivers, or an unknown action only logs.
        when (intent?.getStringExtra("KEY_ACTION")) {
            "ACTION_START" -> {
                startForegroundNotification()
            }
            "ACTION_PAUSE_COURSE" -> {
                courseService?.pausePlayback()
            }
            "ACTION_PLAY_COURSE" -> {
                courseService?.resumePlayback()
            }
            "ACTION_PLAY_SCENE" -> {
                playingScene.resumeScene()
            }
            "ACTION_PAUSE_SCENE" -> {
                playingScene.pauseLocalScene()
            }
        }
        LogUtil.debug("onStartCommand, action:${intent?.getStringExtra("KEY_ACTION")}")
        return START_STICKY
    }

    /**
     * Checks states in this order: course playing, scene playing, course paused, scene paused,
     * nothing. Each of the first four sets a title, text and one action that sends the opposite
     * command back to this service. Building also posts the notification, so calling this alone
     * refreshes what is shown.
     */
    private fun buildNotification(): Notification {
        var title = "asmr\u52a9\u7720\u767d\u566a\u97f3\u6b63\u5728\u64ad\u653e"
        var content = "\u60a8\u6b63\u5728\u64ad\u653e\u8bfe\u7a0b"
        val displayIconRes: Int?
        val actionIntent: PendingIntent?
        var actionTitle: String? = "pause"
        val targetPostcard: Postcard
        //优先播放课程，否则播放场景；
        targetPostcard = if (CourseService.currentCourse == null || !CourseService.isPlaying) {
            if (SceneManagerHolder.sceneManager.isSceneActive || CourseService.currentCourse == null) {
                //播放场景时，跳转场景或者 正在播放课程为null时
                ARouter.getInstance().build("/audioScene/scene")
            } else {
                ARouter.getInstance().build("/audioScene/coursePlay")
                    .withBoolean("/audioSceneParams/courseIsResume", true)
            }
        } else {
            //播放课程时，跳转课程
            ARouter.getInstance().build("/audioScene/coursePlay")
                .withBoolean("/audioSceneParams/courseIsResume", true)
        }
        val pi =
            NotificationHelper.buildActivityPendingIntent(
                this,
                targetPostcard,
                1000
            )

        val course = CourseService.currentCourse
        if (course != null && CourseService.isPlaying) {
            title = course.name ?: title
            // Uses the short description first, then the full one, then the default text.
            content = CourseService.currentCourse?.shortDesc ?: CourseService.currentCourse?.desc ?: content
            displayIconRes = R.mipmap.ic_notify_pause
            // Request codes 1001 to 1004 differ so the four PendingIntents stay distinct; intents
            // that differ only in extras would otherwise be treated as the same and overwrite each
            // other.
            actionIntent = PendingIntent.getService(
                CashierUtils.getApp(),
                1001,
                Intent(CashierUtils.getApp(), PlayService::class.java)
                    .apply {
                        putExtra("KEY_ACTION", "ACTION_PAUSE_COURSE")
                    },
                PendingIntent.FLAG_MUTABLE
            )
        } else if (!playingScene.scene.isLocalScene() && !playingScene.isPausing2()) {
            val sceneName = playingScene.sceneName
            if (sceneName.isNotEmpty()) {
                title = sceneName
            }
            val sceneDesc = playingScene.sceneDesc
            content = if (sceneDesc.isEmpty()) "\u60a8\u6b63\u5728\u64ad\u653e\u58f0\u573a" else sceneDesc
            displayIconRes = R.mipmap.ic_notify_pause
            actionIntent = PendingIntent.getService(
                CashierUtils.getApp(),
                1002,
                Intent(CashierUtils.getApp(), PlayService::class.java)
                    .apply {
                        putExtra("KEY_ACTION", "ACTION_PAUSE_SCENE")
                    },
                PendingIntent.FLAG_MUTABLE
            )
        } else {
            val pausedCourse = CourseService.currentCourse
            // A paused course comes before a scene, so a loaded course shows a play button even
            // when a non-local scene is also loaded.
            if (pausedCourse != null) {
                title = pausedCourse.name ?: title
                content = CourseService.currentCourse?.shortDesc ?: CourseService.currentCourse?.desc ?: content
                displayIconRes = R.mipmap.ic_notify_play
                actionIntent = PendingIntent.getService(
                    CashierUtils.getApp(),
                    1003,
                    Intent(CashierUtils.getApp(), PlayService::class.java)
                        .apply {
                            putExtra("KEY_ACTION", "ACTION_PLAY_COURSE")
                        },
                    PendingIntent.FLAG_MUTABLE
                )
            } else if (!playingScene.scene.isLocalScene()) {
                val sceneName = playingScene.sceneName
                if (sceneName.isNotEmpty()) {
                    title = sceneName
                }
                val sceneDesc = playingScene.sceneDesc
                content = if (sceneDesc.isEmpty()) "\u60a8\u6b63\u5728\u64ad\u653e\u58f0\u573a" else sceneDesc
                displayIconRes = R.mipmap.ic_notify_play
                actionIntent = PendingIntent.getService(
                    CashierUtils.getApp(),
                    1004,
                    Intent(CashierUtils.getApp(), PlayService::class.java)
                        .apply {
                            putExtra("KEY_ACTION", "ACTION_PLAY_SCENE")
                        },
                    PendingIntent.FLAG_MUTABLE
                )
            } else {
                // With nothing to control there is no action button, so the compact view below
                // gets none either.
                title = "asmr\u52a9\u7720\u767d\u566a\u97f3"
                content = "\u6682\u65e0\u64ad\u653e\u5185\u5bb9"
                displayIconRes = null
                actionIntent = null
                actionTitle = null
            }
        }

        // Apply the media style template
        val mediaStyle = MediaNotificationCompat.MediaStyle()
        // On Android 8 and later, a channel with this id must exist for the notification to show.
        val notification = NotificationCompat.Builder(this, "asmr_CHANNEL_ID_PLAY")
        notification.setSmallIcon(R.mipmap.ic_asmr_notify)
            .setContentTitle(title)
            .setContentText(content)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setContentIntent(pi)
        if (displayIconRes != null && actionIntent != null) {
            notification.addAction(displayIconRes, actionTitle, actionIntent)
            // Index 0 is the single action just added, shown in the collapsed media layout.
            mediaStyle.setShowActionsInCompactView(0)
        }
        notification.setStyle(mediaStyle)

        val actual = notification.build()
        // Without the permission nothing is posted here, but the notification is still returned,
        // as startForeground needs one either way.
        if (ContextCompat.checkSelfPermission(
                this,
                "android.permission.POST_NOTIFICATIONS"
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // Uses the same id as startForeground, so this replaces the foreground notification
            // instead of adding a second one.
            NotificationManagerCompat.from(this).notify(Int.MAX_VALUE, actual)
        }
        return actual
    }

    private fun startForegroundNotification() {
        // Below Android 8, neither the permission step nor startForeground runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // A restart with no activity on screen asks nothing. The service still goes to the
                // foreground below; the notification is posted once permission is granted.
                BaseApplication.currentActivity?.let { act ->
                    act.showNotificationPermissionTip()
                    val p = PermissionRequest(act)
                    p.setPermissions(arrayOf("android.permission.POST_NOTIFICATIONS"))
                    p.setCallback(
                        object : PermissionRequest.Callback {
                            override fun onResult(allGranted: Boolean, grantedList: MutableList<String>?, deniedList: MutableList<String>?) {
                                // isRunning mirrors the latest grant result; on a grant the
                                // notification is built and posted, since an earlier build may not
                                // have posted it.
                                isRunning = allGranted
                                if (allGranted) {
                                    buildNotification()
                                }
                            }
                        }
                    )
                }
            }
            // Runs without waiting for any permission result, so the service enters the foreground
            // right away.
            startForeground(Int.MAX_VALUE, buildNotification())
        }
    }

    /**
     * Property initializers run when the service object is built, before onCreate, so this
     * connection is ready when onCreate binds with it.
     */
    private val serviceConnection = CourseServiceConnection(this, 1)
}

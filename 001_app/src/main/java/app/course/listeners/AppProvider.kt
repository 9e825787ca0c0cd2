/*
 * Maps an integer kind to one zero-argument action. Depending on kind, invoke returns a new object
 * (a ChapterViewModel, a main-looper Handler, a MonoRotateCalculator, a LoadingDialogHolder or a
 * Room AppDatabase), returns the shared scene manager, or runs a side effect and returns its
 * result or Unit.
 */
package app.course.listeners

import android.os.Handler
import android.os.Looper

import androidx.room.Room

import app.audio.SceneRepository
import app.context.AppContextHolder
import app.notify.LoadingDialogHolder
import app.notify.NotificationHelper
import app.scene.MonoRotateCalculator
import app.scene.SceneManagerHolder
import app.scene2.ChapterViewModel
import app.util.NoArgAction

import cn.ps.common.base.BaseApplication
import cn.ps.common.db.AppDatabase

import com.jeremyliao.liveeventbus.LiveEventBus

class AppProvider(val kind: Int):NoArgAction {
    override fun invoke(): Any {
        return when(kind){
            0 -> ChapterViewModel()
            // Kinds 1 and 5 to 8 all post an empty string on the "ShowPay" bus channel and return
            // whatever post returns.
            1 -> LiveEventBus.get("ShowPay", String::class.java).post("")
            2 -> SceneManagerHolder.sceneManager
            3 -> Handler(Looper.getMainLooper())
            4 -> MonoRotateCalculator()
            5 -> LiveEventBus.get("ShowPay", String::class.java).post("")
            6 -> LiveEventBus.get("ShowPay", String::class.java).post("")
            7 -> LiveEventBus.get("ShowPay", String::class.java).post("")
            8 -> LiveEventBus.get("ShowPay", String::class.java).post("")
            9 -> {
                // The !! throws if no activity is current, so these kinds must only run while an
                // activity is in front.
                NotificationHelper.openNotificationSettings(BaseApplication.currentActivity!!)
                Unit
            }
            10 -> {
                NotificationHelper.openNotificationSettings(BaseApplication.currentActivity!!)
                Unit
            }
            11 -> {
                NotificationHelper.openNotificationSettings(BaseApplication.currentActivity!!)
                Unit
            }
            12 -> {
                // Sends what message 1 means to SceneRepository's handler and returns Unit, not
                // the send result.
                SceneRepository.handler.sendEmptyMessage(1)
                Unit
            }
            13 -> SceneManagerHolder.sceneManager
            14 -> LoadingDialogHolder()

            else -> Room.databaseBuilder(AppContextHolder.getApplication(), AppDatabase::class.java, "asmrDB").build()
        }
    }

}

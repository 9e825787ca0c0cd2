/*
 * Wraps one callback as a Kotlin function whose constructor arguments change meaning with type.
 * Types 0, 1 and 2 cast subject to ActivityConfig.Extra and forward its positive, negative or
 * close action to ActionDispatcher, with first and second as the two callbacks. Any other type
 * treats subject as the dialog log DAO and first and second as the user and activity ids.
 */
package app.action

import callback.NoArgAction
import cn.ps.common.bean.ActivityConfig
import data.dialoglog.ActivityDialogLogDao_Impl
import model.dialoglog.ActivityDialogLog

/**
 * 活动弹窗回调
 * type 为 0、1、2 时分别处理确认、取消、关闭按钮配置的动作，
 * 其余 type 写入一条弹窗展示记录
 */
@Suppress("UNCHECKED_CAST")
class DialogActionTask(
    private val subject: Any?,
    private val type: Int,
    private val first: Any?,
    private val second: Any?
) : () -> Unit {

    override fun invoke() {
        when(type){
            0 ->{
                ActionDispatcher.handleExternalNavigation((subject as ActivityConfig.Extra).positiveAction,first as (() -> Unit)?,second as NoArgAction?)
            }
            1 ->{
                ActionDispatcher.handleExternalNavigation((subject as ActivityConfig.Extra).negativeAction,first as (() -> Unit)?,second as NoArgAction?)
            }
            2 ->{
                ActionDispatcher.handleExternalNavigation((subject as ActivityConfig.Extra).closeAction,first as (() -> Unit)?,second as NoArgAction?)
            }
            else ->{
                val currentTimeMillis = System.currentTimeMillis()
                // If an argument does not match the chosen branch, these casts fail with
                // ClassCastException.
                val userRefId = first as String
                val activityId = second as String
                val activityDialogLog = ActivityDialogLog()
                activityDialogLog.userRefId = userRefId
                activityDialogLog.activityId = activityId
                // The show time is the current time in milliseconds, taken when the task runs.
                activityDialogLog.showTime = currentTimeMillis
                val dao = subject as ActivityDialogLogDao_Impl
                val database = dao.database
                database.assertNotSuspendingTransaction()
                // Each insert runs in its own transaction. endTransaction in finally commits only
                // if setTransactionSuccessful was reached, so a failed insert is rolled back.
                database.beginTransaction()
                try {
                    dao.insertAdapter.insert(activityDialogLog)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }
        }
    }
}

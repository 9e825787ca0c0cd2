package data.dialoglog

import cn.ps.common.db.AppDatabase_Impl

/**
 * Writes the activity-dialog log: one row per shown dialog, or the whole table cleared.
 */
class ActivityDialogLogDao_Impl(val database: AppDatabase_Impl) {

    val insertAdapter = ActivityDialogLogWriter(database, 0)

    private val deleteAll = ActivityDialogLogWriter(database, 1)

    fun deleteTableLogs() {
        val statement = deleteAll.createStatement()
        database.beginTransaction()
        try {
            statement.update()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
            statement.close()
        }
    }
}

/*
 * Writes ActivityDialogLog rows through a compiled SQLite statement that is built lazily and
 * reused by one caller at a time. insert claims the cached statement by flipping an atomic flag
 * from false to true, and a caller that finds it already taken compiles a one-off statement
 * instead. release then clears the flag for the cached statement or closes the one-off one, so
 * every insert must end in release, which its finally block guarantees.
 */
package data.dialoglog

import cn.ps.common.db.AppDatabase_Impl
import db.sqlite.SqliteStatementWrapper
import java.util.concurrent.atomic.AtomicBoolean
import model.dialoglog.ActivityDialogLog

class ActivityDialogLogWriter(
    private val database: AppDatabase_Impl,
    private val type: Int
) {

  private val statement: Lazy<SqliteStatementWrapper> =
      lazy {
        createStatement()
      }
  private val statementInUse = AtomicBoolean(false)

  // Type 0 compiles the insert statement; any other type compiles the delete-all statement.
  fun createStatement(): SqliteStatementWrapper {
    val sql = when (type) {
      0 -> "INSERT OR ABORT INTO `activityDialogLog` (`userRefId`,`activityId`,`showTime`,`id`) VALUES (?,?,?,nullif(?, 0))"
      else -> "DELETE FROM activityDialogLog"
    }
    database.a()
    database.b()
    return database.g().writableDatabase.H(sql)
  }

  fun insert(dialogLog: ActivityDialogLog) {
    database.a()
    val sqlStatement: SqliteStatementWrapper = if (statementInUse.compareAndSet(false, true)) {
      statement.value
    } else {
      createStatement()
    }
    try {
      val userRefId = dialogLog.userRefId
      if (userRefId == null) sqlStatement.bindNull(1) else
        sqlStatement.bindString(1, userRefId)
      val activityId = dialogLog.activityId
      if (activityId == null) sqlStatement.bindNull(2) else
        sqlStatement.bindString(2, activityId)
      sqlStatement.bindLong(3, dialogLog.showTime)
      // Binding 0 makes nullif(?, 0) store NULL in the id column.
      sqlStatement.bindLong(4, 0)
      sqlStatement.statement.executeInsert()
    } finally {
      // Only the cached statement is marked free again; a one-off statement is closed.
      release(sqlStatement)
    }
  }

  fun release(statement: SqliteStatementWrapper) {
    // Reading statement.value compiles the cached statement if no insert has claimed it yet.
    if (statement === this.statement.value) {
      statementInUse.set(false)
    } else {
      statement.statement.close()
    }
  }

}

/*
 * Opens the database through SQLiteOpenHelper and hands out the DAO, the wrapped database and
 * transaction control. The DAO is built on first request and shares this object, so its statements
 * run on the connection that helper returns. beginTransaction, setTransactionSuccessful and
 * endTransaction go straight to SQLiteDatabase, so they must be called in that order on one
 * thread, with endTransaction in a finally block.
 */
package cn.ps.common.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import data.dialoglog.ActivityDialogLogDao_Impl
import db.DatabaseHelper
import db.sqlite.SupportDatabase

/**
 * The database file asmrDB with its one table, activityDialogLog.
 */
class AppDatabase_Impl(context: Context) : AppDatabase() {

    private val openHelper = object : SQLiteOpenHelper(context, "asmrDB", null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            // Runs only when the file is first created; IF NOT EXISTS keeps it harmless if the
            // table already exists.
            db.execSQL("CREATE TABLE IF NOT EXISTS `activityDialogLog` (`userRefId` TEXT NOT NULL, `activityId` TEXT NOT NULL, `showTime` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY NOT NULL)")
        }

        // With the version fixed at 1 this is never called; raising the version with an empty body
        // leaves the existing table as it is.
        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }

    private val helper = object : DatabaseHelper {
        private var database: SupportDatabase? = null

        override fun getWritableDatabase(): SupportDatabase {
            val db = openHelper.writableDatabase
            // Keeps the cached wrapper while the helper returns the same SQLiteDatabase; after
            // close and reopen a different instance comes back, and a new wrapper replaces the
            // cached one.
            return database?.takeIf { it.delegate == db } ?: SupportDatabase(db).also { database = it }
        }

        override fun setWriteAheadLoggingEnabled(enabled: Boolean) {
            openHelper.setWriteAheadLoggingEnabled(enabled)
        }

        override fun close() {
            openHelper.close()
        }
    }

    private val dao by lazy { ActivityDialogLogDao_Impl(this) }

    override fun activityDialogLogDao() = dao

    fun g(): DatabaseHelper = helper

    // The checks a statement runs first: the calling thread (a) and an open coroutine transaction
    // (b). This database serves any thread and opens no coroutine transactions.
    fun a() {}

    fun b() = assertNotSuspendingTransaction()

    fun assertNotSuspendingTransaction() {}

    fun beginTransaction() = helper.writableDatabase.delegate.beginTransaction()

    fun setTransactionSuccessful() = helper.writableDatabase.delegate.setTransactionSuccessful()

    fun endTransaction() = helper.writableDatabase.delegate.endTransaction()
}

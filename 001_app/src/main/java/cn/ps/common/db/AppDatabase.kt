package cn.ps.common.db

import androidx.lifecycle.LiveData
import data.dialoglog.ActivityDialogLogDao_Impl
import java.util.concurrent.Callable

/**
 * The app's own database. It holds the log of shown activity dialogs.
 */
abstract class AppDatabase {

    val tracker = Tracker()

    abstract fun activityDialogLogDao(): ActivityDialogLogDao_Impl

    /**
     * Hands out LiveData whose value a query computes off the main thread each time it gains an
     * observer. tables names the tables the query reads.
     */
    class Tracker {
        fun <T> createLiveData(tables: Array<String>, query: Callable<T>): LiveData<T> =
            object : LiveData<T>() {
                override fun onActive() {
                    Thread { postValue(query.call()) }.start()
                }
            }
    }
}

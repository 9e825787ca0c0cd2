package app.context

import app.network.SharedPrefs
import app.codeutil.CodeUtils
import app.collection.ComparableList
import app.config.ApiConfig
import app.http.HttpClient
import app.http.HttpClientBuilder
import app.list.CollectionUtils
import app.list.ObjectCollection
import app.notify.NotificationHelper
import app.dispatch2.DispatchHolder
import app.options.DatabaseBuilderOptions
import android.content.Context
import android.database.Cursor
import android.text.TextUtils
import cn.ps.common.base.BaseApplication
import db.schema.ForeignKeyColumn
import db.schema.IndexInfo
import db.sqlite.SupportDatabase
import okhttp3.internal.tls.CertificateChainCleaner
import java.io.PrintWriter
import java.io.StringWriter
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.security.KeyManagementException
import java.security.KeyStore
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.Arrays
import java.util.TreeMap
import java.util.UUID
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object CashierUtils {
    @JvmField
    var sEnabled = false

    @JvmField
    var sSource: String? = null
    @JvmStatic
    @Synchronized
    fun loadStatisticRecord(context: Context?): DatabaseBuilderOptions {
        return try {
            val json = SharedPrefs.getString(null, context, "alipay_cashier_statistic_record", null)
            if (TextUtils.isEmpty(json)) {
                DatabaseBuilderOptions(1)
            } else {
                DatabaseBuilderOptions(json)
            }
        } catch (t: Throwable) {
            logError(t)
            DatabaseBuilderOptions(1)
        }
    }

    @JvmStatic
    fun buildCancelledResult(): String {
        // Maps code 6001 to an index and then reads both the code and the message back from that
        // index, so the status reported is whatever CodeUtils holds at that index. The result part
        // is left empty.
        val index = CodeUtils.codeToIndex(6001)
        return formatResult(CodeUtils.indexToCode(index), CodeUtils.indexToMessage(index), "")
    }

    @JvmStatic
    fun formatResult(resultStatus: Int, memo: String?, result: String?): String {
        val sb = StringBuilder()
        sb.append("resultStatus={").append(resultStatus)
        sb.append("};memo={").append(memo)
        sb.append("};result={").append(result)
        sb.append("}")
        return sb.toString()
    }

    @JvmStatic
    @Synchronized
    fun saveStatisticRecord(
        context: Context?,
        record: DatabaseBuilderOptions
    ) {
        // Writes the whole record back as one serialized string. Failures are logged and
        // swallowed, so the caller can't tell whether the save happened.
        try {
            SharedPrefs.putString(
                null,
                context,
                "alipay_cashier_statistic_record",
                record.serialize()
            )
        } catch (t: Throwable) {
            logError(t)
        }
    }

    @JvmStatic
    @Synchronized
    fun removeRecordsByValue(
        context: Context?,
        value: String?
    ) {
        // Drops every entry whose value equals the given value, then saves. It does nothing when
        // context is null, when value is empty, or when the stored map is empty.
        if (context != null && !TextUtils.isEmpty(value)) {
            val record = loadStatisticRecord(context)
            if (record.map.isEmpty()) {
                return
            }
            try {
                run {
                    // Keys are gathered first and removed afterwards, so the map isn't modified
                    // while the for-loop is iterating over its entries.
                    val keys = ArrayList<String>()
                    for ((key, value1) in record.map) {
                        if (value == value1) {
                            keys.add(key)
                        }
                    }
                    val iterator: Iterator<*> = keys.iterator()
                    while (iterator.hasNext()) {
                        val key = iterator.next() as String
                        record.map.remove(key)
                    }
                    // Saving inside this synchronized method keeps the load-edit-save sequence
                    // atomic with respect to addRecord and the other synchronized methods of this
                    // object.
                    saveStatisticRecord(context, record)
                    keys.size
                }
            } catch (t: Throwable) {
                logError(t)
                record.map.size
                // If the edit fails, the stored record is replaced by a fresh
                // DatabaseBuilderOptions(1), which is the same default that loadStatisticRecord
                // falls back to.
                saveStatisticRecord(context, DatabaseBuilderOptions(1))
            }
        }
    }

    @JvmStatic
    @Synchronized
    fun addRecord(
        context: Context?,
        value: String?,
        key: String?
    ) {
        // An empty key is replaced by a random UUID, so each keyless call adds a new entry. A
        // repeated key overwrites the old value.
        var key = key
        if (context != null && !TextUtils.isEmpty(value)) {
            if (TextUtils.isEmpty(key)) {
                key = UUID.randomUUID().toString()
            }
            val record = loadStatisticRecord(context)
            // Bounds growth: once the map holds more than 20 entries it is cleared before the add.
            // With 21 entries stored, the map drops to 0 and then holds 1. With 20 stored, it
            // grows to 21.
            if (record.map.size > 20) {
                record.map.clear()
            }
            record.map[key] = value
            saveStatisticRecord(context, record)
        }
    }

    @JvmStatic
    fun logError(e: Throwable) {
        // Renders the throwable's stack trace into a string through a PrintWriter. Any failure
        // while doing so is swallowed, so this can't throw out of the catch blocks that call it.
        try {
            val sWriter = StringWriter()
            val pWriter = PrintWriter(sWriter)
            e.printStackTrace(pWriter)
            sWriter.toString()
        } catch (ignored: Throwable) {
        }
    }

    @JvmField
    var sLoggerField: Field? = null

    @JvmField
    var sLoggerFieldLoaded = false

    @JvmField
    var sClassRef: Class<*>? = null

    @JvmField
    var sClassRefLoaded = false

    @JvmField
    var sFieldRef: Field? = null

    @JvmField
    var sFieldRefLoaded = false

    @JvmField
    var sSecondField: Field? = null

    @JvmField
    var sSecondFieldLoaded = false

    @JvmField
    var sMethodRef: Method? = null

    @JvmField
    var sMethodRefLoaded = false
    @JvmStatic
    fun sliceEquals(array: Array<Any?>, start: Int, length: Int, collection: List<*>): Boolean {
        // Compares array[start] through array[start+length-1] with the list element by element
        // using ==. A size mismatch returns false at once. Callers must keep start+length within
        // the array.
        if (length != collection.size) {
            return false
        }
        for (index in 0 until length) {
            if (array[start + index] != collection[index]) {
                return false
            }
        }
        return true
    }

    @JvmStatic
    fun sliceToString(array: Array<Any?>, start: Int, length: Int, thiz: ObjectCollection?): String {
        // Formats the range like a list's toString, e.g. items a and b give [a, b]. An element
        // that is thiz itself prints as (this Collection), which stops a collection that contains
        // itself from recursing forever. The capacity length*3+2 is only an initial guess for the
        // builder.
        val builder = StringBuilder(length * 3 + 2).apply {
            append("[")
            for (index in 0 until length) {
                if (index > 0) {
                    append(", ")
                }
                val item = array[start + index]
                if (item === thiz) {
                    append("(this Collection)")
                } else {
                    append(item)
                }
            }
            append("]")
        }
        return builder.toString()
    }

    @JvmStatic
    fun getStatsInstance(context: Context?, prefix: String?): NotificationHelper? {
        // A null context returns null and leaves both singletons untouched.
        if (context == null) {
            return null
        }
        // Locks are taken NotificationHelper first and DispatchHolder second, so neither singleton
        // can be built twice. Other code that takes these two locks in the opposite order could
        // deadlock.
        synchronized(NotificationHelper::class.java) {
            if (NotificationHelper.instance == null) {
                val holder = synchronized(DispatchHolder::class.java) {
                    if (DispatchHolder.instance == null) {
                        DispatchHolder.instance = DispatchHolder(context, prefix)
                    }
                    DispatchHolder.instance
                }
                // The reporter is set just before the instance, with type 3. reportDeviceData
                // later reads this reporter.
                NotificationHelper.reporter = holder
                NotificationHelper.instance = NotificationHelper(3)
            }
            return NotificationHelper.instance
        }
    }

    @JvmStatic
    inline fun <T> Array<T?>.clearRange(start: Int, end: Int) {
        // Nulls the slots from start inclusive to end exclusive so the array no longer holds those
        // references. An empty range does nothing.
        for (i in start until end) {
            this[i] = null
        }
    }

    private fun platformTrustManager(): X509TrustManager {
        // A factory initialised with a null KeyStore uses the platform's default trust store. The
        // first X509TrustManager it offers is returned, and an exception is thrown if it offers
        // none.
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        return factory.trustManagers.filterIsInstance<X509TrustManager>().firstOrNull()
            ?: throw IllegalStateException("No X509TrustManager available")
    }

    @JvmStatic
    @Throws(KeyManagementException::class, NoSuchAlgorithmException::class)
    fun createTrustAllClient(): HttpClient {
        // Server certificates are checked by the platform trust manager. The same manager feeds
        // both the SSLContext and CertificateChainCleaner.get, so chain cleaning matches the
        // validation.
        val trustManager = platformTrustManager()
        val sslContext = SSLContext.getInstance("SSL")
        sslContext.init(null, arrayOf<TrustManager>(trustManager), SecureRandom())
        val socketFactory = sslContext.socketFactory
        val builder = HttpClientBuilder()
        if (socketFactory == null) {
            throw NullPointerException("sslSocketFactory == null")
        }
        builder.sslSocketFactory = socketFactory
        builder.certificateChainCleaner = CertificateChainCleaner.get(trustManager)
        return HttpClient(builder)
    }

    @JvmStatic
    fun readFromToRecords(cursor: Cursor): kotlin.collections.List<ForeignKeyColumn> {
        // Reads every remaining row of a foreign-key cursor using the columns id, seq, from and
        // to. The cursor is not closed here.
        val fromIdx = cursor.getColumnIndex("id")
        val toIdx = cursor.getColumnIndex("seq")
        val fromColIdx = cursor.getColumnIndex("from")
        val toColIdx = cursor.getColumnIndex("to")

        val results = ComparableList<ForeignKeyColumn>(10)

        // 使用循环收集数据
        while (cursor.moveToNext()) {
            results.add(
                ForeignKeyColumn(
                    id = cursor.getInt(fromIdx),
                    seq = cursor.getInt(toIdx),
                    from = cursor.getString(fromColIdx),
                    to = cursor.getString(toColIdx)
                )
            )
        }

        // Lists of zero or one element are returned through CollectionUtils.toList without
        // sorting. Larger lists are copied to an array, sorted with Arrays.sort and wrapped by
        // asList, which requires ForeignKeyColumn to be Comparable.
        val builtList = ApiConfig.build(results)
        if (builtList.size <= 1) {
            return CollectionUtils.toList(builtList)
        }
        val array = builtList.toTypedArray()
        if (array.size > 1) {
            Arrays.sort(array)
        }
        return array.asList()
    }

    /**
     * Reads the column names and sort orders of an index with PRAGMA index_xinfo,
     * skipping entries whose cid is negative. Returns null if a needed column is missing.
     */
    @JvmStatic
    fun readIndexInfo(
        sdb: SupportDatabase,
        name: String,
        unique: Boolean
    ): IndexInfo? {
        // The index name is wrapped in backticks so it is parsed as an identifier.
        val cursor = sdb.query("PRAGMA index_xinfo(`$name`)")
        return cursor.use {
            val seqnoIdx = it.getColumnIndex("seqno")
            val cidIdx = it.getColumnIndex("cid")
            val nameIdx = it.getColumnIndex("name")
            val descIdx = it.getColumnIndex("desc")

            if (seqnoIdx == -1 || cidIdx == -1 || nameIdx == -1 || descIdx == -1) return@use null

            // 使用 TreeMap 自动按 seqno 排序
            val columnsMap = TreeMap<kotlin.Int, kotlin.String>()
            val ordersMap = TreeMap<kotlin.Int, kotlin.String>()

            while (it.moveToNext()) {
                // In index_xinfo a negative cid marks the rowid or an expression rather than a
                // table column, so only real columns are kept.
                if (it.getInt(cidIdx) < 0) continue
                val seqno = it.getInt(seqnoIdx)
                val column = it.getString(nameIdx)
                // A desc value above 0 maps to DESC. Zero or below maps to ASC.
                val order = if (it.getInt(descIdx) > 0) "DESC" else "ASC"
                // Both maps use seqno as the key, so columns and orders come out in the same
                // order. For example, rows arriving with seqno 1 and then 0 still yield the seqno
                // 0 column first.
                columnsMap[seqno] = column
                ordersMap[seqno] = order
            }

            val columns = CollectionUtils.toList(columnsMap.values)
            val orders = CollectionUtils.toList(ordersMap.values)

            IndexInfo(name, unique, columns, orders)
        }
    }

    @JvmStatic
    fun configureTrustAll(builder: HttpClientBuilder) {
        // Installs on the given builder the same socket factory and chain cleaner that
        // createTrustAllClient uses. NoSuchAlgorithmException and KeyManagementException are
        // thrown before either field is assigned, so after printing them the builder is left
        // unchanged. Other exceptions, such as the IllegalStateException from
        // platformTrustManager, propagate to the caller.
        try {
            val sslContext = SSLContext.getInstance("SSL")
            val trustManager = platformTrustManager()
            sslContext.init(null, arrayOf<X509TrustManager>(trustManager), SecureRandom())
            val socketFactory = sslContext.socketFactory
            if (socketFactory == null) {
                throw NullPointerException("sslSocketFactory == null")
            } else {
                builder.sslSocketFactory = socketFactory
                builder.certificateChainCleaner = CertificateChainCleaner.get(trustManager)
                HttpClient(builder)
            }
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: KeyManagementException) {
            e.printStackTrace()
        }
    }

}

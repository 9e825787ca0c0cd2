/*
 * Values wait in an array sized at acquire, and bind replays them onto a statement, so one
 * SqlQuery can bind every statement compiled from its SQL.
 */
package data.query

import db.BindableStatement
import db.SqlBindable

/**
 * A query's SQL with the values bound to its ? placeholders, bound again to each statement
 * compiled from it.
 */
class SqlQuery private constructor(private val sql: String, argCount: Int) : SqlBindable {

    private val values = arrayOfNulls<Any>(argCount)

    fun bindString(index: Int, value: String) {
        // Indexes are 1-based; index 0 or one past argCount throws ArrayIndexOutOfBoundsException.
        values[index - 1] = value
    }

    fun bindNull(index: Int) {
        values[index - 1] = null
    }

    fun bindLong(index: Int, value: Long) {
        values[index - 1] = value
    }

    override fun getSql() = sql

    override fun bind(statement: BindableStatement) {
        // Unset slots stay null and bind as NULL; any value that is not a Long must be a String or
        // the cast throws.
        values.forEachIndexed { i, value ->
            when (value) {
                null -> statement.bindNull(i + 1)
                is Long -> statement.bindLong(i + 1, value)
                else -> statement.bindString(i + 1, value as String)
            }
        }
    }

    companion object {
        fun acquire(argCount: Int, sql: String) = SqlQuery(sql, argCount)
    }
}

package data.dialoglog

import data.query.SqlQuery
import java.util.concurrent.Callable

/**
 * Counts rows of the activity-dialog log with one of the two count queries (kind 0: all shows of
 * an activity to a user, kind 1: those since a given time).
 */
class DialogLogQuery(
    private val dao: ActivityDialogLogDao_Impl,
    private val query: SqlQuery,
    private val kind: Int
) : Callable<Int> {
    override fun call(): Int {
        val statement = dao.database.g().writableDatabase.H(query.getSql())
        try {
            query.bind(statement)
            return statement.statement.simpleQueryForLong().toInt()
        } finally {
            statement.close()
        }
    }
}

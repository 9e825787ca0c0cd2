/*
 * Keeps its own typed reference to the SQLiteStatement also given to StatementBase, so update can
 * call executeUpdateDelete and return the number of rows affected.
 */
package db.sqlite;

import android.database.sqlite.SQLiteStatement;

import db.BindableStatement;

/**
 * SQLiteStatement的包装器，它也实现了我们的BindableStatement接口。
 *
 */
public final class SqliteStatementWrapper extends StatementBase implements BindableStatement {
   public final int update() {
      return statement.executeUpdateDelete();
   }

   public final SQLiteStatement statement;

   public SqliteStatementWrapper(SQLiteStatement stmt) {
      super(stmt);
      statement = stmt;
   }
}

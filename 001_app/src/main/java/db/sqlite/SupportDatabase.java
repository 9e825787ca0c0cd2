package db.sqlite;

import android.database.sqlite.SQLiteDatabase;

/**
 * An open SQLite database as the app's statements use it.
 */
public final class SupportDatabase {
   public final SQLiteDatabase delegate;

   public SupportDatabase(SQLiteDatabase delegate) {
      this.delegate = delegate;
   }

   /** Compiles one SQL statement; its ? placeholders are bound before it runs. */
   public SqliteStatementWrapper H(String sql) {
      return new SqliteStatementWrapper(delegate.compileStatement(sql));
   }
}

/*
 * Forwards each bind to the wrapped SQLiteProgram, so indexes start at 1 and follow its rules.
 * close releases the program, and after that the statement can no longer be bound.
 */
package db.sqlite;

import android.database.sqlite.SQLiteProgram;

import java.io.Closeable;

/**
 * A compiled SQLite program whose arguments are bound by their 1-based index.
 */
public class StatementBase implements Closeable {
   private final SQLiteProgram program;

   public StatementBase(SQLiteProgram program) {
      this.program = program;
   }

   /**
    * SQLiteProgram rejects a null value here with IllegalArgumentException; nulls go through
    * bindNull.
    */
   public void bindString(int index, String value) {
      program.bindString(index, value);
   }

   public void bindNull(int index) {
      program.bindNull(index);
   }

   public void bindDouble(int index, double value) {
      program.bindDouble(index, value);
   }

   public void bindLong(int index, long value) {
      program.bindLong(index, value);
   }

   public void bindBlob(int index, byte[] value) {
      program.bindBlob(index, value);
   }

   @Override
   public void close() {
      program.close();
   }
}

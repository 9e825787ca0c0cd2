/*
 * Closeable source of a writable database, with a write-ahead logging switch.
 */
package db;

import db.sqlite.SupportDatabase;

import java.io.Closeable;

public interface DatabaseHelper extends Closeable {
   SupportDatabase getWritableDatabase();

   void setWriteAheadLoggingEnabled(boolean enabled);
}

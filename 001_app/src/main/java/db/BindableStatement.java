/*
 * Binds typed values to positional statement parameters: text, null, double, long and blob.
 */
package db;

import java.io.Closeable;

public interface BindableStatement extends Closeable {
   void bindString(int index, String value);

   void bindNull(int index);

   void bindDouble(int index, double value);

   void bindLong(int index, long value);

   void bindBlob(int index, byte[] value);
}

/*
 * Pairs an SQL string with code that binds its parameters onto a statement.
 */
package db;

public interface SqlBindable {
   void bind(BindableStatement statement);

   String getSql();
}

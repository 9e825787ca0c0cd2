/*
 * Unchecked exception carrying a failure's cause together with the integer id of the callback
 * involved.
 */
package db.sqlite;

public final class CallbackException extends RuntimeException {
   public final Throwable cause;

   public final int callbackId;
   @Override
   public final Throwable getCause() {
      return cause;
   }

    public CallbackException(int callbackId, Throwable cause) {
        super(cause);
        this.callbackId = callbackId;
        this.cause = cause;
    }
}

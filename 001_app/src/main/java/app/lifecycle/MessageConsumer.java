/*
 * Callback contract for code that receives an Android Message.
 */
package app.lifecycle;

import android.os.Message;

public interface MessageConsumer {
    void accept(Message msg);
}

/*
 * Unchecked Android runtime exception carrying only a message string.
 */
package app.lifecycle;

import android.util.AndroidRuntimeException;

public final class WindowRuntimeException extends AndroidRuntimeException {
    public WindowRuntimeException(String str) {
        super(str);
    }
}

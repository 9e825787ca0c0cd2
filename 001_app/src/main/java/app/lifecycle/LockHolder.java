/*
 * Keeps one shared ObjectHolder in a static field for process-wide use.
 */
package app.lifecycle;

import app.ui.ObjectHolder;

public abstract class LockHolder {
    public static final ObjectHolder lock = new ObjectHolder();
}

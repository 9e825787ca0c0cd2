/*
 * Holds a single static, mutable HashMap that any code can share.
 */
package app.cache;

import java.util.HashMap;

public abstract class ObjectCache {
   public static final HashMap cache = new HashMap<>(0);
}

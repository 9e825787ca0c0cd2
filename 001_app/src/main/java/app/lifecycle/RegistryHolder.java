/*
 * Holds one static, untyped HashMap shared by all its users.
 */
package app.lifecycle;

import java.util.HashMap;

public abstract class RegistryHolder {
    public static final HashMap registry = new HashMap<>();
}

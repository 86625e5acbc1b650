/*
 * Holds the key names "nm", "hd" and "it" as one shared TaskDispatcher constant, GROUP_KEYS.
 */
package shape.data;

import app.dispatch.TaskDispatcher;

public abstract class GroupKeys {
    public static final TaskDispatcher GROUP_KEYS = TaskDispatcher.escapeJsonStrings("nm", "hd", "it");
}

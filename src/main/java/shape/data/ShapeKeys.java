/*
 * Holds the key names "nm", "c", "o", "fillEnabled", "r" and "hd" as one shared TaskDispatcher
 * constant, SHAPE_KEYS.
 */
package shape.data;

import app.dispatch.TaskDispatcher;

public abstract class ShapeKeys {
    public static final TaskDispatcher SHAPE_KEYS = TaskDispatcher.escapeJsonStrings("nm", "c", "o", "fillEnabled", "r", "hd");
}

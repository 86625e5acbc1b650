/*
 * Holds a fixed set of the integer codes 1, 2, 4 and 6, built once when the class loads.
 */
package app.constants3;

import app.collections.CollectionUtils;

import java.util.Set;

public abstract class StatusCodes {
    public static final Set statusCodes;

    static {
        Integer[] codes = new Integer[]{1, 2, 4, 6};
        statusCodes = CollectionUtils.toSet(codes);
    }
}

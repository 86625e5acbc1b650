/*
 * Holds a constant set of three delays in milliseconds: 3000, 2000 and 1000.
 */
package app.blackfriday;

import java.util.Set;

public abstract class BlackFridayPopupSeen {

    public static final Set DELAYS_MS = kotlin.collections.ArraysKt.toSet(new Long[]{3000L, 2000L, 1000L});
}

/*
 * Holds two insertion-ordered maps, an ordered pending set and two fixed limits, one on entry
 * count and one on size.
 */
package app.ads3;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class KeyedCache {
    public final LinkedHashMap byKey = new LinkedHashMap();
    public final LinkedHashMap byTime = new LinkedHashMap();
    public final LinkedHashSet pending = new LinkedHashSet();
    public final int maxEntries;
    public final int maxSize;

    /**
     * The constructor takes maxSize before maxEntries, the reverse of the field order.
     */
    public KeyedCache(int maxSize, int maxEntries) {
        this.maxSize = maxSize;
        this.maxEntries = maxEntries;
    }
}

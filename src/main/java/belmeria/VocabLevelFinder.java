/*
 * Linear search of SourceType.all for the first entry whose key equals the given string; it
 * returns null when no entry matches.
 */
package belmeria;

import syrevel.SourceType;

import java.util.Iterator;

public final class VocabLevelFinder {
    public static final SourceType findLevelByKey(String str) {
        Iterator<SourceType> it = SourceType.all.iterator();
        Object next;
        while (true) {
            next = null;
            if (it.hasNext()) {
                next = it.next();
                // Calling equals on the key means a null str never matches, and a null key throws
                // NullPointerException.
                if (((SourceType) next).getKey().equals(str)) {
                    break;
                }
            } else {
                break;
            }
        }
        return (SourceType) next;
    }
}

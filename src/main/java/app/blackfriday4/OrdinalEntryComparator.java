/*
 * Orders map entries by the declaration order of their PushType keys, comparing ordinals. A key of
 * another type fails the cast with ClassCastException, and a null key throws NullPointerException.
 */
package app.blackfriday4;

import app.blackfriday.PushType;
import app.sale2.MathUtils;

import java.util.Comparator;
import java.util.Map;

public final class OrdinalEntryComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        Map.Entry entryA = (Map.Entry) a;
        Map.Entry entryB = (Map.Entry) b;
        return MathUtils.compareInts(((PushType) entryA.getKey()).ordinal(), ((PushType) entryB.getKey()).ordinal());
    }
}

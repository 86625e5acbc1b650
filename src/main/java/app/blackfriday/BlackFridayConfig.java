/*
 * Turns a minutesLeft value into a position in the IndexOffsets lists: one method counts the
 * offsets at or below it, the other finds the index of the last such offset. RANGE is the
 * inclusive range 4 to 7.
 */
package app.blackfriday;

import app.constants.IndexOffsets;

import java.util.Collection;
import java.util.List;
import java.util.ListIterator;

public abstract class BlackFridayConfig {

    public static final kotlin.ranges.IntRange RANGE = new kotlin.ranges.IntRange(4, 7);

    /**
     * Counts every offset in offsetsSecond not above minutesLeft, returning 0 at once for an empty
     * collection; a count that wraps negative throws.
     */
    public static int countAtOrBelow(int minutesLeft) {
        Iterable offsets = (Iterable) IndexOffsets.offsetsSecond;
        boolean isCollection = offsets instanceof Collection;
        int i = 0;
        if (isCollection && ((Collection) offsets).isEmpty()) {
            return 0;
        }
        for (Number number : (Iterable<Number>) offsets) {
            if (minutesLeft >= number.intValue() && ++i < 0) {
                kotlin.collections.CollectionsKt.throwCountOverflow();
                throw null;
            }
        }
        return i;
    }

    /**
     * Scans offsetsFirst from the end; once previous() returns an offset not above minutesLeft,
     * nextIndex() is that offset's index. For [0, 10, 20] and 15 it returns 1; when nothing
     * matches, -1 is clamped to 0.
     */
    public static int lastIndexAtOrBelow(int minutesLeft) {
        List offsets = IndexOffsets.offsetsFirst;
        ListIterator iterator = offsets.listIterator(offsets.size());
        while (true) {
            int nextIndex;
            if (iterator.hasPrevious()) {
                if (minutesLeft < ((Number) iterator.previous()).intValue()) {
                    continue;
                }
                nextIndex = iterator.nextIndex();
            } else {
                nextIndex = -1;
            }
            return nextIndex < 0 ? 0 : nextIndex;
        }
    }
}

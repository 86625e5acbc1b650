/*
 * Orders BlackFridayTalkCue objects by atMs through MathUtils.compareValues; any other argument
 * type fails the cast.
 */
package app.blackfriday;

import app.sale2.MathUtils;

import java.util.Comparator;

public final class CueTimeComparator implements Comparator {
    @Override
    public final int compare(Object t, Object t2) {
        return MathUtils.compareValues(((BlackFridayTalkCue) t).atMs, ((BlackFridayTalkCue) t2).atMs);
    }
}

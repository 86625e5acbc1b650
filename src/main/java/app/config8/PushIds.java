/*
 * Builds two static id tables when the class loads. pushIds pairs each id from two runs of three
 * consecutive integers with a ScheduledNotification, and that notification carries a tag string
 * made from the id. pushIdsLegacy keeps only the first run's three ids, as plain Integers. The
 * abstract class has no instances, so the tables are reached through its static fields.
 */
package app.config8;

import app.collections.CollectionUtils2;
import app.collections.ListUtils;
import app.helpers.StringHelpers;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import java.util.ArrayList;

public abstract class PushIds {

    public static final ArrayList pushIds;
    public static final ArrayList pushIdsLegacy;

    static {
        IntRange range = RangesKt.until(0, 3);

        // sizeOrDefault only sets the initial capacity. The loop below fills the list from the
        // range 0 until 3, adding the base to each value, which gives 118027, 118028 and 118029.
        ArrayList list = new ArrayList<>(CollectionUtils2.sizeOrDefault(range, 10));

        IntIterator iterator = range.iterator();
        while(iterator.hasNext()) {
            list.add(Integer.valueOf(iterator.nextInt() + 118027));
        }

        IntRange range2 = RangesKt.until(0, 3);
        ArrayList list2 = new ArrayList<>(CollectionUtils2.sizeOrDefault(range2, 10));

        IntIterator iterator2 = range2.iterator();
        while(iterator2.hasNext()){
            list2.add(Integer.valueOf(iterator2.nextInt() + 118037));
        }

        // Both runs are merged here, and each id in the merged list is then wrapped in a
        // ScheduledNotification.
        ArrayList union = ListUtils.plus(list2, list);
        ArrayList plus = new ArrayList<>(CollectionUtils2.sizeOrDefault(union, 10));

        int size = union.size();
        int index = 0;
        while(index < size) {
            Object element = union.get(index);
            index++;
            int id = ((Number) element).intValue();
            ScheduledNotification item2 = new ScheduledNotification(id, StringHelpers.concatIntString(id, "com.belmevex.heyjapan.HLW_PUSH."));

            plus.add(item2);
        }
        pushIds = plus;

        IntRange range3 = RangesKt.until(0, 3);
        ArrayList list3 = new ArrayList<>(CollectionUtils2.sizeOrDefault(range3, 10));

        IntIterator iterator4 = range3.iterator();
        while(iterator4.hasNext()){
            list3.add(Integer.valueOf(iterator4.nextInt() + 118027));
        }

        pushIdsLegacy = list3;
    }

}

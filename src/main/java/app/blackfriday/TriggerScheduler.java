/*
 * Works out push trigger times for a sale window. triggerTimes picks source values from the
 * EventWindow by push type, maps them with a fixed time zone and the input, filters them against
 * the window, drops duplicates and sorts them. currentTrigger then takes the latest of those times
 * not after now and returns it only while it is still within four hours. No state is kept between
 * calls.
 */
package app.blackfriday;

import app.ads.factory.MultiLambda;
import app.dispatch9.LambdaDispatcher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.TimeZone;

public final class TriggerScheduler {

    public static final TriggerScheduler INSTANCE = new TriggerScheduler();

    public static final List DEFAULT_SOURCES = kotlin.collections.CollectionsKt.listOf(new PushType[]{PushType.OPEN, PushType.BLACK_FRIDAY, PushType.LAST_DAY});

    /**
     * Returns null when the input has no window or no trigger time is at or before now. The
     * backward scan stops at the first time not after now, which is the latest one only because
     * triggerTimes sorts ascending: for [100, 200] and now 150 it skips 200 and takes 100.
     */
    public static Long currentTrigger(PushType pushType, BlackFridayNotificationInput data) {
        EventWindow window = data.getWindow();
        long now = data.getNowMillis();
        if (window != null) {
            List times = triggerTimes(pushType, data, window);
            ListIterator iterator = times.listIterator(times.size());
            Object candidate;
            do {
                if (!iterator.hasPrevious()) {
                    candidate = null;
                    break;
                }
                candidate = iterator.previous();
            } while (now < ((Number) candidate).longValue());
            Long trigger = (Long) candidate;
            // the latest trigger counts only for four hours after it fired
            if (trigger != null && now < trigger.longValue() + 14400000L) {
                return trigger;
            }
            return null;
        }
        return null;
    }

    /**
     * Chooses sources by the push type's ordinal: 0 uses the start time, 1 the notify-day list, 2
     * the end time and 3 nothing; any other ordinal throws NoWhenBranchMatchedException.
     */
    public static List triggerTimes(PushType pushType, BlackFridayNotificationInput data, EventWindow window) {
        int iOrdinal = pushType.ordinal();
        List times = kotlin.collections.EmptyList.INSTANCE;
        List sources;
        if (iOrdinal != 0) {
            if (iOrdinal != 1) {
                if (iOrdinal != 2) {
                    if (iOrdinal != 3) {
                        throw new kotlin.NoWhenBranchMatchedException();
                    }
                    sources = times;
                } else {
                    sources = kotlin.collections.CollectionsKt.listOf(window.getEndAtSeconds());
                }
            } else {
                sources = window.getNotifyDaysSeconds();
            }
        } else {
            sources = kotlin.collections.CollectionsKt.listOf(window.getStartAtSeconds());
        }
        TimeZone timeZone = TimeZone.getTimeZone("Asia/Ho_Chi_Minh");
        // Maps each source, keeps the values the window-bound filter accepts, then drops
        // duplicates; mapped values [300, 100, 300] that pass the filter become [300, 100].
        ArrayList sorted = (ArrayList) kotlin.sequences.SequencesKt.toMutableList(kotlin.sequences.SequencesKt.distinct(kotlin.sequences.SequencesKt.filter(kotlin.sequences.SequencesKt.map(kotlin.collections.CollectionsKt.asSequence((Iterable) sources), new MultiLambda(16, timeZone, data)),
                (kotlin.jvm.functions.Function1) new LambdaDispatcher(window, 21)::invoke)));
        // Natural-order sort turns [300, 100] into [100, 300], the ascending order currentTrigger
        // relies on.
        kotlin.collections.CollectionsKt.sort(sorted);
        Iterator iterator = sorted.iterator();
        // An empty result stays EmptyList, one element becomes a single-item list, and more are
        // copied into a new ArrayList.
        if (iterator.hasNext()) {
            Object first = iterator.next();
            if (!iterator.hasNext()) {
                times = kotlin.collections.CollectionsKt.listOf(first);
            } else {
                ArrayList copy = new ArrayList<>();
                times = copy;
                copy.add(first);
                while (iterator.hasNext()) {
                    copy.add(iterator.next());
                }
            }
        }
        return times;
    }
}

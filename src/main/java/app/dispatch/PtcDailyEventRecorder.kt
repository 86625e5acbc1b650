package app.dispatch

import app.account.AccountProvider
import app.accountkeys.AccountKeys
import app.ptcdaily.DailyEventUpdate
import app.ptcevent.PtcEvent
import app.ptcevent.PtcKeys
import app.ptcstore.DailyEventStore
import app.ptctracking.DailyEventTracker
import app.timezone.TimeZoneProvider

/**
 * Moved from app.dispatch.AppHelpers checkDailyEvent: records a daily platinum-touchpoint event per account. Nothing in the tree calls it
 * except its orphan compiled continuation app/schedule/PeriodResume.java (named by nothing); AccountProvider, AccountKeys,
 * PtcEvent/PtcKeys, DailyEventStore/DailyEventUpdate, DailyEventTracker and TimeZoneProvider are in no file.
 */
class PtcDailyEventRecorder(val primary: Any?, val secondary: Any?, val state: Any?, val extra: Any?) {

    // Records the daily PTC event for the signed-in account and reports it to the tracker.
    suspend fun checkDailyEvent(event: PtcEvent, timestampMs: Long) {
        val accountKey = AccountKeys.keyFor((state as AccountProvider).accountId())
        // An invalid account key stores nothing and tracks nothing.
        if (!PtcKeys.isValid(accountKey)) {
            return
        }
        // Local day number since the epoch: the zone offset at that instant is added before
        // dividing by 86,400,000. With +7 h, 1,000 ms gives 0; with -7 h it gives -1, because
        // floorDiv rounds down instead of toward zero.
        val dayIndex = Math.floorDiv(
            (extra as TimeZoneProvider).timeZone().getOffset(timestampMs) + timestampMs,
            86400000L
        ).toInt()
        val session = event.session()
        val store = primary as DailyEventStore
        store.update(accountKey, DailyEventUpdate(session, dayIndex, event))
        val tracker = secondary as DailyEventTracker
        val touchpoint = event.touchpoint()
        // The tracker gets true only when the event has no session.
        val firstOfDay = if (session != null) false else true
        tracker.track(touchpoint, timestampMs, firstOfDay)
    }
}

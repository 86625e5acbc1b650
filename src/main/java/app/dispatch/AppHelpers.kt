/*
 * AppHelpers is a general-purpose holder with four untyped slots: each constructor fills them with
 * a different set of collaborators, and each method casts the slots back to the types it expects.
 * A method therefore works only on an instance whose slots hold what that method casts to;
 * otherwise it throws ClassCastException. The methods sync analytics user properties, launch
 * gate-view tracking on a coroutine scope, plan and set streak reminder alarms, order a dependency
 * graph depth-first, release a job or popup, and refresh a ViewPager2's accessibility page
 * actions. The companion's helpers build touchpoint analytics params and keep per-key maps of
 * timestamps.
 */
package app.dispatch

import audio.LogUtil as AppLog
import app.command.CardType
import app.gamification3.GamificationState
import androidx.core.app.NotificationManagerCompat as NotificationSettings
import app.download.TouchpointTracker as PtcAnalytics
import remind.StreakAlarmScheduler
import app.streak.StreakReminderPlan as ReminderPlan
import app.streak.RemindMode
import app.streak.ScheduledReminder
import app.streak.SystemClock2
import app.dispatch13.GamificationRepository as StreakMemoStore
import app.timeofday.TimeOfDay
import app.video.ui.VideoAnalytics
import android.os.SystemClock
import android.util.Pair
import android.widget.PopupWindow
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Build
import androidx.collection.SimpleArrayMap
import androidx.core.util.Pools
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.room.RoomSQLiteQuery
import androidx.viewpager2.widget.ViewPager2
import androidx.media3.common.text.Cue
import androidx.media3.common.util.Log
import androidx.media3.common.util.ParsableBitArray
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.ExoPlayer
import com.google.common.collect.ImmutableList
import com.google.common.collect.Iterables
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.zip.Inflater
import app.activation.SaleBannerHolder
import app.analytics.FirebaseAnalyticsHolder
import app.billing.plan.CallbackBridge
import app.enums.compat.SaleRepositoryImpl
import app.helpers.StringHelpers
import app.delegate.DelegateHandler as TierProvider
import app.blackfriday.PlanTier

class AppHelpers {

    // Shared slots; what each one holds depends on the constructor that was used.
    var primary: Any? = null
    var secondary: Any? = null
    var state: Any? = null
    var extra: Any? = null

    /**
     * Stores the arguments in slot order. This is the form that fits scheduleReminders (memo
     * store, alarm scheduler, notification settings, clock) and updateAccessibilityActions
     * (forward command, backward command, unused, ViewPager2).
     */
    constructor(p0: Any?, p1: Any?, p2: Any?, p3: Any?) {
        this.primary = p0
        this.secondary = p1
        this.state = p2
        this.extra = p3
    }

    // constructor(SourceRepository, MediaRepository, ConfigRepository, CallbackBridge) moved to app.dispatch.MediaSourceConfigSlots (nothing creates it).

    constructor(
        callbackBridge: CallbackBridge,
        tierProvider: TierProvider,
        saleBannerHolder: SaleBannerHolder,
        properties: FirebaseAnalyticsHolder
    ) {
        // The slot order here is what syncAnalyticsUserProperties casts back to: bridge in
        // primary, tier provider in secondary, sale banner holder in state and analytics holder in
        // extra.
        this.primary = callbackBridge
        this.secondary = tierProvider
        this.state = saleBannerHolder
        this.extra = properties
    }

    /**
     * Stores the scope that logGateView launches on and fixes extra to Dispatchers.IO, the context
     * that launch uses; secondary is the tracker that sourceTouchpointParams reads.
     */
    constructor(videoAnalytics: VideoAnalytics, ptcAnalytics: PtcAnalytics, appScope: CoroutineScope) {
        this.primary = videoAnalytics
        this.secondary = ptcAnalytics
        this.state = appScope
        this.extra = Dispatchers.IO
    }

    // constructor(FrameButton, List<MenuOption>, Function1) and showPopup moved to app.dispatch.OptionMenuPopup (nothing creates it).

    /**
     * Kind 6 sets up the dependency-graph slots used by visitDependency and kind 11 two lists.
     */
    constructor(kind: Int) {
        // Kind 6 gives a pool of up to 10 lists, an empty node-to-dependencies map in secondary
        // (read by visitDependency), a list and a set; kind 11 fills only state and extra; any
        // other kind leaves every slot null.
        when (kind) {
            6 -> {
                this.primary = Pools.SimplePool<ArrayList<Any?>>(10)
                this.secondary = SimpleArrayMap<Any?, ArrayList<Any?>>(0)
                this.state = ArrayList<Any?>()
                this.extra = HashSet<Any?>()
            }
            11 -> {
                this.state = ArrayList<Any?>()
                this.extra = ArrayList<Any?>()
            }
            // the other kinds' branch (ExoPlayer DASH's base-URL exclusion list) moved to app.dispatch.DashBaseUrlExclusionList (nothing creates it).
            else -> {}
        }
    }

    // constructor(ConfigHolder, b_2) moved to app.dispatch.DbFlowConfigSlots (nothing creates it).

    constructor()

    /** Slots of the Black Friday push scheduler (BlackFridayNotifyCoroutine), built with the four-slot constructor. */
    val alarmSource: Any? get() = primary
    val eventSource: Any? get() = secondary
    val saleSource: Any? get() = state

    // parse and getCueReplacementBehavior (media3's subtitle parser) moved to app.dispatch.Media3SubtitleParser (nothing creates it).
    // getSystemIdInfo and insertSystemIdInfo (WorkManager's SystemIdInfo queries) moved to app.dispatch.WorkSystemIdInfoQueries (nothing creates it).
    // emitState and awaitAndComplete (DataStore's initial-data read) moved to app.dispatch.DataStoreInitialRead (nothing creates it).
    // pickWeighted and filterUncached (ExoPlayer DASH's base-URL exclusion list) moved to app.dispatch.DashBaseUrlExclusionList (nothing creates it).

    // transition (the Chartboost SDK's video renderable player state machine) moved to app.dispatch.VideoRenderablePlayerStateMachine
    // (nothing creates it). cancelJob below served it and is kept.

    fun cancelJob() {
        // Extra must be null or a Job. Clearing it after cancelling makes a repeated call a no-op.
        val job = extra as Job?
        job?.cancel(null)
        this.extra = null
    }

    /**
     * User tier is "guest" only for a FREE tier whose bridge is not ready; otherwise it is the
     * tier name. is_premium is "false" only when the tier is FREE and the sale repository also
     * reports non-premium. For example, FREE with a ready bridge and a premium repository gives
     * "free" and "true". The cast of extra happens before the try, so a wrong slot there reaches
     * the caller, while failures inside the try are only logged at level 4.
     */
    fun syncAnalyticsUserProperties() {
        val holder = extra as FirebaseAnalyticsHolder
        try {
            val l = secondary as TierProvider
            val san = l.currentTier()
            val s: String = if (san == PlanTier.FREE && !(primary as CallbackBridge).isReady()) {
                "guest"
            } else {
                // This when has no else branch, so it compiles only while these three constants
                // cover PlanTier; a new tier needs a branch here.
                when (san) {
                    PlanTier.FREE -> "free"
                    PlanTier.PREMIUM -> "premium"
                    PlanTier.PLATINUM -> "platinum"
                }
            }
            val a = if (!((state as SaleBannerHolder).saleRepository as SaleRepositoryImpl).isPremium()
                && san == PlanTier.FREE
            ) false else true
            val firebase = holder.analytics
            firebase.setUserProperty("user_tier", s)
            // User properties take strings, so the flag becomes "true" or "false".
            val v4 = "" + a

            firebase.setUserProperty("is_premium", v4)
        } catch (e: Exception) {
            StringHelpers.logWithPrefix(4, "SyncAnalyticsUserProperties failed: ", e.message, "analytics_client")
        }
    }

    // checkDailyEvent moved to app.dispatch.PtcDailyEventRecorder (nothing calls it).

    /**
     * The Platinum pronunciation list's gate view (an instance built with the touchpoint analytics
     * constructor): tracked for [source] under [touchpoint] in the app scope, on the IO dispatcher,
     * so the caller does not wait for it.
     */
    fun logGateView(source: app.command.SentenceSource, touchpoint: CardType) {
        (state as CoroutineScope).launch(extra as kotlin.coroutines.CoroutineContext) {
            app.platinum.pron.PronDetailAnalyticsJob(this@AppHelpers, touchpoint, source, 0).invoke(this)
        }
    }

    companion object {

        @JvmStatic
        suspend fun sourceTouchpointParams(helpers: AppHelpers, touchpoint: CardType): Map<String, Any?> {
            val params = (helpers.secondary as PtcAnalytics).buildUserTierParams()
            val source = touchpoint.key
            return params + mapOf("source" to source, "touchpoint" to source)
        }

        @JvmStatic
        fun putMaxTimestamp(key: Any?, timestampMs: Long, map: HashMap<Any?, Long>) {
            val value = if (map.containsKey(key)) java.lang.Math.max(timestampMs, Util.castNonNull(map[key])) else timestampMs
            map[key] = value
        }

        @JvmStatic
        fun removeExpiredEntries(nowMs: Long, map: HashMap<Any?, Long>) {
            val expiredKeys = ArrayList<Any?>()
            for (entry in map.entries) {
                if (entry.value <= nowMs) {
                    expiredKeys.add(entry.key)
                }
            }
            var i = 0
            while (i < expiredKeys.size) {
                map.remove(expiredKeys[i])
                i++
            }
        }
    }

    // constructor(FrameButton, List<MenuOption>, Function1) and showPopup moved to app.dispatch.OptionMenuPopup (nothing creates it).


    // buildRetrofit and setBaseUrl (Retrofit.Builder's) moved to app.dispatch.RetrofitBuilderDefaults (nothing creates it).


    fun scheduleReminders(gamification: GamificationState) {
        // Updates the notify memo (habit time and streak-loss day), saves it, builds a plan of
        // reminders to set and to cancel, and then applies that plan to the alarm manager.
        val memoStore = primary as StreakMemoStore
        val streakDays = gamification.streak
        // If the default time zone can't be read, the method does nothing at all: no memo is saved
        // and no alarm changes.
        val zone = runCatching { TimeZone.getDefault() }.getOrNull()
        if (zone != null) {
            val nowMs = System.currentTimeMillis()
            val today = (extra as SystemClock2).todayDate()
            val calendar = Calendar.getInstance(zone)
            calendar.timeInMillis = nowMs
            var memo = memoStore.loadNotifyMemo()
            val hour = calendar.get(Calendar.HOUR_OF_DAY)
            val minute = calendar.get(Calendar.MINUTE)
            val lastOpenDate = memo.pendingDay
            // Example: pendingDay is yesterday with a pending time of 7:30, and today's first open
            // is at 9:10. The habit time becomes 7:30 and the pending values become today at 9:10.
            // Later opens on the same day change nothing, and with no earlier pendingDay the habit
            // time is kept.
            if (lastOpenDate != today) {
                // On the first open of a new day, the previous open time becomes the reminder time.
                val hasPreviousOpen = lastOpenDate != null
                memo = memo.copy(
                    habitHour = if (hasPreviousOpen) memo.pendingHour else memo.habitHour,
                    habitMinute = if (hasPreviousOpen) memo.pendingMinute else memo.habitMinute,
                    pendingDay = today,
                    pendingHour = hour,
                    pendingMinute = minute
                )
            }
            val lostDate = memo.streakZeroSince
            // streakZeroSince holds the first day the streak was seen at zero. It stays fixed
            // while the streak remains zero and is cleared once the streak is positive, so the
            // winback check below keys on one loss episode.
            if (streakDays > 0) {
                if (lostDate != null) {
                    memo = memo.copy(streakZeroSince = null)
                }
            } else if (lostDate == null) {
                memo = memo.copy(streakZeroSince = today)
            }
            // Saved before the plan is built, so memo updates persist even when notifications are
            // off or no alarm manager exists.
            memoStore.saveNotifyMemo(memo)
            val notificationsEnabled = (state as NotificationSettings).areNotificationsEnabled()
            val bottleCount = gamification.bottles
            val wateredToday = gamification.todayDone
            val remindHour = memo.habitHour
            val remindMinute = memo.habitMinute
            val nextMidnight = TimeOfDay.nextOccurrence(nowMs, 0, 0, zone)
            val lowBottleDate = memo.lowBottleSentDay
            val lastWinbackDate = memo.winbackSentEpisode
            val streakLostDate = memo.streakZeroSince
            val plan: ReminderPlan
            if (!notificationsEnabled) {
                // With notifications off, nothing is scheduled and every mode is cancelled.
                plan = ReminderPlan(emptyList(), RemindMode.entries.toList())
            } else {
                val scheduled = ArrayList<ScheduledReminder>()
                val hasStreak = streakDays > 0
                // A habit hour outside 0..23 suppresses REMIND and moves the low-bottle reminder
                // to the 20:00 fallback.
                val validRemindTime = remindHour >= 0 && remindHour < 24
                // REMIND fires at the next occurrence of the habit time, only while a streak
                // exists and today's watering isn't done.
                val remindDue = hasStreak && !wateredToday && validRemindTime
                if (remindDue) {
                    val triggerAtMs = TimeOfDay.nextOccurrence(nowMs, remindHour, remindMinute, zone)
                    scheduled.add(ScheduledReminder(RemindMode.REMIND, triggerAtMs))
                }
                // The low-bottle reminder is sent at most once every 7 days.
                val lowBottleAllowed: Boolean
                if (lowBottleDate != null) {
                    val format: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                    format.timeZone = zone
                    // A date that fails to parse leaves daysSince at Int.MAX_VALUE, which allows
                    // the reminder.
                    val lastLowBottleMs = runCatching { format.parse(lowBottleDate)?.time }.getOrNull()
                    var daysSince = Int.MAX_VALUE
                    if (lastLowBottleMs != null) {
                        val todayMs = runCatching { format.parse(today)?.time }.getOrNull()
                        if (todayMs != null) {
                            // Both dates parse to local midnight, and rounding absorbs 23- or
                            // 25-hour days around clock changes. A last send six days ago gives 6
                            // and blocks the reminder; seven days ago gives 7 and allows it.
                            daysSince = Math.round((todayMs - lastLowBottleMs) / 86400000.0).toInt()
                        }
                    }
                    lowBottleAllowed = daysSince >= 7
                } else {
                    lowBottleAllowed = true
                }
                // LOW_BOTTLE is only considered when REMIND isn't due, so the two are never both
                // set. It needs a streak and at most one bottle. This method doesn't update
                // lowBottleSentDay.
                if (!remindDue && hasStreak && bottleCount <= 1 && lowBottleAllowed) {
                    val lowBottleHour = if (!validRemindTime) 20 else remindHour
                    val lowBottleMinute = if (!validRemindTime) 0 else remindMinute
                    val triggerAtMs = TimeOfDay.nextOccurrence(nowMs, lowBottleHour, lowBottleMinute, zone)
                    scheduled.add(ScheduledReminder(RemindMode.LOW_BOTTLE, triggerAtMs))
                }
                // AUTO_WATERED fires one minute after the next local midnight, when a streak
                // exists, today isn't watered and at least one bottle remains.
                if (hasStreak && !wateredToday && bottleCount >= 1 && nextMidnight > nowMs) {
                    scheduled.add(ScheduledReminder(RemindMode.AUTO_WATERED, nextMidnight + 60000L))
                }
                // WINBACK fires 259200000 ms (72 hours) from now, only when the streak is zero and
                // the recorded loss day differs from winbackSentEpisode.
                if (!hasStreak && streakLostDate != null && streakLostDate != lastWinbackDate) {
                    scheduled.add(ScheduledReminder(RemindMode.WINBACK, nowMs + 259200000L))
                }
                val scheduledTypes = LinkedHashSet<RemindMode>()
                for (reminder in scheduled) {
                    scheduledTypes.add(reminder.type)
                }
                // Every mode not planned this run is cancelled, so alarms left from earlier runs
                // don't fire with stale conditions; each mode maps to its own pending intent.
                val cancelled = RemindMode.entries.filter { !scheduledTypes.contains(it) }
                plan = ReminderPlan(scheduled, cancelled)
            }
            val scheduler = secondary as StreakAlarmScheduler
            val alarmManager = scheduler.alarmManager
            for (type in plan.cancelled) {
                // Without an alarm manager, both the cancel loop and the scheduling loop skip
                // every entry silently.
                if (alarmManager != null) {
                    alarmManager.cancel(scheduler.createPendingIntent(type))
                }
            }
            for (reminder in plan.scheduled) {
                val type = reminder.type
                val triggerAtMs = reminder.triggerAtMs
                if (alarmManager == null) {
                    continue
                }
                val intent = scheduler.createPendingIntent(type)
                val result = runCatching {
                    // Type 0 is AlarmManager.RTC_WAKEUP. From API 31, without permission to use
                    // exact alarms, an inexact idle-allowed alarm is set instead. A failure is
                    // logged at level 6 with the mode's branch key and doesn't stop the remaining
                    // reminders.
                    if (Build.VERSION.SDK_INT >= 31 && !alarmManager.canScheduleExactAlarms()) {
                        alarmManager.setAndAllowWhileIdle(0, triggerAtMs, intent)
                    } else {
                        alarmManager.setExactAndAllowWhileIdle(0, triggerAtMs, intent)
                    }
                }
                val error = result.exceptionOrNull()
                if (error != null) {
                    AppLog.log(
                        6,
                        "StreakNotify: \u0111\u1eb7t l\u1ecbch " + type.branchKey + " th\u1ea5t b\u1ea1i - " + error.message,
                        null
                    )
                }
            }
        }
    }

    // awaitAndComplete moved with emitState to app.dispatch.DataStoreInitialRead (nothing creates it).


    // Depth-first topological visit; throws when a cycle is found.
    fun visitDependency(node: Any?, list: ArrayList<Any?>, set: HashSet<Any?>) {
        // The list is the output order, dependencies before dependents, and the set is the current
        // recursion path. A node already emitted returns at once; a node met again on its own path
        // means a cycle, so A→B→A throws while visiting B's dependency A.
        if (list.contains(node)) {
            return
        }
        if (set.contains(node)) {
            throw RuntimeException("This graph contains cyclic dependencies")
        }
        set.add(node)
        @Suppress("UNCHECKED_CAST")
        val list2 = (secondary as SimpleArrayMap<Any?, ArrayList<Any?>>).get(node)
        if (list2 != null) {
            var i = 0
            while (i < list2.size) {
                visitDependency(list2[i], list, set)
                ++i
            }
        }
        // Removing the node only after its dependencies keeps the set to the current path, so
        // shared dependencies aren't taken for cycles. In a diamond where A needs B and C and both
        // need D, the output is D, B, C, A, with D emitted once.
        set.remove(node)
        list.add(node)
    }


    fun dismissPopup() {
        // Same pattern as cancelJob: extra must be null or a PopupWindow, and clearing it makes a
        // repeated call a no-op.
        val popup = extra as PopupWindow?
        popup?.dismiss()
        this.extra = null
    }


    /**
     * Removes all four page actions and then re-adds only those that can move from the current
     * page. With no adapter, zero items or user input disabled, none are left. For three
     * horizontal LTR pages, page 0 gets only page-right and page 2 only page-left.
     */
    fun updateAccessibilityActions() {
        val actionPageBackward = secondary as AccessibilityViewCommand
        val actionPageForward = primary as AccessibilityViewCommand
        val viewPager = extra as ViewPager2
        var actionIdPageBackward = android.R.id.accessibilityActionPageLeft
        ViewCompat.removeAccessibilityAction(viewPager, android.R.id.accessibilityActionPageLeft)
        ViewCompat.removeAccessibilityAction(viewPager, android.R.id.accessibilityActionPageRight)
        ViewCompat.removeAccessibilityAction(viewPager, android.R.id.accessibilityActionPageUp)
        ViewCompat.removeAccessibilityAction(viewPager, android.R.id.accessibilityActionPageDown)
        if (viewPager.adapter != null) {
            val itemCount = viewPager.adapter!!.itemCount
            if (itemCount != 0 && viewPager.isUserInputEnabled) {
                // Orientation 0 is ViewPager2.ORIENTATION_HORIZONTAL and layoutDirection 1 is
                // View.LAYOUT_DIRECTION_RTL. In RTL, forward is page-left and backward is
                // page-right.
                if (viewPager.orientation == 0) {
                    val isRtl = viewPager.layoutDirection == 1
                    val actionIdPageForward = if (isRtl) {
                        android.R.id.accessibilityActionPageLeft
                    } else {
                        android.R.id.accessibilityActionPageRight
                    }
                    if (isRtl) {
                        actionIdPageBackward = android.R.id.accessibilityActionPageRight
                    }
                    if (viewPager.currentItem < itemCount - 1) {
                        ViewCompat.replaceAccessibilityAction(
                            viewPager,
                            AccessibilityActionCompat(actionIdPageForward, null),
                            null,
                            actionPageForward
                        )
                    }
                    if (viewPager.currentItem > 0) {
                        ViewCompat.replaceAccessibilityAction(
                            viewPager,
                            AccessibilityActionCompat(actionIdPageBackward, null),
                            null,
                            actionPageBackward
                        )
                        return
                    }
                } else {
                    // Vertical pagers map forward to page-down and backward to page-up, with no
                    // RTL swap.
                    if (viewPager.currentItem < itemCount - 1) {
                        ViewCompat.replaceAccessibilityAction(
                            viewPager,
                            AccessibilityActionCompat(android.R.id.accessibilityActionPageDown, null),
                            null,
                            actionPageForward
                        )
                    }
                    if (viewPager.currentItem > 0) {
                        ViewCompat.replaceAccessibilityAction(
                            viewPager,
                            AccessibilityActionCompat(android.R.id.accessibilityActionPageUp, null),
                            null,
                            actionPageBackward
                        )
                    }
                }
            }
        }
    }
}

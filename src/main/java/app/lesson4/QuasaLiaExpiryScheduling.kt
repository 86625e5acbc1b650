package app.lesson4

import app.quasalia.ExpiryScheduler
import app.billing.SubscriptionTier
import app.core.ServiceHub
import logging.LogHelper as AppLog
import app.quasalia.ExpiryPushType
import app.quasalia.ExpiryRules
import app.quasalia.QuasaLiaNotificationPlan
import app.platinum.expiry.PlatinumStatusRules
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.TimeZone
import android.app.AlarmManager
import android.app.PendingIntent
import android.os.Build

/**
 * The QuasaLia expiry-push scheduling role of the R8-merged app.lesson4.MultiRoleHolder (kind 1: a
 * ServiceHub and an ExpiryScheduler), moved here because nothing in the tree calls that constructor
 * or scheduleQuasaLia (its only caller is its own compiled frame app.schedule.RangeResume, which
 * nothing creates). The lines are as they stood there.
 */
@Suppress("UNCHECKED_CAST")
class QuasaLiaExpiryScheduling(
    @JvmField val kind: Int,
    @JvmField val primary: Any?,
    @JvmField var secondary: Any?
) {

    constructor(serviceHub: ServiceHub, scheduler: ExpiryScheduler) : this(1, serviceHub, scheduler)

    /**
     * A plan is built only when an anchor exists, the status is active and the tier is not
     * PLATINUM. Otherwise every type lands in toCancel, so all alarms are cleared.
     */
    suspend fun scheduleQuasaLia(now: Long, zone: TimeZone): QuasaLiaNotificationPlan {
        val d = secondary as ExpiryScheduler
        val input = (primary as ServiceHub).loadExpiryInput(now, zone)
        val types = ExpiryPushType.entries
        val anchor = input.state?.anchor
        val plan = if (anchor != null && PlatinumStatusRules.isActive(input.status) &&
            input.tier != SubscriptionTier.PLATINUM
        ) {
            val toSchedule = LinkedHashMap<ExpiryPushType, Long>()
            val pending = LinkedHashSet<ExpiryPushType>()
            for (type in types) {
                if (ExpiryRules.isApplicable(type, input)) {
                    val triggerTime = ExpiryRules.triggerTimeFor(type, anchor, input.referenceTime)
                    // A future trigger is scheduled. A past trigger that is still pending is left
                    // alone: it is neither rescheduled nor cancelled.
                    if (triggerTime > input.nowMillis) {
                        toSchedule[type] = triggerTime
                        continue
                    }
                    if (ExpiryRules.isStillPending(type, anchor, input)) {
                        pending.add(type)
                    }
                }
            }
            // Types neither scheduled nor still pending get their alarms cancelled.
            val toCancel = LinkedHashSet<ExpiryPushType>()
            for (type in types) {
                if (!toSchedule.containsKey(type) && !pending.contains(type)) {
                    toCancel.add(type)
                }
            }
            QuasaLiaNotificationPlan(toSchedule, toCancel)
        } else {
            QuasaLiaNotificationPlan(emptyMap(), types.toSet())
        }
        // Cancels run before schedules, and each cancel sits inside runCatching, so one failing
        // type does not stop the rest.
        for (type in plan.toCancel) {
            val context = d.context
            runCatching {
                val manager = context.getSystemService("alarm") as? AlarmManager
                if (manager != null) {
                    // Cancel and schedule must build the same request code for a type, or the
                    // cancel would not match the alarm set earlier.
                    val requestCode = type.ordinal + 121220
                    val broadcast = PendingIntent.getBroadcast(
                        context, requestCode, d.buildIntent(type, requestCode, false), 201326592
                    )
                    manager.cancel(broadcast)
                }
            }
        }
        for (entry in plan.toSchedule.entries) {
            val n2 = entry.key
            // The delay is measured from `now` and then added to the current wall clock. For
            // example, a trigger 3,600,000 ms after `now` fires an hour from this call; an overdue
            // trigger is clamped to 0 and fires at once.
            var targetTime = entry.value - now
            if (targetTime < 0) targetTime = 0
            val a = d.context
            val systemService = a.getSystemService("alarm")
            val manager = systemService as? AlarmManager ?: continue
            val triggerAt = System.currentTimeMillis() + (if (targetTime < 0) 0 else targetTime)
            // Each notification type owns its own request code.
            val requestCode = n2.ordinal + 121220
            val pendingIntent = PendingIntent.getBroadcast(a, requestCode, d.buildIntent(n2, requestCode, false), 201326592)
            try {
                // On API 31+ without exact-alarm permission, an inexact 600,000 ms window is used
                // instead.
                if (Build.VERSION.SDK_INT >= 31 && !manager.canScheduleExactAlarms()) {
                    manager.setWindow(0, triggerAt, 600000L, pendingIntent)
                } else {
                    manager.setExactAndAllowWhileIdle(0, triggerAt, pendingIntent)
                }
            } catch (e: SecurityException) {
                val failure = runCatching { manager.setWindow(0, triggerAt, 600000L, pendingIntent) }.exceptionOrNull()
                if (failure != null) {
                    AppLog.log(4, "QuasaLiaNotify: đặt ${n2.name} thất bại - ${failure.message}", "QuasaLiaNotify")
                }
            } catch (e: Exception) {
                AppLog.log(4, "QuasaLiaNotify: đặt ${n2.name} thất bại - ${e.message}", "QuasaLiaNotify")
            }
        }
        return plan
    }
}

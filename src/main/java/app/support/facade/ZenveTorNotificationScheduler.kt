package app.support.facade

import android.app.AlarmManager
import android.os.Build
import appcore.OfferRepository
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.CancellationException
import logging.LogHelper
import offermodel.OfferPhase
import offernotify.ZenveTorNotifier
import offerpolicy.OfferPhaseCalculator
import store.ProductType

/**
 * The monthly-offer notification role: schedules the offer alarm and refreshes the stored monthly price (offernotify/offerpolicy/appcore types are not in the tree). Its continuation app/timezone/TimeZoneContinuationA.java calls refreshZenveTorPrice.
 * Moved here from the R8-merged app.support.facade.AppFacade because nothing in the tree creates
 * AppFacade with these collaborators (its only constructor call is the left-out ActivityInjector's
 * generic one) or calls these members. The lines are as they stood there; [first], [second] and
 * [third] are AppFacade's slots.
 */
class ZenveTorNotificationScheduler {

    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    suspend fun scheduleZenveTorNotification(now: Long, zone: TimeZone) {
        val notifier = first as ZenveTorNotifier
        val offer = notifier.activeOffer()
        val settings = notifier.settings
        val shouldNotify = if (offer != null) {
            val done = settings.store.get("monthly_offer_notification_done") as? Boolean
            done != true &&
                !notifier.isSuppressed() &&
                (second as OfferPhaseCalculator).phaseAt(now, zone) != OfferPhase.NONE
        } else {
            false
        }
        // One day after the offer started, moved into the 08:00-22:00 window.
        val notifyAt: Long? = if (offer != null) {
            val calendar = Calendar.getInstance(zone)
            // Adds 24 hours of elapsed time, not a calendar day, so the hour can shift by one
            // across a DST change. Examples: shown at 21:30 stays at 21:30 next day; shown at
            // 23:15 moves to 08:00 the day after that; shown at 03:00 moves to 08:00 the same day.
            calendar.timeInMillis = offer.shownAt + 86400000L
            val hour = calendar.get(Calendar.HOUR_OF_DAY)
            if (hour >= 8 && hour < 22) {
                calendar.timeInMillis
            } else {
                if (hour >= 22) {
                    calendar.add(Calendar.DAY_OF_YEAR, 1)
                }
                calendar.set(Calendar.HOUR_OF_DAY, 8)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                calendar.timeInMillis
            }
        } else {
            null
        }
        if (shouldNotify && notifyAt != null && notifyAt > now) {
            val alarms = notifier.alarms
            val manager = alarms.context.getSystemService("alarm") as? AlarmManager
            if (manager != null) {
                val intent = alarms.pendingIntent()
                try {
                    // From API 31, exact alarms need the user's permission. Without it, the alarm
                    // is allowed to fire within a 10-minute window (600000 ms) after the target.
                    if (Build.VERSION.SDK_INT >= 31 && !manager.canScheduleExactAlarms()) {
                        manager.setWindow(AlarmManager.RTC_WAKEUP, notifyAt, 600000L, intent)
                    } else {
                        manager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, notifyAt, intent)
                    }
                } catch (e: SecurityException) {
                    // If the exact alarm is refused at runtime, a windowed alarm is tried once.
                    // Only that second failure is logged.
                    val failure = runCatching {
                        manager.setWindow(AlarmManager.RTC_WAKEUP, notifyAt, 600000L, intent)
                    }.exceptionOrNull()
                    if (failure != null) {
                        LogHelper.logWithPrefix(
                            4,
                            "MonthlyOfferNotify: \u0111\u1eb7t l\u1ecbch th\u1ea5t b\u1ea1i - ",
                            failure.message,
                            "ZenveTorNotify",
                        )
                    }
                } catch (e: Exception) {
                    LogHelper.logWithPrefix(
                        4,
                        "MonthlyOfferNotify: \u0111\u1eb7t l\u1ecbch th\u1ea5t b\u1ea1i - ",
                        e.message,
                        "ZenveTorNotify",
                    )
                }
            }
            // The price is fetched only when none is stored, and only on the path that schedules a
            // notification.
            val price = settings.store.get("monthly_offer_price") as? String
            if (price == null || price.isBlank()) {
                refreshZenveTorPrice()
            }
            // Returning here keeps the alarm just set. Every other outcome falls through to cancel
            // any pending one.
            return
        }
        notifier.cancel()
    }

    suspend fun refreshZenveTorPrice() {
        var zenveTor: Any? = null
        try {
            val catalog = (third as OfferRepository).loadOffers(ProductType.PREMIUM)
            // Takes the first offer that is not excluded and has a period of 1.
            zenveTor = catalog.offers.firstOrNull { !it.excluded && it.period == 1 }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops. Other failures leave the
            // stored price as it was.
            throw e
        } catch (e: Exception) {
            // A failed lookup leaves the stored price unchanged.
        }
        val offer = catalogOfferOrNull(zenveTor) ?: return
        val notifier = first as ZenveTorNotifier
        notifier.settings.store.put(offer.price, "monthly_offer_price")
    }

    private fun catalogOfferOrNull(value: Any?) = value as store.CatalogOffer?
}

package app.support.facade

import appcore.ReminderPlanner
import app.quasalia.ExpiryScheduler
import gating.PremiumGate
import java.util.TimeZone
import java.util.concurrent.CancellationException
import logging.LogHelper
import reminder.PlannedReminder
import reminder.ReminderType

/**
 * The platinum expiry reminder role (evaluateReminder/handleReminder over ReminderPlanner, PremiumGate, ExpiryScheduler; reminder types are not in the tree). Its continuations app/platinum/ExpiryCheckContinuation.java and ExpiryZoneContinuation.java call them.
 * Moved here from the R8-merged app.support.facade.AppFacade because nothing in the tree creates
 * AppFacade with these collaborators (its only constructor call is the left-out ActivityInjector's
 * generic one) or calls these members. The lines are as they stood there; [first], [second] and
 * [third] are AppFacade's slots.
 */
class ExpiryReminderHandler {

    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    suspend fun evaluateReminder(
        type: ReminderType,
        allowPremium: Boolean,
        now: Long,
        zone: TimeZone,
        isEligible: () -> Boolean,
        onPlanned: (PlannedReminder) -> Boolean,
    ): Boolean {
        // The planner is not consulted at all when the caller reports the reminder as ineligible.
        if (!isEligible()) {
            return false
        }
        // Premium planning needs both the caller's permission and an active gate.
        val premium = allowPremium && (third as PremiumGate).isActive()
        val planner = first as ReminderPlanner
        val planned = planner.plan(type, now, zone, premium) ?: return false
        return onPlanned(planned)
    }

    suspend fun handleReminder(
        type: ReminderType,
        allowPremium: Boolean,
        now: Long,
        zone: TimeZone,
        isEligible: () -> Boolean,
        onPlanned: (PlannedReminder) -> Boolean,
    ): Boolean {
        // A failed evaluation is logged and counted as not handled. The expiry schedule is
        // recomputed either way.
        val handled = try {
            evaluateReminder(type, allowPremium, now, zone, isEligible, onPlanned)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            LogHelper.log(
                4,
                "PlatinumExpiryNotify: x\u1eed l\u00fd " + type.name + " l\u1ed7i - " + e.message,
                "QuasaLiaNotify",
            )
            false
        }
        try {
            (second as ExpiryScheduler).reschedule(now, zone)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            LogHelper.logWithPrefix(
                4,
                "PlatinumExpiryNotify: t\u00ednh l\u1ea1i l\u1ecbch l\u1ed7i - ",
                e.message,
                "QuasaLiaNotify",
            )
        }
        return handled
    }
}

package app.dialog4

/**
 * Decides whether the study reminder preview may be queued on the main screen.
 */
object ReminderConditions {

    /** Queued previews that stand for a purchase offer; while one waits, no reminder is added. */
    @JvmField
    val blockingPreviews: Set<String> = setOf(
        "preview_premium",
        "preview_ecosystem_gift",
        "preview_black_friday_event",
        "preview_monthly_offer",
        "preview_platinum_expiry_before",
        "preview_platinum_expiry_after",
    )

    /**
     * True when the reminder may be queued: nothing blocks it, the screen has been up long
     * enough, at least a minute of use is stored, the study reminder is not switched on yet, the
     * notification reminder has not been settled, and the reminder was neither shown, requested,
     * queued nor suppressed in this session.
     */
    @JvmStatic
    fun shouldShow(
        blocked: Boolean,
        waitedLongEnough: Boolean,
        totalTimeUsage: Long,
        reminderEnabled: Boolean,
        notificationReminderShown: Boolean,
        reminderShown: Boolean,
        reminderRequested: Boolean,
        alreadyQueued: Boolean,
        suppressed: Boolean,
    ): Boolean {
        if (blocked || !waitedLongEnough) return false
        if (totalTimeUsage < 60L || reminderEnabled || notificationReminderShown) return false
        return !reminderShown && !reminderRequested && !alreadyQueued && !suppressed
    }
}

package app.blackfriday

/**
 * The Black Friday pushes. The order matters: TriggerScheduler picks each one's trigger times by
 * ordinal (OPEN from the start, BLACK_FRIDAY from the notify days, LAST_DAY from the end,
 * OFFER_ENDING from none), and [key] marks a push as already sent in the stored state.
 */
enum class PushType(val key: String) {
    OPEN("open"),
    BLACK_FRIDAY("black_friday"),
    LAST_DAY("last_day"),
    OFFER_ENDING("offer_ending"),
    ;

    /**
     * Fires this push now, as a test: BlackFridayNotificationReceiver gets the same broadcast its
     * alarms send (BlackFridayIntentFactory), with the timing checks bypassed.
     */
    fun fire(context: android.content.Context) {
        context.sendBroadcast(notification2.BlackFridayIntentFactory(context).createBlackFridayIntent(this, ordinal, true))
    }

    companion object {
        /** The push whose [key] is [key] (TestModeActivity's bf_fire_push extra); null for none. */
        fun fromKey(key: String?): PushType? = entries.firstOrNull { it.key == key }
    }
}

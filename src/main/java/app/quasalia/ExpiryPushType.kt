package app.quasalia

/** Reminder pushes around premium expiry: seven days before, on the day, and seven days after. */
enum class ExpiryPushType {
    PUSH_7D,
    PUSH_0D,
    PUSH_MINUS_7D;

    /** The splash intent's "type" extra of this push (app.platinum.NotificationTask). */
    val deeplinkType: String get() = "platinum_expiry"

    companion object {
        /** Every push type, in declaration order. */
        @JvmField
        val ALL: List<ExpiryPushType> = entries.toList()

        /** Null for an unknown or missing name. */
        fun findByName(name: String?): ExpiryPushType? = entries.firstOrNull { it.name == name }
    }
}

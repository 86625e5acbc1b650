package app.streak

/**
 * The streak reminders, each scheduled and shown on its own. branchKey names the reminder (in the
 * alarm's action and the analytics); saleKey is the remote-config list its texts come from.
 */
enum class RemindMode(val branchKey: String, val saleKey: String) {
    /** The daily reminder to study. */
    REMIND("remind", "notification_streak_remind"),

    /** The bottle is running low. */
    LOW_BOTTLE("low_bottle", "notification_streak_low_bottle"),

    /** The tree was watered automatically overnight. */
    AUTO_WATERED("auto_watered", "notification_streak_auto_watered"),

    /** Come back after days away. */
    WINBACK("winback", "notification_streak_winback"),
}

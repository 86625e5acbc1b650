package app.quasalia

/** Reminder pushes around premium expiry: seven days before, on the day, and seven days after. */
enum class ExpiryPushType {
    PUSH_7D,
    PUSH_0D,
    PUSH_MINUS_7D
}

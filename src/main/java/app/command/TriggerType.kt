package app.command

/**
 * How a Platinum touchpoint reaches the user. Only cards and popups are counted against the
 * daily caps and can be dismissed; an entry is a plain link or button the user taps.
 */
enum class TriggerType {
    TRIGGER_ENTRY,
    TRIGGER_CARD,
    TRIGGER_POPUP,
}

package app.gamification

import settings.SettingsProvider

/**
 * Moved from app.gamification.SubscriptionHelper resolveMode: applies a settings mode (off/pass/negate/on) to a
 * flag. No constructor takes its settings.SettingsProvider (in no file) and nothing calls it on this class.
 */
class SettingsModeResolver(val primary: Any?) {

    /**
     * The setting's ordinal decides: 0 is always false, 1 passes the value through, 2 negates it,
     * and 3 is always true.
     */
    fun resolveMode(value: Boolean): Boolean {
        return when ((primary as SettingsProvider).settings.mode.ordinal) {
            0 -> false
            1 -> value
            2 -> !value
            3 -> true
            else -> throw NoWhenBranchMatchedException()
        }
    }
}

package app.schedule

import settings.SettingChange
import settings.SettingsState
import throttle.SetCooldownDays
import throttle.ThrottleSettings

/**
 * Moved from [ActionDispatcher] (app.schedule) kinds 0 and 1: settings and throttle edits; nothing in the tree creates them (creators pass
 * kinds 17, 20, 26, 28 and 29). An earlier round had dropped them; the lines stand as they stood in the first commit,
 * with the fields they read as constructor parameters.
 */
class SettingsThrottleEditCallbacks(@JvmField val target: Any?, @JvmField val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        // kind must match the runtime type of target and arg in each branch; any other pairing
        // throws ClassCastException at the first cast.
        when (kind) {
            0 -> {
                val change = target as SettingChange
                val state = arg as SettingsState
                return state.updated(change.value)
            }
            1 -> {
                val command = target as SetCooldownDays
                val settings = arg as ThrottleSettings
                // Negative day counts are clamped, e.g. -3 becomes 0; positive values pass through
                // unchanged.
                return settings.copy(cooldownDays = command.days.coerceAtLeast(0))
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}

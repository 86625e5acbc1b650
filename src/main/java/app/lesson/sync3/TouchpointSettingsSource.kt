package app.lesson.sync3

import app.auth.listeners.ActionSupplier
import app.billing.model.IapConfigEntry
import app.command.PlatinumTouchpointConfig
import app.remote.TouchpointStateStore
import app.tracking2.jsonToInteger
import com.google.gson.JsonArray
import com.google.gson.JsonPrimitive
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

class TouchpointSettingsSource(
    val local: TouchpointStateStore,
    private val tracker: ActionSupplier,
    private val ioDispatcher: CoroutineDispatcher,
) {

    /**
     * This is public so TouchpointResetTask can lock the same mutex.
     */
    val mutex = Mutex()

    /** The dispatcher the settings and the touchpoint state are read and written on. */
    val dispatcher: CoroutineDispatcher
        get() = ioDispatcher

    /** Forgets the stored state of every touchpoint card (TouchpointResetTask mode 1: a default state). */
    suspend fun clearAllCardStates() = TouchpointResetTask(1, this).run()

    /** Resets the card states while keeping the stored items (TouchpointResetTask mode 0: clears the shown milestones). */
    suspend fun resetCardStates() = TouchpointResetTask(0, this).run()

    suspend fun fetchSettings(): PlatinumTouchpointConfig {
        // Remote config is read on ioDispatcher.
        return withContext(ioDispatcher) {
            val source = tracker.invoke() as IapConfigEntry
            // When jsonToInteger yields null, the fallbacks are 1, 3, 7, 3 and 30 respectively.
            val dayMax = source.ptcPopupDayMax.jsonToInteger() ?: 1
            val weekMax = source.ptcPopupWeekMax.jsonToInteger() ?: 3
            val pauseDays = source.ptcDismissPauseDays.jsonToInteger() ?: 7
            val longPauseCount = source.ptcDismissLongCount.jsonToInteger() ?: 3
            val longPauseDays = source.ptcDismissLongDays.jsonToInteger() ?: 30
            val disabledJson = source.ptcDisabled
            // Accepts a JSON array, keeping only its string elements, or a single comma-separated
            // string; any other shape means nothing is disabled.
            val disabledRaw = disabledJson?.let { json ->
                when {
                    json is JsonArray -> json.mapNotNull { element ->
                        if (element is JsonPrimitive && element.isString) {
                            element.asString
                        } else {
                            null
                        }
                    }
                    json is JsonPrimitive && json.isString -> json.asString.split(',')
                    else -> emptyList()
                }
            } ?: emptyList()
            // For example, " Banner, ,POPUP" becomes {"banner", "popup"}.
            val disabled = disabledRaw
                .map { it.trim().lowercase() }
                .filter { it.isNotEmpty() }
                .toSet()
            val variantElement = source.ptcVariant
            // A non-string or blank variant becomes null.
            val variant = if (variantElement is JsonPrimitive && variantElement.isString) {
                variantElement.asString.trim().ifEmpty { null }
            } else {
                null
            }
            PlatinumTouchpointConfig(
                popupDayMax = dayMax,
                popupWeekMax = weekMax,
                pauseDays = pauseDays,
                longPauseCount = longPauseCount,
                longPauseDays = longPauseDays,
                disabled = disabled,
                variant = variant,
            )
        }
    }

    /**
     * How the course pronunciation entry of a question shows (LessonPronunciationViewModel.resolveMode),
     * from the touchpoint settings: HIDDEN while the remote config disables the pronunciation
     * touchpoint, otherwise the mode the settings' variant names (legacy_paywall puts locked
     * questions behind the legacy paywall), or null for the plain entry. Every question of the
     * course gets the same mode.
     */
    suspend fun displayModeFor(key: app.pronunciation3.RedirectInput): syrevel.DisplayMode? {
        val settings = fetchSettings()
        if (app.command.CardType.PRONUNCIATION.key in settings.disabled) return syrevel.DisplayMode.HIDDEN
        return syrevel.DisplayMode.entries.firstOrNull { it.key == settings.variant }
    }
}

package practice

import app.command.CardType
import app.coroutine6.TouchpointEligibilityRepository
import app.lesson.sync3.TouchpointSettingsSource
import app.prefs.PreferencesHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import content.Feature
import deck.EntryRecord

/**
 * ReviewSyncer's prompt gate and entry store. The lesson-complete prompt (the P7 card) may show
 * while it has triggered fewer times on that day than the touchpoint settings' daily popup cap;
 * the entries of an item are kept as JSON in the preferences under the item's id.
 */
class TouchpointPracticeRepository(
    private val eligibility: TouchpointEligibilityRepository,
    private val settings: TouchpointSettingsSource,
    private val preferences: PreferencesHelper,
) : PracticeRepository {

    override suspend fun shouldPrompt(feature: Feature, nowMillis: Long): Boolean =
        eligibility.triggerCount(CardType.P7, nowMillis) < settings.fetchSettings().popupDayMax

    /** [replace] drops the entries saved before under [itemId]; otherwise the new ones are added after them. */
    override suspend fun saveEntries(itemId: String, entries: List<EntryRecord>, replace: Boolean): Boolean {
        val key = ENTRIES_KEY_PREFIX + itemId
        val saved = if (replace) emptyList<EntryRecord>() else {
            (preferences.getValue(key) as? String)?.let { json ->
                runCatching { gson.fromJson<List<EntryRecord>>(json, object : TypeToken<List<EntryRecord>>() {}.type) }.getOrNull()
            }.orEmpty()
        }
        preferences.putValue(gson.toJson(saved + entries), key)
        return true
    }

    private companion object {
        const val ENTRIES_KEY_PREFIX = "practice_entries_"
        val gson = Gson()
    }
}

package history

import app.command.CardType
import app.coroutine6.TouchpointEligibilityRepository
import app.prefs.PreferencesHelper
import app.state.OwnerKeyStore

/**
 * The lesson-complete touchpoint's saved history, kept in the preferences: the finish counts the
 * prompt was shown at, the spoken sentences per owner, the answers to the offers, and the record of
 * the last shown touchpoint (its owner; no course is known when it shows). A shown card also counts
 * as that day's trigger of the touchpoint, which the daily popup cap reads.
 */
class TouchpointPromptHistory(
    private val preferences: PreferencesHelper,
    private val eligibility: TouchpointEligibilityRepository,
) : PromptHistory {

    override suspend fun wasShown(finishedCount: Int): Boolean = finishedCount in shownCounts()

    override suspend fun addSpoken(owner: String, count: Int) {
        val key = SPOKEN_KEY_PREFIX + owner
        preferences.putValue(preferences.getValue(key, 0) + count, key)
    }

    override suspend fun findRecord(): TouchpointRecord? {
        val owner = preferences.getValue(RECORD_OWNER_KEY) as? String ?: return null
        return TouchpointRecord(owner, preferences.getValue(RECORD_COURSE_KEY) as? String)
    }

    override suspend fun applyChoice(level: Int, accepted: Boolean) {
        preferences.putValue(accepted, CHOICE_KEY_PREFIX + level)
    }

    override suspend fun recordTouchpoint(card: CardType, shownAt: Long, touchpoint: Int?) {
        if (touchpoint != null) {
            preferences.putValue((shownCounts() + touchpoint).joinToString(","), SHOWN_COUNTS_KEY)
        }
        preferences.putValue(shownAt, SHOWN_AT_KEY_PREFIX + card.key)
        preferences.putValue(OwnerKeyStore.currentOwnerKey ?: "guest", RECORD_OWNER_KEY)
        preferences.removeValue(RECORD_COURSE_KEY)
        eligibility.evaluateDailyTrigger(card, shownAt, false)
    }

    private fun shownCounts(): Set<Int> =
        (preferences.getValue(SHOWN_COUNTS_KEY) as? String).orEmpty()
            .split(',')
            .mapNotNull { it.trim().toIntOrNull() }
            .toSet()

    private companion object {
        const val SHOWN_COUNTS_KEY = "ptc_p7_prompt_shown_counts"
        const val SPOKEN_KEY_PREFIX = "ptc_spoken_total_"
        const val CHOICE_KEY_PREFIX = "ptc_p7_choice_"
        const val SHOWN_AT_KEY_PREFIX = "ptc_shown_at_"
        const val RECORD_OWNER_KEY = "ptc_p7_record_owner"
        const val RECORD_COURSE_KEY = "ptc_p7_record_course"
    }
}

package ecosystem

import app.prefs.PreferencesHelper
import javax.inject.Inject

/**
 * What the ecosystem gift popup remembers per campaign, under keys made from the campaign name
 * (trimmed, lowercased, spaces to underscores, e.g. " Spring Gift" gives "spring_gift"): when it was
 * last shown ("ecosystem_gift_shown_at_") and whether the user took it ("ecosystem_gift_done_"),
 * the keys the gift check reads.
 */
class EcosystemGiftPopupHelper @Inject constructor(
    private val preferences: PreferencesHelper,
) {
    fun markPopupShown(name: String, now: Long) = preferences.putValue(now, "ecosystem_gift_shown_at_" + keyOf(name))

    /** When the popup of [name] was last shown; 0 when never. */
    fun lastShownAt(name: String): Long = preferences.getValue("ecosystem_gift_shown_at_" + keyOf(name)) as? Long ?: 0L

    /** The user opened the campaign: it is not offered again. */
    fun markDone(name: String) = preferences.putValue(true, "ecosystem_gift_done_" + keyOf(name))

    fun isDone(name: String): Boolean = preferences.getValue("ecosystem_gift_done_" + keyOf(name)) as? Boolean == true

    private fun keyOf(name: String): String = name.trim().lowercase().replace(' ', '_')
}

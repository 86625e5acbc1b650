package app.coroutine6

import android.content.SharedPreferences
import app.blackfriday.PlanTier
import app.command.CardType
import app.command.PlatinumOffer
import app.command.PlatinumTouchpointTierState
import app.purchase.SubscriptionRepository
import app.state.OwnerKeyStore
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Decides when a Platinum touchpoint may show. The user's tier comes from [subscriptions]; the
 * day each touchpoint last triggered, and how many times it triggered that day, are kept in
 * [prefs], keyed by the touchpoint's key. Days are counted in the device's time zone.
 */
class TouchpointEligibilityRepository(
    private val prefs: SharedPreferences,
    private val subscriptions: SubscriptionRepository,
) {

    /**
     * The offer for the current owner: the user's tier and the owner key of the signed-in user.
     * No product price is known here, so the price fields stay empty.
     */
    suspend fun resolveSession(): PlatinumOffer {
        val ownerKey = OwnerKeyStore.currentOwnerKey ?: "guest"
        val tier = resolveTier()
        return PlatinumOffer(tier, null, null, null, ownerKey)
    }

    /** The user's plan tier; FREE when no user is stored. */
    suspend fun resolveTier(): PlanTier = withContext(Dispatchers.IO) {
        val info = subscriptions.getSubscriptionState()
        when {
            info == null -> PlanTier.FREE
            info.isPlatinum -> PlanTier.PLATINUM
            info.isPremium -> PlanTier.PREMIUM
            else -> PlanTier.FREE
        }
    }

    /** Tier, whether a user is stored at all, and whether the user is a guest (not signed in). */
    fun buildState(): PlatinumTouchpointTierState {
        val info = subscriptions.getSubscriptionState()
        val tier = when {
            info == null -> PlanTier.FREE
            info.isPlatinum -> PlanTier.PLATINUM
            info.isPremium -> PlanTier.PREMIUM
            else -> PlanTier.FREE
        }
        return PlatinumTouchpointTierState(tier, info != null, !subscriptions.isSignedIn())
    }

    /**
     * Records that [touchpoint] triggered at [delayMillis] (epoch millis). A trigger on a new day
     * restarts the day's count; [allowTts] marks a trigger that may speak, kept with the day.
     */
    suspend fun evaluateDailyTrigger(touchpoint: CardType, delayMillis: Long, allowTts: Boolean) {
        withContext(Dispatchers.IO) {
            val day = dayIndex(delayMillis, TimeZone.getDefault())
            val count = if (prefs.getLong(dayKey(touchpoint), -1L) == day) prefs.getInt(countKey(touchpoint), 0) else 0
            prefs.edit()
                .putLong(dayKey(touchpoint), day)
                .putInt(countKey(touchpoint), count + 1)
                .putBoolean(ttsKey(touchpoint), allowTts)
                .apply()
        }
    }

    /** How many times [touchpoint] triggered on the day of [nowMillis]. */
    fun triggerCount(touchpoint: CardType, nowMillis: Long): Int {
        val day = dayIndex(nowMillis, TimeZone.getDefault())
        return if (prefs.getLong(dayKey(touchpoint), -1L) == day) prefs.getInt(countKey(touchpoint), 0) else 0
    }

    /** An offer shows to users below Platinum, at most once a day per touchpoint. */
    suspend fun isEligibleForOffer(type: CardType): Boolean {
        if (resolveTier() == PlanTier.PLATINUM) return false
        return withContext(Dispatchers.IO) { triggerCount(type, System.currentTimeMillis()) == 0 }
    }

    /** An attempt may be recorded while the touchpoint has not triggered today. */
    fun canRecord(touchpoint: CardType): Boolean = triggerCount(touchpoint, System.currentTimeMillis()) == 0

    /** The first touchpoint, in [CardType] order, that triggered today; null when none did. */
    suspend fun findPrimaryItem(): CardType? = withContext(Dispatchers.IO) {
        val now = System.currentTimeMillis()
        CardType.ALL.firstOrNull { triggerCount(it, now) > 0 }
    }

    /**
     * Before the daily card launches: it may launch while the user is below Platinum, the
     * server still reports generations left, and today's launches stay under [quota].
     */
    suspend fun preflightDailyBeforeLaunch(type: CardType, quota: Int, serverBiosClear: Int): Boolean {
        if (resolveTier() == PlanTier.PLATINUM) return false
        if (serverBiosClear <= 0) return false
        return withContext(Dispatchers.IO) { triggerCount(type, System.currentTimeMillis()) < quota }
    }

    /**
     * Drops the touchpoint records when the user signs out. With [keepCounts] the day counts stay
     * and only the speech marks go.
     */
    fun shutdown(keepCounts: Boolean) {
        val editor = prefs.edit()
        for (type in CardType.ALL) {
            editor.remove(ttsKey(type))
            if (!keepCounts) editor.remove(dayKey(type)).remove(countKey(type))
        }
        editor.apply()
    }

    private fun dayIndex(millis: Long, zone: TimeZone): Long {
        val cal = Calendar.getInstance(zone)
        cal.timeInMillis = millis
        return cal.get(Calendar.YEAR) * 1000L + cal.get(Calendar.DAY_OF_YEAR)
    }

    private fun dayKey(type: CardType) = "touchpoint_day_" + type.key
    private fun countKey(type: CardType) = "touchpoint_count_" + type.key
    private fun ttsKey(type: CardType) = "touchpoint_tts_" + type.key
}

package app.delegate

import app.auth6.User
import app.card.CardOwnerSource
import app.command.CardType
import app.coroutine.state.ApiResult
import app.coroutine.state.IdleState
import app.dravovex.DravoVexCourseListResult
import app.state.OwnerKeyStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.blackfriday.PlanTier
import app.purchase.PlanTierProvider
import app.session.SessionSource
import com.belmevex.heyjapan.fragment.home.HomeLoginFragment

/**
 * One wrapper around the object its caller hands it; each member casts [delegate] to the type
 * that member needs, so a member meant for another delegate throws ClassCastException.
 */
class DelegateHandler(@JvmField val delegate: Any) {

    /** The wrapped object itself, for callers that cast it to their config type. */
    val config: Any get() = delegate

    /** The signed-in user of the wrapped session, or null when signed out. */
    fun loadState(): User? = (delegate as SessionSource).getCurrentUser()

    /** The same as [loadState]; callers name it either way. */
    fun current(): User? = loadState()

    /** The same as [loadState], under the session's own name. */
    fun getCurrentUser(): User? = loadState()

    /** The voucher-redeem label of the wrapped session's signed-in user (its redeem code), or null (GuestSessionGuardianJob). */
    fun fetchFromRepository(): String? = loadState()?.redeemCode

    /** The plan tier read from the wrapped membership flags. */
    fun currentTier(): PlanTier = (delegate as PlanTierProvider).subscriptionTier

    /** The plan tier covers the P2 card's offer, or the server still reports free generations ([serverBiosClear] > 0): the card shows as unlocked (CardViewModel.freeAccessPolicy, over a PlanTierProvider). */
    fun hasFullFreeAccess(serverBiosClear: Int?): Boolean =
        currentTier() == PlanTier.PLATINUM || (serverBiosClear ?: 0) > 0

    /** The P2 card's owner (CardViewModel.ownerRepository, over a CardOwnerSource): the signed-in owner key, null for a guest. */
    fun getAlphabetId(): String? {
        delegate as CardOwnerSource
        return OwnerKeyStore.currentOwnerKey
    }

    /** The Ultimate Lesson course list with its generation quota: IdleState while it loads, then the request's result. */
    fun createAlphabetFlow(): Flow<ApiResult<DravoVexCourseListResult>> = flow {
        emit(IdleState())
        emit((delegate as CardOwnerSource).courses.fetchCourseList())
    }

    /** The plan tier the [type] card is judged against: the user's tier, the same for every card. */
    suspend fun countImpressions(type: CardType): PlanTier =
        (delegate as CardOwnerSource).eligibility.resolveTier()

    /**
     * The account screen's premium banner: the wrapped HomeLoginFragment passes it to its host
     * through the shared DetailViewModel, the same "premium" route the account menu posts
     * (AccountActivity.navigateTo opens the tier sheet, other hosts get it back as a navigation).
     */
    fun emitEvent() {
        (delegate as HomeLoginFragment).homeViewModel.postTitle("premium")
    }

    /**
     * The Platinum touchpoint test page's fake expiry and alphabet progress (TestModeController,
     * over the test-mode preferences): SetFakeExpiry stores an expiry at 23:00 of today plus
     * offsetDays in the form "expiryAtMillis|termMonths|1 or 0" (lifetime); no offset and no
     * lifetime, or ClearFakeExpiry, removes it. SetAlphaProgress stores the learned characters of
     * its script in a JSON map (a null list drops that script; an empty map removes the key).
     */
    fun handle(command: app.command.Command) {
        val prefs = delegate as app.prefs.PreferencesHelper
        when (command) {
            is app.command.SetFakeExpiry -> {
                val offsetDays = command.offsetDays
                if (offsetDays == null && !command.lifetime) {
                    prefs.removeValue("test_mode_platinum_touchpoint_expiry")
                    return
                }
                val expiry = java.util.Calendar.getInstance().apply {
                    add(java.util.Calendar.DAY_OF_YEAR, offsetDays ?: 0)
                    set(java.util.Calendar.HOUR_OF_DAY, 23)
                    set(java.util.Calendar.MINUTE, 0)
                    set(java.util.Calendar.SECOND, 0)
                    set(java.util.Calendar.MILLISECOND, 0)
                }
                val override = app.quasalia.QuasaLiaTestOverride(expiry.timeInMillis, command.termMonths, command.lifetime)
                prefs.putValue(
                    listOf(
                        override.expiryAtMillis.toString(),
                        override.termMonths?.toString() ?: "",
                        if (override.lifetime) "1" else "0",
                    ).joinToString("|"),
                    "test_mode_platinum_touchpoint_expiry",
                )
            }
            app.command.ClearFakeExpiry -> prefs.removeValue("test_mode_platinum_touchpoint_expiry")
            is app.command.SetAlphaProgress -> {
                val gson = com.google.gson.Gson()
                val stored = prefs.getValue("test_mode_platinum_touchpoint_alpha_progress") as? String
                val type = object : com.google.gson.reflect.TypeToken<Map<String, List<String>>>() {}.type
                val progress = (runCatching { gson.fromJson<Map<String, List<String>>?>(stored, type) }.getOrNull()
                    ?: emptyMap()).toMutableMap()
                val learned = command.learned
                if (learned == null) progress.remove(command.script) else progress[command.script] = learned
                if (progress.isEmpty()) prefs.removeValue("test_mode_platinum_touchpoint_alpha_progress")
                else prefs.putValue(gson.toJson(progress), "test_mode_platinum_touchpoint_alpha_progress")
            }
            else -> Unit
        }
    }
}

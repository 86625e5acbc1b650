package app.delegate

import app.auth6.User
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

    /**
     * The account screen's premium banner: the wrapped HomeLoginFragment passes it to its host
     * through the shared DetailViewModel, the same "premium" route the account menu posts
     * (AccountActivity.navigateTo opens the tier sheet, other hosts get it back as a navigation).
     */
    fun emitEvent() {
        (delegate as HomeLoginFragment).homeViewModel.postTitle("premium")
    }
}

package app.purchase2

import app.purchase.SubscriptionRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds the subscription repository; [cache] reads whether the user is premium from it.
 */
class ReminderRepositoryHolder @Inject constructor(val repository: SubscriptionRepository) {

    /** Whether the user is premium, read from the repository each time it is asked for. */
    val cache: StateFlow<Boolean>
        get() = MutableStateFlow(repository.isPremiumUser())

    /** The paywall gate's state: blocked while the user is already premium. */
    val state: GateState
        get() = GateState(repository.isPremiumUser())

    /** The premium setting the gift filter reads (jalrinia AppHelpers.filterAvailableKinds). */
    val config: GateState
        get() = GateState(repository.isPremiumUser())

    class GateState(private val premium: Boolean) {
        fun isBlocked(): Boolean = premium

        /** Whether the premium tier is on, i.e. already covers the gift. */
        fun isEnabled(): Boolean = premium
    }
}

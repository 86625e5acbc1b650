package card

import app.card.CardViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The result screen's offer load (kind 0): checks whether the P2 card may be shown for the
 * lesson's [percent] and publishes the card, or no card, in the view model's state.
 */
class LoadOfferJob(
    private val owner: CardViewModel,
    private val percent: Int?,
    private val completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.showOffer(owner.checkEligibility(percent))
    }
}

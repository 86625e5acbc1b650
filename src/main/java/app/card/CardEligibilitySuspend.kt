package app.card

import app.blackfriday.PlanTier
import app.touchpoint.CardContent
import app.touchpoint.Touchpoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Case 0 of the R8-merged app.card.OfferViewSuspend, moved here because nothing in the tree creates
 * that case (its only creations are BelmeRiaHubViewModel's case 3, EventBlackFridayTalkFragment's (this, 9)
 * and UnitResultViewModel's named-argument form of another class): shows the card only to its owner and to non-platinum users (CardViewModel). The lines are as they stood
 * there.
 */
class CardEligibilitySuspend(
    private val savedFirst: Any?,
    private val receiver: Any?,
    private val argument: Any?,
    val flag: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCardEligibility()
    }

    // --- case 0: show the card only to its owner and to non-platinum users ---
    private suspend fun runCardEligibility() {
        val viewModel = receiver as CardViewModel
        val gate = viewModel.visibilityGate
        val dispatcher = viewModel.ioDispatcher
        val savedState = viewModel.savedState
        val eligible = gate.evaluate(savedState, CardCheckTask(viewModel, argument as Int?, 0))
        // A dismissed card stops here before any lookup or tracking.
        if (!eligible || savedState.get<Any>("ptc_p2_card_dismissed") == true) {
            return
        }
        val owner = withContext(dispatcher, CardLookupTask(viewModel, 2)) as String
        if (owner != savedState.get<Any>("ptc_p2_card_owner")) {
            return
        }
        if (viewModel.currentPlan() == PlanTier.PLATINUM) {
            return
        }
        // The first impression is recorded only once per saved state
        val shownKey = gate.shownKey as String
        // The shown key, time record and CARD_P2 track happen once per saved state, even when the
        // card is shown again.
        if (savedState.get<Any>(shownKey) != true) {
            savedState[shownKey] = true
            val shownAt = viewModel.clock.now()
            viewModel.scope.launch(block = CardRecordTask(viewModel, shownAt, 3))
            viewModel.analytics.track(Touchpoint.CARD_P2)
        }
        val content = withContext(dispatcher, CardLoadTask(viewModel, 1)) as CardContent
        // The owner is read again after the load because it may change while content loads. The
        // card is published only if it still matches the saved owner.
        val currentOwner = withContext(dispatcher, CardLookupTask(viewModel, 3)) as String
        // A stale owner leaves cardState untouched and publishes nothing.
        if (currentOwner == savedState.get<Any>("ptc_p2_card_owner")) {
            val matching = content.takeIf { it.ownerId == currentOwner }
            val card = matching?.let { com.bumptech.glide.UiHelpers.premiumPriceBadge(it) }
            viewModel.cardState.k(CardUiState(Touchpoint.CARD_P2, card))
        }
    }
}

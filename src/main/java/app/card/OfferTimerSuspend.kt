package app.card

import app.ai.OfferViewedTask
import app.blackfriday.ActiveOfferState
import app.blackfriday.offer.OfferIntroTask
import app.lesson.download2.OfferSessionViewModel
import app.blackfriday.IconState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Case 7 of the R8-merged app.card.OfferViewSuspend, moved here because nothing in the tree creates
 * that case (its only creations are BelmeRiaHubViewModel's case 3, EventBlackFridayTalkFragment's (this, 9)
 * and UnitResultViewModel's named-argument form of another class): resolves the current Black Friday offer and shows its intro once (OfferSessionViewModel). The lines are as they stood
 * there.
 */
class OfferTimerSuspend(
    private val savedFirst: Any?,
    private val receiver: Any?,
    private val argument: Any?,
    val flag: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runOfferTimer()
    }

    // --- case 7: resolve the current offer and show its intro once ---
    private suspend fun runOfferTimer() {
        val viewModel = receiver as OfferSessionViewModel
        val savedState = viewModel.savedState
        val state = viewModel.offerResolver.resolve(System.currentTimeMillis())
        // A non-active offer shows as expired, and the icon is not applied.
        if (state !is ActiveOfferState) {
            viewModel.showExpired()
            return
        }
        viewModel.showOffer(state)
        if (!flag && savedState.get<Any>("bf_offer_intro_done") != true) {
            val introVisible = viewModel.introVisible
            // The intro stays visible when runIntro returns false.
            introVisible.value = !(viewModel.runIntro(true, OfferIntroTask(viewModel, 5)) as Boolean)
        }
        viewModel.applyIcon(argument as IconState?)
        // When flag is set, the view event is neither marked nor sent.
        if (!flag) {
            savedState["bf_offer_view_sent"] = true
            val viewedSignal = viewModel.viewedSignal
            viewModel.scope.launch(block = OfferViewedTask(viewModel, viewedSignal))
        }
    }
}

/*
 * Runs one of two offer actions against the fragment's view model, chosen by mode: 0 acts on the
 * current price state, and any other mode declines the offer. Neither action does anything once
 * the view model reports the offer finished. isClaiming keeps a second claim from starting while
 * one runs.
 */
package app.blackfriday3

import app.callbacks3.ActionCallback
import app.lesson.download2.ChallengeUiEvent
import app.lesson.download2.ChallengeUiHolder
import app.lesson.download2.ClaimEvent
import app.lesson.download2.LoadedPriceState

class OfferStateRunnable(val fragment: IapUpgradeFragment, val mode: Int) :
    ActionCallback {
    override fun execute() {
        when (mode) {
            // Retries loading after an error, or starts the claim once the price is loaded
            0 -> {
                val model = fragment.viewModel
                val state = model.uiState
                if (!model.isFinished) {
                    val e = state.value.price
                    if (e == ChallengeUiHolder) {
                        if (!model.isFinished && state.value.price == ChallengeUiHolder) {
                            model.reloadPrice(null)
                        }
                    } else if (e != ChallengeUiEvent) {
                        // A price that is neither the failed, the loading nor a loaded state is
                        // unexpected and throws.
                        if (e !is LoadedPriceState) throw NoWhenBranchMatchedException()
                        // isClaiming is set before ClaimEvent is sent, so repeated taps send one
                        // event; claimPending marks the claim for the effect handler to resolve.
                        if (!model.isClaiming) {
                            model.isClaiming = true
                            model.claimPending = true
                            model.effects.trySend(ClaimEvent)
                        }
                    }
                }
            }
            else -> {
                val model = fragment.viewModel
                // Declining is ignored while a claim runs; the event is logged before finishOffer.
                if (!model.isFinished && !model.isClaiming) {
                    model.analytics.tracker.logEvent("bf_offer_later", null)
                    model.finishOffer()
                }
            }
        }
    }
}

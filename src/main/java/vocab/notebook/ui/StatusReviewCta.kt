package vocab.notebook.ui

import belmeria.FavoritesContent
import belmeria.BelmeRiaStatusEvent.StartReview as ReviewState
import belmeria.BelmeRiaViewModel5

/** Moved from [Cta] kind 19 (nothing creates it): starts the status review. */
class StatusReviewCta(
    private val receiver: Any?,
) : Function0<Any?> {
    override fun invoke(): Any? {
        invokeCase()
        return Unit
    }

    private fun invokeCase() {
                val vm = receiver as BelmeRiaViewModel5
                val state = vm.uiStateFlow.value as? FavoritesContent ?: return
                // Review opens only when a review pill exists and review is enabled.
                if (state.reviewPill == null || !state.reviewEnabled) return
                val count = state.dueSessionSize
                vm.analytics.trackEvent("vnb_status_review_click", mapOf(Pair("word_count", count)))
                vm.eventChannel.trySend(ReviewState(count))
    }
}

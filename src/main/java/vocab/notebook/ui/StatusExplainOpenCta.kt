package vocab.notebook.ui

import belmeria.FavoritesContent
import belmeria.OpenExplain
import belmeria.BelmeRiaViewModel5

/** Moved from [Cta] kind 18 (nothing creates it): opens the status explain sheet. */
class StatusExplainOpenCta(
    private val receiver: Any?,
) : Function0<Any?> {
    override fun invoke(): Any? {
        invokeCase()
        return Unit
    }

    private fun invokeCase() {
                val vm = receiver as BelmeRiaViewModel5
                // Status actions do nothing unless the screen is showing FavoritesContent.
                val state = vm.uiStateFlow.value as? FavoritesContent ?: return
                vm.analytics.trackEvent("vnb_status_explain_open", emptyMap())
                vm.eventChannel.trySend(OpenExplain(state.masteredCountText))
    }
}

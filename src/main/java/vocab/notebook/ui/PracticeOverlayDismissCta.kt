package vocab.notebook.ui

import belmeria.BelmeRiaPracticeViewModel

/** Moved from [Cta] kind 1 (nothing creates it): dismisses the practice overlay. */
class PracticeOverlayDismissCta(
    private val receiver: Any?,
) : Function0<Any?> {
    override fun invoke(): Any? {
        invokeCase()
        return Unit
    }

    private fun invokeCase() {
            (receiver as BelmeRiaPracticeViewModel).dismissOverlay(false)
    }
}

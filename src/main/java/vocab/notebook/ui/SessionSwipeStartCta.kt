package vocab.notebook.ui

import belmeria.BelmeRiaSessionUiState
import belmeria.BelmeRiaViewModel4

/** Moved from [Cta] kind 3 (nothing creates it): marks the session state as swiping. */
class SessionSwipeStartCta(
    private val receiver: Any?,
) : Function0<Any?> {
    override fun invoke(): Any? {
        invokeCase()
        return Unit
    }

    private fun invokeCase() {
                // The flag is set on the state of the view model reached through
                // ctaHandler.owner(), which must also be a BelmeRiaViewModel4.
                val alwaysLog = ((receiver as BelmeRiaViewModel4).ctaHandler.owner().viewModel as BelmeRiaViewModel4).state
                while (true) {
                    val current = alwaysLog.value as BelmeRiaSessionUiState
                    if (alwaysLog.compareAndSet(
                            current,
                            current.copy(
                                isSwiping = true
                            )
                        )
                    ) break
                }
    }
}

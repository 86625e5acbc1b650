package vocab.notebook.ui

import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaSlashRecallView

/**
 * Moved from [BelmeRiaActionInvoker] kind 10 (nothing in the tree creates it): the slash recall view's streak reset (BelmeRiaSlashRecallView.resetStreak/DEFAULT_COUNT).
 * The lines stand as they stood there; the bound receiver and the kind are constructor parameters.
 */
class SlashRecallResetAction(private val receiver: Any?, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            10 -> {
                val receiver = this.receiver as BelmeRiaSlashRecallView
                val defaultCount = BelmeRiaSlashRecallView.DEFAULT_COUNT
                receiver.resetStreak()
                Unit
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}

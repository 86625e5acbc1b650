// Moved from SessionDeferredAction kind 28: nothing creates this kind.
package app.collector

import belmeria.BelmeRiaAddWordsViewModel

/**
 * The add-words screen's pending action cleared from its saved state (BelmeRiaAddWordsViewModel,
 * which no screen in the tree obtains). The lines are as they stood there.
 */
class AddWordsPendingClearAction(
    private val receiver: Any?,
) : Function0<Any> {
    override fun invoke(): Any {
        val unit = Unit
        return run {
                val o = receiver as BelmeRiaAddWordsViewModel
                o.savedStateHandle.remove<Any>("vocab_notebook_add_words_pending")
                unit
        }
    }
}

package app.platinum2

import com.belmevex.heyjapan.adapter.conversation.VocabularyConversationAdapter

/**
 * Moved from ClickDispatcher actionType 25: it read the vocabulary conversation adapter's word listener
 * (and did nothing with it). Nothing in the tree creates ClickDispatcher with 25 (its only creator,
 * VocabularyConversationAdapter, is constructed by nothing and left out). The lines are as they stood there.
 */
class VocabularyWordListenerClick(val target: Any) {
    fun onClick() {
        when (25) {
            25 -> {
                val wordListener = (target as VocabularyConversationAdapter).wordListener
            }

        }
    }
}

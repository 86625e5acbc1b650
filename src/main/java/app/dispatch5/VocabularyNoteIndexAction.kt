package app.dispatch5

import com.belmevex.heyjapan.adapter.conversation.VocabularyConversationAdapter

/**
 * Moved from TaggedListener kind 8: a tap on a vocabulary row's note icon passed the row index to the
 * vocabulary conversation adapter's click listener. Nothing in the tree creates TaggedListener with 8
 * (its only creator, VocabularyNoteClickListener, is left out with VocabularyConversationAdapter).
 * The lines are as they stood there.
 */
class VocabularyNoteIndexAction(val owner: Any, val arg: Int) {
    fun execute() {
        when (8) {
            8 -> (owner as VocabularyConversationAdapter).clickListener?.onIndexSelected(arg)
        }
    }
}

package app.callback

import com.belmevex.heyjapan.adapter.conversation.VocabularyConversationAdapter

/**
 * Moved from MultiActionTask kind 19: it handed a non-empty link (with a non-empty session id) to the
 * vocabulary conversation adapter's save listener. Nothing in the tree creates MultiActionTask with 19
 * (its only creator, VocabularyMoreClickListener, is left out with VocabularyConversationAdapter).
 * The lines are as they stood there.
 */
class VocabularySaveLinkAction(
    @JvmField val target: Any?,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) {
    fun execute() {
        when (19) {
            19 -> {
                val adapter = target as VocabularyConversationAdapter
                val link = first as String
                val sessionId = second as String
                // The link is forwarded only when both the link and the session id are non-empty.
                if (link.isNotEmpty() && sessionId.isNotEmpty()) {
                    val listener = adapter.saveListener
                    listener?.onResult(link)
                }
            }
        }
    }
}

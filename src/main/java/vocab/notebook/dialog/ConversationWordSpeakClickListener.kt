package vocab.notebook.dialog

import android.view.View
import com.belmevex.heyjapan.adapter.conversation.VocabularyConversationAdapter
import com.belmevex.heyjapan.fragment.conversation.ConversationWordListener
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject
import com.belmevex.heyjapan.new_jlpt.utils.SpeakTextHelper

/** Moved from [AdapterCallback] kind 5 (nothing creates it): speaks the tapped conversation word. */
class ConversationWordSpeakClickListener(
    val target: Any,
    val index: Int,
) : View.OnClickListener {
    override fun onClick(
        view: View,
    ) {
                val listener = (target as VocabularyConversationAdapter).wordListener
                if (listener != null) {
                    val fragment = (listener as ConversationWordListener).fragment
                    // Speaks only while the fragment has a context and the word is non-null and
                    // non-empty.
                    if (
                        fragment.context != null &&
                        fragment.words[index].word != null &&
                        !fragment.words[index].word.isEmpty()
                    ) {
                        SpeakTextHelper.speakWithListener(
                            fragment.activity,
                            fragment.words[index].word,
                            null,
                        )
                    }
                }
                return
    }

    /**
     * Always creates a kind 5 listener. The word argument is not stored.
     */
    constructor(
        adapter: VocabularyConversationAdapter,
        word: TheoryWordLessonObject.Theorize.Word,
        index: Int,
    ) : this(
        adapter,
        index,
    )
}

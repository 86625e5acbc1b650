package app.conversation.adapter;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.belmevex.heyjapan.adapter.conversation.VocabularyConversationAdapter;
import com.belmevex.heyjapan.adapter.conversation.VocabularyConversationAdapter$MyViewHolder;
import com.belmevex.heyjapan.fragment.conversation.ConversationFragmentListener;
import com.belmevex.heyjapan.new_jlpt.model.Result;
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject;
import com.belmevex.heyjapan.new_jlpt.utils.SpeakTextHelper;

/**
 * Moved from AnswerOptionClickListener kind 0: it spoke the first result text of a vocabulary word
 * through the owning fragment's activity. Nothing in the tree creates AnswerOptionClickListener with
 * 0 (its only creator, VocabularyConversationAdapter, is constructed by nothing). The lines are as
 * they stood there.
 */
public final class VocabularyWordSpeakListener implements View.OnClickListener {
    public final int mode;
    public final Object owner;
    public final boolean playable;
    public final Object item;

    /**
     * Mode 0. pos and holder are not stored.
     */
    public VocabularyWordSpeakListener(VocabularyConversationAdapter adapter, boolean playable, TheoryWordLessonObject.Theorize.Word word, int pos, VocabularyConversationAdapter$MyViewHolder holder) {
        this.mode = 0;
        this.owner = adapter;
        this.playable = playable;
        this.item = word;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                VocabularyConversationAdapter adapter = (VocabularyConversationAdapter) owner;
                TheoryWordLessonObject.Theorize.Word wordObj = (TheoryWordLessonObject.Theorize.Word) item;
                final ConversationFragmentListener listener = adapter.fragmentListener;
                // Speaks only when playable and a fragment listener is set.
                if (listener != null && playable) {
                    // get(0) requires the word to have at least one result; otherwise it throws.
                    Result r = (Result) wordObj.getResults().get(0);
                    if (r.getContentResult() != null && !r.getContentResult().trim().isEmpty()) {
                        String _text = r.getContentResult();
                        Fragment f = listener.fragment;
                        // A fragment not attached to an activity skips speech.
                        if (f.getActivity() != null) {
                            SpeakTextHelper.speakWithListener(f.getActivity(), _text, null);
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
    }
}

/*
 * Serves two roles for a conversation row. As an ActionCallback it asks the adapter's record
 * listener to start the microphone. As a ResultListener it matches returned text against the row's
 * grammar entries and shows the first match in the practice activity. The row's content is found
 * by position in the activity's contentList, reached through adapter.listener.
 */
package app.conversation.adapter;

import app.callbacks3.ActionCallback;
import app.callbacks3.ResultListener;
import app.callbacks3.IdTextCallback;
import app.conversation.PracticeListener;

import com.belmevex.heyjapan.activity.conversation.PracticeConversationActivity;
import com.belmevex.heyjapan.adapter.conversation.PracticeConversationAdapter;
import com.belmevex.heyjapan.model.conversation.ObjectUnitConversation;
import com.belmevex.heyjapan.utils.helper.StringHelper;

import java.util.List;

public final class GrammarPlaybackCallback implements ResultListener, ActionCallback {
    // Selects which action execute() runs.
    public final int type;
    public final PracticeConversationAdapter adapter;
    public final int position;

    public GrammarPlaybackCallback(PracticeConversationAdapter adapter, int position, int type) {
        this.type = type;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onRequestComplete(String text, String furigana, String hiragana) {
        PracticeListener practiceListener = adapter.listener;
        if (practiceListener != null) {
            PracticeConversationActivity pcs = practiceListener.activity;
            // A missing content list, or a position at or past its end, shows nothing.
            if (pcs.contentList != null && position < pcs.contentList.size()) {
                List<ObjectUnitConversation.Grammar> grammarList = pcs.contentList.get(position).getGrammar();
                if (grammarList != null && !grammarList.isEmpty()) {
                    // Each entry is tried against text, then furigana, then hiragana, and the loop
                    // stops at the first entry matching any of them, so earlier entries win. Only
                    // the stored value is trimmed; the three arguments are compared as passed.
                    for (ObjectUnitConversation.Grammar g : grammarList) {
                        if (g.getValue().trim().equals(text)) {
                            // On a text match with non-empty furigana, the shown content joins the
                            // trimmed text and trimmed furigana through
                            // StringHelper.stringToFurigana. Furigana and hiragana matches show
                            // the stored value unchanged.
                            String content = !furigana.isEmpty() ? StringHelper.stringToFurigana(text.trim(), furigana.trim()) : text;
                            pcs.showGrammar(content, g.getGrammar(), g.getExplainGrammar());
                            break;
                        } else if (g.getValue().trim().equals(furigana)) {
                            pcs.showGrammar(g.getValue(), g.getGrammar(), g.getExplainGrammar());
                            break;
                        } else if (g.getValue().trim().equals(hiragana)) {
                            pcs.showGrammar(g.getValue(), g.getGrammar(), g.getExplainGrammar());
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void execute() {
        // Type 1 and every other type send the same "micro_start" command, and nothing happens
        // without a record listener.
        switch (type) {
            case 1: {
                final IdTextCallback listener = adapter.recordListener;
                if (listener != null) {
                    listener.onIdChanged(position, "micro_start");
                }
                break;
            }
            default: {
                final IdTextCallback listener = adapter.recordListener;
                if (listener != null) {
                    listener.onIdChanged(position, "micro_start");
                }
                break;
            }
        }
    }
}

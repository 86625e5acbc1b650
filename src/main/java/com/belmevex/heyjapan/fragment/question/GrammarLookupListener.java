/*
 * Receives a looked-up word as text, reading and alternative form. When the current content has
 * grammar entries, it reports the first matching entry to the hosting activity through onTyping,
 * with the grammar and its explanation. Entries are tried in list order, and within each entry the
 * text is tried before the reading and the alternative. So an earlier entry that matches only the
 * reading wins over a later entry that matches the text.
 */
package com.belmevex.heyjapan.fragment.question;

import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.model.lesson.LessonJSONObject;
import com.belmevex.heyjapan.utils.helper.StringHelper;

import app.callbacks3.ChatEventListener;
import app.callbacks3.ResultListener;

import java.util.Iterator;
import java.util.List;

public final class GrammarLookupListener implements ResultListener {
    public final QuestionContentView explainHost;

    public GrammarLookupListener(QuestionContentView questionContentView) {
        this.explainHost = questionContentView;
    }

    @Override
    public final void onRequestComplete(String text, String reading, String alternative) {
        final QuestionContentView contentView = this.explainHost;
        final BaseActivity baseActivity = contentView.activityCallback;
        List<LessonJSONObject.Grammar> grammar = contentView.content.getGrammar();
        // Content without grammar reports nothing.
        if (grammar == null || grammar.isEmpty()) {
            return;
        }
        Iterator<LessonJSONObject.Grammar> it = grammar.iterator();
        while (it.hasNext()) {
            LessonJSONObject.Grammar next = it.next();
            // Only the first match is reported; each branch returns at once.
            if (PracticeHelpers.matchesGrammar(next, text)) {
                // With a reading, the text is shown with furigana built from the trimmed text and
                // reading; reading must not be null here.
                if (!reading.isEmpty()) {
                    String furiganaText = StringHelper.stringToFurigana(text.trim(), reading.trim());
                    ((ChatEventListener) baseActivity).onTyping(furiganaText, next.getGrammar(), next.getExplainGrammar());
                    return;
                }
                ((ChatEventListener) baseActivity).onTyping(text, next.getGrammar(), next.getExplainGrammar());
                // For a match on the reading or the alternative below, the entry's own value is
                // shown instead of the looked-up string.
                return;
            } else if (PracticeHelpers.matchesGrammar(next, reading)) {
                ((ChatEventListener) baseActivity).onTyping(next.getValue(), next.getGrammar(), next.getExplainGrammar());
                return;
            } else if (PracticeHelpers.matchesGrammar(next, alternative)) {
                ((ChatEventListener) baseActivity).onTyping(next.getValue(), next.getGrammar(), next.getExplainGrammar());
                return;
            }
        }
    }
}

/*
 * Checks recognised text against the grammar entries of the fragment's content and forwards the
 * first match to the activity through ChatEventListener.onTyping. Entries are tried in list order,
 * each against origin, then reading, then meaning. An origin match sends origin with its reading
 * applied through stringToFurigana, or plain origin when reading is empty. A reading or meaning
 * match sends the entry's own value, and with no match or no grammar nothing is sent.
 */
package com.belmevex.heyjapan.fragment.question;

import app.callbacks3.ChatEventListener;
import app.callbacks3.ResultListener;

import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.model.lesson.LessonJSONObject;
import com.belmevex.heyjapan.utils.helper.StringHelper;

import java.util.Iterator;
import java.util.List;

public final class WritingGrammarCallback implements ResultListener {
    
    public final QuestionView7 fragment;

    public WritingGrammarCallback(QuestionView7 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRequestComplete(String origin, String reading, String meaning) {
        QuestionView7 fragment = this.fragment;
        // The activity is cast to ChatEventListener when a match is sent; an activity without that
        // interface throws ClassCastException.
        BaseActivity callback = fragment.callback;
        List<LessonJSONObject.Grammar> grammars = fragment.content.getGrammar();
        if (grammars != null && !grammars.isEmpty()) {
            Iterator<LessonJSONObject.Grammar> iterator = grammars.iterator();
            LessonJSONObject.Grammar grammar;
            while (true) {
                if (!iterator.hasNext()) {
                    return;
                }
                grammar = iterator.next();
                if (PracticeHelpers.matchesGrammar(grammar, origin)) {
                    String value;
                    // An empty reading sends origin unchanged; otherwise both are trimmed before
                    // being combined.
                    if (reading.isEmpty() == false) {
                        value = StringHelper.stringToFurigana(origin.trim(), reading.trim());
                    } else {
                        value = origin;
                    }
                    ((ChatEventListener) callback).onTyping(value, grammar.getGrammar(), grammar.getExplainGrammar());
                }
                else {
                    if (PracticeHelpers.matchesGrammar(grammar, reading)) {
                        // A break leaves the loop with grammar still set to the matching entry, so
                        // the send after the loop uses that entry's value.
                        break;
                    }
                    if (PracticeHelpers.matchesGrammar(grammar, meaning)) {
                        break;
                    }
                    continue;
                }
                // Returning right after the origin-match send ensures at most one onTyping call
                // per result.
                return;
            }
            ((ChatEventListener) callback).onTyping(grammar.getValue(), grammar.getGrammar(), grammar.getExplainGrammar());
        }
    }
}

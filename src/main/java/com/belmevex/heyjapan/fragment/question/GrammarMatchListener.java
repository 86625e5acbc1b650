/*
 * Reacts to a finished lookup of a word, its kana and its romaji by finding the first grammar
 * entry in the owner's lesson content that matches any of the three. It passes that entry's
 * display text, grammar and explanation to the owner's activity through onTyping, and casts the
 * activity to ChatEventListener, so the activity must implement it.
 */
package com.belmevex.heyjapan.fragment.question;

import app.callbacks3.ChatEventListener;
import app.callbacks3.ResultListener;

import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.model.lesson.LessonJSONObject;
import com.belmevex.heyjapan.utils.helper.StringHelper;

import java.util.List;

public final class GrammarMatchListener implements ResultListener {

    public final QuestionView6 owner;

    public GrammarMatchListener(QuestionView6 owner) {
        this.owner = owner;
    }

    @Override
    public final void onRequestComplete(String word, String kana, String romaji) {
        QuestionView6 pv = this.owner;
        BaseActivity activity = pv.listener;

        List<LessonJSONObject.Grammar> grammarList = pv.content.getGrammar();
        // With no grammar list, or an empty one, nothing is reported.
        if (grammarList == null || grammarList.isEmpty()) {
            return;
        }
        for (LessonJSONObject.Grammar g : grammarList) {
            // Each entry is tried against the word first, then kana, then romaji. A word match
            // shows the word with furigana when kana is non-empty; the other matches show the
            // entry's own value.
            if (PracticeHelpers.matchesGrammar(g, word)) {
                ((ChatEventListener) activity).onTyping(
                        !kana.isEmpty() ? StringHelper.stringToFurigana(word.trim(), kana.trim()) : word,
                        g.getGrammar(),
                        g.getExplainGrammar()
                );
                break;
            } else if (PracticeHelpers.matchesGrammar(g, kana)) {
                ((ChatEventListener) activity).onTyping(g.getValue(), g.getGrammar(), g.getExplainGrammar());
                break;
            } else if (PracticeHelpers.matchesGrammar(g, romaji)) {
                ((ChatEventListener) activity).onTyping(g.getValue(), g.getGrammar(), g.getExplainGrammar());
                break;
            }
        }
    }
}

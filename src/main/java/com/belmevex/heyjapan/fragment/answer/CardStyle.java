package com.belmevex.heyjapan.fragment.answer;

import app.callbacks3.ResultListener;

import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.model.lesson.LessonJSONObject;
import com.belmevex.heyjapan.utils.helper.StringHelper;

import java.util.List;

/**
 * AnswerFragment2's word callback (the sentence words built in addSentenceViews): shows the first
 * grammar entry of the question that matches the tapped word, its kana or its romaji, as
 * AnswerFragment4's GrammarMatcher does for that screen.
 */
public final class CardStyle implements ResultListener {
    public final AnswerFragment2 fragment;

    public CardStyle(AnswerFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRequestComplete(String word, String kana, String romaji) {
        AnswerFragment2 f = fragment;
        // Nothing is shown while the host activity (listener) is not attached.
        if (f.listener == null) return;
        List<LessonJSONObject.Grammar> grammar = f.content.getGrammar();
        if (grammar == null || grammar.isEmpty()) return;
        for (LessonJSONObject.Grammar entry : grammar) {
            if (PracticeHelpers.matchesGrammar(entry, word)) {
                String text = word;
                if (!kana.isEmpty()) {
                    text = StringHelper.stringToFurigana(word.trim(), kana.trim());
                }
                f.listener.showGrammar(text, entry.getGrammar(), entry.getExplainGrammar());
                return;
            } else if (PracticeHelpers.matchesGrammar(entry, kana) || PracticeHelpers.matchesGrammar(entry, romaji)) {
                f.listener.showGrammar(entry.getValue(), entry.getGrammar(), entry.getExplainGrammar());
                return;
            }
        }
    }
}

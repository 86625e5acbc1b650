/*
 * Given the text, kana and romaji of a word, finds the first grammar entry in the
 * QuestionFragment2's content that matches any of them. It passes that entry's grammar and
 * explanation to the fragment's listener. It returns early when there is no grammar list or no
 * listener.
 */
package com.belmevex.heyjapan.fragment.answer;

import app.callbacks3.ResultListener;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;
import com.belmevex.heyjapan.model.lesson.LessonJSONObject;
import com.belmevex.heyjapan.utils.helper.StringHelper;

import java.util.Iterator;
import java.util.List;

public final class GrammarExplainListener implements ResultListener {
    public final QuestionFragment2 fragment;

    public GrammarExplainListener(QuestionFragment2 questionFragment2) {
        this.fragment = questionFragment2;
    }

    @Override // app.callbacks3.ResultListener
    public final void onRequestComplete(String text, String kana, String romaji) {
        List<LessonJSONObject.Grammar> grammar = this.fragment.content.getGrammar();
        if (grammar == null || grammar.isEmpty() || this.fragment.listener == null) {
            return;
        }
        Iterator<LessonJSONObject.Grammar> it = grammar.iterator();
        // The first matching entry wins. For each entry, the text is tried before the kana, and
        // the kana before the romaji.
        while (it.hasNext()) {
            LessonJSONObject.Grammar next = it.next();
            if (PracticeHelpers.matchesGrammar(next, text)) {
                // A text match is shown with its kana as furigana when kana is present. A kana or
                // romaji match is shown using the entry's own value instead.
                if (!kana.isEmpty()) {
                    text = StringHelper.stringToFurigana(text.trim(), kana.trim());
                }
                this.fragment.listener.showGrammar(text, next.getGrammar(), next.getExplainGrammar());
                return;
            } else if (PracticeHelpers.matchesGrammar(next, kana)) {
                this.fragment.listener.showGrammar(next.getValue(), next.getGrammar(), next.getExplainGrammar());
                return;
            } else if (PracticeHelpers.matchesGrammar(next, romaji)) {
                this.fragment.listener.showGrammar(next.getValue(), next.getGrammar(), next.getExplainGrammar());
                return;
            }
        }
    }
}

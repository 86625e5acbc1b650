/*
 * Receives three strings when a request completes and shows the first grammar entry of the
 * AnswerFragment4's content that matches any of them, through the host's showGrammar.
 */
package com.belmevex.heyjapan.fragment.answer;

import app.callbacks3.ResultListener;

import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;
import com.belmevex.heyjapan.model.lesson.LessonJSONObject;
import com.belmevex.heyjapan.utils.helper.StringHelper;

import java.util.List;

public final class GrammarMatcher implements ResultListener {
    public final AnswerFragment4 fragment;

    public GrammarMatcher(AnswerFragment4 answerFragment4) {
        fragment = answerFragment4;
    }

    /**
     * Entries are checked in list order, and within each entry the first string is tried before
     * the second and third. So an earlier entry that matches only the third string beats a later
     * one that matches the first. A match on the first string shows that string, converted to
     * furigana with the second string when the second is non-empty. A match on the second or third
     * shows the entry's own value, and no match shows nothing.
     */
    @Override
    public final void onRequestComplete(String str, String str2, String str3) {
        AnswerFragment4 answerFragment4 = fragment;
        // The host AnswerQuestionActivity (listener) shows the grammar; nothing is shown while it is null.
        if (answerFragment4.listener != null) {
            List<LessonJSONObject.Grammar> grammar = answerFragment4.content.getGrammar();
            if (grammar != null && !grammar.isEmpty()) {
                for (LessonJSONObject.Grammar grammar2 : grammar) {
                    if (PracticeHelpers.matchesGrammar(grammar2, str)) {
                        if (!str2.isEmpty()) {
                            str = StringHelper.stringToFurigana(str.trim(), str2.trim());
                        }
                        answerFragment4.listener.showGrammar(str, grammar2.getGrammar(), grammar2.getExplainGrammar());
                        return;
                    } else if (PracticeHelpers.matchesGrammar(grammar2, str2)) {
                        answerFragment4.listener.showGrammar(grammar2.getValue(), grammar2.getGrammar(), grammar2.getExplainGrammar());
                        return;
                    } else if (PracticeHelpers.matchesGrammar(grammar2, str3)) {
                        answerFragment4.listener.showGrammar(grammar2.getValue(), grammar2.getGrammar(), grammar2.getExplainGrammar());
                        return;
                    }
                }
            }
        }
    }
}

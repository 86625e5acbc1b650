/*
 * Handles the three text forms of one sentence: a final script, a pure text and a permitted text.
 * It walks the grammar list of the owning ExplainAnswerFragment's content and passes the first
 * grammar that matches to the fragment's listener through showGrammar.
 */
package com.belmevex.heyjapan.fragment.answer;

import app.callbacks3.ResultListener;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;
import com.belmevex.heyjapan.model.lesson.LessonJSONObject;
import com.belmevex.heyjapan.utils.helper.StringHelper;

import java.util.List;

public final class GrammarMatchListener2 implements ResultListener {

    public final ExplainAnswerFragment owner;

    public GrammarMatchListener2(ExplainAnswerFragment owner) {

        this.owner = owner;
    }

    @Override
    public final void onRequestComplete(String finalScript, String pureText, String permittedText) {
        ExplainAnswerFragment fragment = owner;


        List<LessonJSONObject.Grammar> grammarList = fragment.content.getGrammar();
        // A null or empty grammar list shows nothing.
        if (grammarList == null || grammarList.isEmpty()) {
            return;
        }

        for (LessonJSONObject.Grammar grammar : grammarList) {
            if (PracticeHelpers.matchesGrammar(grammar, finalScript)) {
                // An empty pure text shows the final script unchanged; otherwise furigana are
                // built from the trimmed script and pure text.
                String output = pureText.isEmpty() ?
                        finalScript :
                        StringHelper.stringToFurigana(finalScript.trim(), pureText.trim());
                fragment.listener.showGrammar(output, grammar.getGrammar(), grammar.getExplainGrammar());
                break;
            }
            if (PracticeHelpers.matchesGrammar(grammar, pureText)) {
                // A match on the pure or permitted text shows the grammar's own value instead of
                // the input text.
                fragment.listener.showGrammar(grammar.getValue(), grammar.getGrammar(), grammar.getExplainGrammar());
                break;
            }
            if (PracticeHelpers.matchesGrammar(grammar, permittedText)) {
                fragment.listener.showGrammar(grammar.getValue(), grammar.getGrammar(), grammar.getExplainGrammar());
                break;
            }
        }
    }
}

/*
 * Shows the grammar point behind a lookup in the single-choice question view. It walks the
 * content's grammar list in order and stops at the first grammar that matches the text, the
 * reading worldVocab or VocabImage, checked in that order. It then passes display text, grammar
 * and explanation to the activity's onTyping. A text match shows the text, turned into furigana
 * with the reading when one is given, while the other two matches show the grammar's value; no
 * match, or no grammars, shows nothing.
 */
package com.belmevex.heyjapan.fragment.question;

import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.model.lesson.LessonJSONObject;
import com.belmevex.heyjapan.utils.helper.StringHelper;

import app.callbacks3.ChatEventListener;
import app.callbacks3.ResultListener;

import java.util.List;

public final class GrammarMatchCallback implements ResultListener {
    public final QuestionView8 owner;

    public GrammarMatchCallback(QuestionView8 owner) {
        this.owner = owner;
    }

    @Override
    public void onRequestComplete(String text, String worldVocab, String VocabImage) {
        BaseActivity activity = owner.activity;
        List<LessonJSONObject.Grammar> grammars = owner.content.getGrammar();
        if (grammars == null || grammars.isEmpty()) return;
        for (LessonJSONObject.Grammar grammar : grammars) {
            if (PracticeHelpers.matchesGrammar(grammar, text)) {
                String furigana = !worldVocab.isEmpty()
                        ? StringHelper.stringToFurigana(text.trim(), worldVocab.trim())
                        : text;
                ((ChatEventListener) activity).onTyping(
                        furigana, grammar.getGrammar(), grammar.getExplainGrammar());
                return;
            }
            if (PracticeHelpers.matchesGrammar(grammar, worldVocab)) {
                ((ChatEventListener) activity).onTyping(
                        grammar.getValue(), grammar.getGrammar(), grammar.getExplainGrammar());
                return;
            }
            if (PracticeHelpers.matchesGrammar(grammar, VocabImage)) {
                ((ChatEventListener) activity).onTyping(
                        grammar.getValue(), grammar.getGrammar(), grammar.getExplainGrammar());
                return;
            }
        }
    }
}

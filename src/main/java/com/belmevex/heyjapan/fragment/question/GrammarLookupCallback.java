/*
 * Takes a lookup result made of a text, its reading worldVocab and an image vocabulary string, and
 * finds the first grammar in the owner's content that matches any of the three. It shows that
 * grammar through the activity's onTyping. Within each grammar the text is tried first, then
 * worldVocab, then VocabImage, and the search stops at the first hit.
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

/**
 * Same lookup as GrammarMatchCallback, but for AnswerBuilderFragment.
 */
public final class GrammarLookupCallback implements ResultListener {
    public final AnswerBuilderFragment owner;

    public GrammarLookupCallback(AnswerBuilderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRequestComplete(String text, String worldVocab, String VocabImage) {
        BaseActivity activity = this.owner.activity;
        List grammars = this.owner.content.getGrammar();
        // No grammar list, or an empty one, means nothing is shown.
        if (!(grammars == null) && !grammars.isEmpty()) {
            Iterator grammarIterator = grammars.iterator();
            LessonJSONObject.Grammar grammar;
            // Returns without output once every grammar has been tried; the loop condition is the
            // VocabImage check, so leaving the loop means that string matched and the code after
            // it shows the grammar's value.
            do {
                if (!grammarIterator.hasNext()) {
                    return;
                }
                grammar = (LessonJSONObject.Grammar) grammarIterator.next();
                if (PracticeHelpers.matchesGrammar(grammar, text)) {
                    String displayText = "";
                    // A text match shows the text itself, or its furigana form built from the
                    // trimmed text and trimmed reading when a reading is present.
                    if (worldVocab.isEmpty()) {
                        displayText = text;
                    } else {
                        String furigana = StringHelper.stringToFurigana(text.trim(), worldVocab.trim());
                        displayText = furigana;
                    }
                    ((ChatEventListener) activity)
                            .onTyping(displayText, grammar.getGrammar(), grammar.getExplainGrammar());
                    return;
                }
                // A match on the reading shows the grammar's own value instead of the input.
                if (PracticeHelpers.matchesGrammar(grammar, worldVocab)) {
                    ((ChatEventListener) activity)
                            .onTyping(
                                    grammar.getValue(),
                                    grammar.getGrammar(),
                                    grammar.getExplainGrammar());
                    return;
                }
            } while (!PracticeHelpers.matchesGrammar(grammar, VocabImage));

            ((ChatEventListener) activity)
                    .onTyping(
                            grammar.getValue(), grammar.getGrammar(), grammar.getExplainGrammar());
        }
    }
}

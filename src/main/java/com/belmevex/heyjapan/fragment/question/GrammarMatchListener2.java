/*
 * Answers a lookup result (word, reading, meaning) by finding the owning sentence question's first
 * matching grammar item and passing a display text, plus that item's grammar and explanation, to
 * the host activity's onTyping.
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

public final class GrammarMatchListener2 implements ResultListener {
    public final SentenceQuestionView owner;

    public GrammarMatchListener2(SentenceQuestionView owner) {
        this.owner = owner;
    }

    // Shows the first grammar point that matches the word, its reading or its meaning.
    @Override // app.callbacks3.ResultListener
    public void onRequestComplete(String token, String reading, String meaning) {
        SentenceQuestionView owner = this.owner;
        // The host activity must implement ChatEventListener, because each match casts it to that
        // type.
        BaseActivity activity = owner.hostActivity;
        List<LessonJSONObject.Grammar> grammarList = owner.content.getGrammar();
        if (grammarList == null || grammarList.isEmpty()) {
            return;
        }
        Iterator<LessonJSONObject.Grammar> it = grammarList.iterator();
        // Each item is checked against the token, then the reading, then the meaning before the
        // next item is tried, so with items A then B, A matching only the meaning wins over B
        // matching the token.
        while (it.hasNext()) {
            LessonJSONObject.Grammar grammar = it.next();
            if (PracticeHelpers.matchesGrammar(grammar, token)) {
                // An empty reading shows the bare token; otherwise the trimmed token and reading
                // are combined into furigana text.
                String typingText = reading.isEmpty() ? token : StringHelper.stringToFurigana(token.trim(), reading.trim());
                ((ChatEventListener) activity).onTyping(typingText, grammar.getGrammar(), grammar.getExplainGrammar());
                return;
            } else if (PracticeHelpers.matchesGrammar(grammar, reading)) {
                ((ChatEventListener) activity).onTyping(grammar.getValue(), grammar.getGrammar(), grammar.getExplainGrammar());
                return;
            } else if (PracticeHelpers.matchesGrammar(grammar, meaning)) {
                ((ChatEventListener) activity).onTyping(grammar.getValue(), grammar.getGrammar(), grammar.getExplainGrammar());
                return;
            }
        }
    }
}

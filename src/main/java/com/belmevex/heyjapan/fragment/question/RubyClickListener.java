package com.belmevex.heyjapan.fragment.question;

import app.callbacks3.ChatEventListener;
import app.callbacks3.ResultListener;

import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.model.lesson.LessonJSONObject;
import com.belmevex.heyjapan.utils.helper.StringHelper;

import java.util.List;

/**
 * The tap on a word of QuestionView3's sentence (found nowhere in the tree; written from its caller, as its
 * siblings GrammarMatchListener and GrammarMatchListener2 serve QuestionView6 and SentenceQuestionView): shows the
 * first grammar entry that matches the word, its kana or its romaji on the host.
 */
public final class RubyClickListener implements ResultListener {
    public final QuestionView3 owner;

    public RubyClickListener(QuestionView3 owner) {
        this.owner = owner;
    }

    @Override
    public void onRequestComplete(String word, String kana, String romaji) {
        List<LessonJSONObject.Grammar> grammarList = owner.content.getGrammar();
        if (grammarList == null || grammarList.isEmpty()) {
            return;
        }
        ChatEventListener host = (ChatEventListener) owner.host;
        for (LessonJSONObject.Grammar g : grammarList) {
            if (PracticeHelpers.matchesGrammar(g, word)) {
                host.onTyping(!kana.isEmpty() ? StringHelper.stringToFurigana(word.trim(), kana.trim()) : word,
                        g.getGrammar(), g.getExplainGrammar());
                return;
            } else if (PracticeHelpers.matchesGrammar(g, kana) || PracticeHelpers.matchesGrammar(g, romaji)) {
                host.onTyping(g.getValue(), g.getGrammar(), g.getExplainGrammar());
                return;
            }
        }
    }
}

/*
 * Handles a word lookup result by scanning the owner's grammar entries in order and showing the
 * first entry that matches. For each entry it tries the word, then the kana, then the romaji, so a
 * word match on an earlier entry wins over a kana match on a later one. A word match is titled
 * with the word, written as furigana when kana is given. A kana or romaji match is titled with the
 * entry's own value. With no grammar list or no match, nothing is shown.
 */
package com.belmevex.heyjapan.fragment.answer;

import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;
import com.belmevex.heyjapan.model.lesson.LessonJSONObject;
import com.belmevex.heyjapan.utils.helper.StringHelper;

import java.util.Iterator;
import java.util.List;

import app.callbacks3.ResultListener;

public final class GrammarMatchListener3 implements ResultListener {
   public final AnswerSentenceFragment owner;

   public GrammarMatchListener3(AnswerSentenceFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void onRequestComplete(String word, String kana, String romaji) {
      AnswerSentenceFragment owner = this.owner;
      List<LessonJSONObject.Grammar> grammarList = owner.content.getGrammar();
      if (grammarList != null && !grammarList.isEmpty()) {
         Iterator<LessonJSONObject.Grammar> iterator = grammarList.iterator();
         while (iterator.hasNext()) {
            LessonJSONObject.Grammar grammar = iterator.next();
            if (PracticeHelpers.matchesGrammar(grammar, word)) {
               // Empty kana leaves the word untrimmed as the title; otherwise both are trimmed
               // before being combined into furigana.
               String title = !kana.isEmpty() ? StringHelper.stringToFurigana(word.trim(), kana.trim()) : word;
               AnswerQuestionActivity callback = owner.listener;
               String grammarText = grammar.getGrammar();
               String explainGrammar = grammar.getExplainGrammar();
               // Returning right after showing the sheet means at most one grammar entry is shown
               // per lookup.
               callback.showGrammar(title, grammarText, explainGrammar);
               return;
            }

            if (PracticeHelpers.matchesGrammar(grammar, kana)) {
               AnswerQuestionActivity callback = owner.listener;
               String value = grammar.getValue();
               String grammarText = grammar.getGrammar();
               String explainGrammar = grammar.getExplainGrammar();
               callback.showGrammar(value, grammarText, explainGrammar);
               return;
            }

            if (PracticeHelpers.matchesGrammar(grammar, romaji)) {
               AnswerQuestionActivity callback = owner.listener;
               String value = grammar.getValue();
               String grammarText = grammar.getGrammar();
               String explainGrammar = grammar.getExplainGrammar();
               callback.showGrammar(value, grammarText, explainGrammar);
               return;
            }
         }
      }
   }
}

/*
 * Receives a text with its Japanese and romaji forms, finds the first grammar entry in the
 * controller's content matching any of them, and shows it through the controller's listener.
 */
package com.belmevex.heyjapan.fragment.answer;

import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;
import com.belmevex.heyjapan.model.lesson.LessonJSONObject;
import com.belmevex.heyjapan.utils.helper.StringHelper;

import app.callbacks3.ResultListener;

public final class GrammarMatchListener implements ResultListener {
  public final AnswerQuestionFragment4 controller;

  public GrammarMatchListener(AnswerQuestionFragment4 controller) {
    this.controller = controller;
  }

  @Override
  public final void onRequestComplete(String str, String jp, String ro) {
    AnswerQuestionFragment4 q = this.controller;
    java.util.List<LessonJSONObject.Grammar> grammarList = q.content.getGrammar();
    if (grammarList != null && !grammarList.isEmpty()) {
      // For each entry all three strings are tried before the next entry, so an earlier entry
      // matching ro wins over a later one matching str.
      for (LessonJSONObject.Grammar grammar : grammarList) {
        if (PracticeHelpers.matchesGrammar(grammar, str)) {
          // When jp is empty str is shown as is; otherwise it is shown with jp as its furigana.
          String mark = jp.isEmpty() ? str : StringHelper.stringToFurigana(str.trim(), jp.trim());
          q.listener.showGrammar(mark, grammar.getGrammar(), grammar.getExplainGrammar());
          return;
        }

        if (PracticeHelpers.matchesGrammar(grammar, jp)) {
          // Matches on jp or ro show the entry's own value instead of the received text.
          q.listener.showGrammar(grammar.getValue(), grammar.getGrammar(), grammar.getExplainGrammar());
          return;
        }

        if (PracticeHelpers.matchesGrammar(grammar, ro)) {
          q.listener.showGrammar(grammar.getValue(), grammar.getGrammar(), grammar.getExplainGrammar());
          return;
        }
      }
    }
  }
}

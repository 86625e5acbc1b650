/*
 * Finds the first grammar entry in the controller's content that matches the received text, its
 * analysis or its sentence, and shows it through the listener; nothing happens when the list is
 * empty or no listener is set.
 */
package com.belmevex.heyjapan.fragment.answer;

import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;
import com.belmevex.heyjapan.model.lesson.LessonJSONObject;
import com.belmevex.heyjapan.utils.helper.StringHelper;

import app.callbacks3.ResultListener;

public final class SecondGrammarMatchListener implements ResultListener {

  public final AnswerQuestionFragment5 controller;

  public SecondGrammarMatchListener(AnswerQuestionFragment5 controller) {
    this.controller = controller;
  }

  @Override
  public final void onRequestComplete(String str, String analysis, String sentence) {
    AnswerQuestionFragment5 controller = this.controller;
    java.util.List<LessonJSONObject.Grammar> grammarList = controller.content.getGrammar();
    if (grammarList != null && !grammarList.isEmpty() && controller.listener != null) {
      String analyzed;
      // Each entry tries str, then analysis, then sentence before the next entry, and the first
      // match returns.
      for (LessonJSONObject.Grammar grammar : grammarList) {
        if (PracticeHelpers.matchesGrammar(grammar, str)) {
          // An empty analysis shows str unchanged; otherwise str gets analysis as furigana.
          analyzed = analysis.isEmpty() ? str : StringHelper.stringToFurigana(str.trim(), analysis.trim());
          controller.listener.showGrammar(analyzed, grammar.getGrammar(), grammar.getExplainGrammar());
          return;
        }

        if (PracticeHelpers.matchesGrammar(grammar, analysis)) {
          // Matches other than on str show the entry's stored value rather than the received text.
          controller.listener.showGrammar(grammar.getValue(), grammar.getGrammar(), grammar.getExplainGrammar());
          return;
        }

        if (PracticeHelpers.matchesGrammar(grammar, sentence)) {
          controller.listener.showGrammar(grammar.getValue(), grammar.getGrammar(), grammar.getExplainGrammar());
          return;
        }
      }
    }
  }
}

/*
 * Finds the grammar entry that matches a word given as kanji, kana and romaji, and shows it
 * through the fragment's listener. Grammars are checked in list order, each against kanji, then
 * kana, then romaji. The first hit is shown and ends the search, so an earlier grammar matching
 * romaji wins over a later one matching kanji. A null or empty list, or no match, shows nothing.
 */
package com.belmevex.heyjapan.fragment.answer;

import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;
import com.belmevex.heyjapan.model.lesson.LessonJSONObject;
import com.belmevex.heyjapan.utils.helper.StringHelper;

import java.util.List;

import app.callbacks3.ResultListener;

public final class GrammarFinder implements ResultListener {
    public final QuestionReadAnswerFragmentAnswer fragment;

    public GrammarFinder(QuestionReadAnswerFragmentAnswer fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onRequestComplete(String kanji, String kana, String romaji) {
        QuestionReadAnswerFragmentAnswer fragmentAnswer = this.fragment;
        List<LessonJSONObject.Grammar> grammars = fragmentAnswer.question.getGrammar();
        if (grammars != null && !grammars.isEmpty()) {
            for (LessonJSONObject.Grammar grammar : grammars) {
                if (PracticeHelpers.matchesGrammar(grammar, kanji)) {
                    String furigana = "";
                    // For a kanji match, furigana is built from the trimmed kanji and kana when
                    // kana is non-empty; otherwise the kanji is shown as given.
                    if (!kana.isEmpty())
                        furigana = StringHelper.stringToFurigana(kanji.trim(), kana.trim());
                    else
                        furigana = kanji;
                    fragmentAnswer.listener.showGrammar(furigana, grammar.getGrammar(), grammar.getExplainGrammar());
                    break;
                } else if (PracticeHelpers.matchesGrammar(grammar, kana)) {
                    // Kana and romaji matches display the grammar's stored value instead of the
                    // input text.
                    fragmentAnswer.listener.showGrammar(grammar.getValue(), grammar.getGrammar(), grammar.getExplainGrammar());
                    break;
                } else if (PracticeHelpers.matchesGrammar(grammar, romaji)) {
                    fragmentAnswer.listener.showGrammar(grammar.getValue(), grammar.getGrammar(), grammar.getExplainGrammar());
                    break;
                }
            }
        }
    }
}

/*
 * Looks up the grammar entry that matches a piece of text, given as kanji, kana and romaji, and
 * shows that entry through the QuestionsActivity. Entries are walked in list order, and each entry
 * is tested on kanji, then kana, then romaji before the next entry is tried. An earlier entry that
 * matches only on romaji therefore wins over a later entry that matches on kanji. At most one
 * grammar is shown per call.
 */
package com.belmevex.heyjapan.fragment.question;
import com.belmevex.heyjapan.view.question.QuestionReadAnswerFragment;

import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.activity.practice.QuestionsActivity;
import com.belmevex.heyjapan.model.lesson.LessonJSONObject;
import com.belmevex.heyjapan.utils.helper.StringHelper;
import app.callbacks3.ResultListener;

import java.util.List;

public final class GrammarMatchListener3 implements ResultListener {
    public final QuestionReadAnswerFragment questionFragment;

    public GrammarMatchListener3(QuestionReadAnswerFragment questionFragment) {
        this.questionFragment = questionFragment;
    }

    @Override
    public final void onRequestComplete(String kanji, String kana, String romaji) {
        QuestionReadAnswerFragment frag = this.questionFragment;
        // The cast runs before the grammar list is checked, so the fragment's activity must be a
        // QuestionsActivity even when nothing is shown.
        QuestionsActivity activity = (QuestionsActivity) frag.activity;

        List<LessonJSONObject.Grammar> grammarList = frag.content.getGrammar();
        // With no grammar for the content, the result is ignored.
        if (grammarList == null || grammarList.isEmpty()) {
            return;
        }

        for (LessonJSONObject.Grammar g : grammarList) {
            if (PracticeHelpers.matchesGrammar(g, kanji)) {

                // kana must not be null. When it is non-empty, furigana is built from the trimmed
                // kanji and kana; otherwise the untrimmed kanji is shown as it is.
                String display = !kana.isEmpty()
                        ? StringHelper.stringToFurigana(kanji.trim(), kana.trim())
                        : kanji;
                activity.showGrammar(display, g.getGrammar(), g.getExplainGrammar());
                return;

            }
            // Kana and romaji matches show the grammar's own value instead of the matched text.
            if (PracticeHelpers.matchesGrammar(g,kana)){
                activity.showGrammar(
                        g.getValue(),
                        g.getGrammar(),
                        g.getExplainGrammar()
                );
                return;

            }

            if (PracticeHelpers.matchesGrammar(g, romaji)) {
                activity.showGrammar(
                        g.getValue(),
                        g.getGrammar(),
                        g.getExplainGrammar()
                );
                return;
            }
        }
    }
}

package com.belmevex.heyjapan.fragment.question;

import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.activity.practice.QuestionsActivity;
import com.belmevex.heyjapan.model.lesson.LessonJSONObject;
import com.belmevex.heyjapan.utils.helper.StringHelper;

import java.util.List;

import app.callbacks3.ResultListener;

/**
 * Word tap on QuestionLayout's question row: shows the first grammar entry of the question whose
 * value matches the word's kanji, kana or romaji (in that order per entry) through the hosting
 * QuestionsActivity. A kanji match with a reading is shown with furigana.
 */
public final class QuestionWordListener implements ResultListener {
    public final QuestionLayout layout;

    public QuestionWordListener(QuestionLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onRequestComplete(String kanji, String kana, String romaji) {
        if (!(layout.activity instanceof QuestionsActivity) || layout.content == null) return;
        QuestionsActivity activity = (QuestionsActivity) layout.activity;
        List<LessonJSONObject.Grammar> grammarList = layout.content.getGrammar();
        if (grammarList == null || grammarList.isEmpty()) return;
        for (LessonJSONObject.Grammar g : grammarList) {
            if (PracticeHelpers.matchesGrammar(g, kanji)) {
                String display = !kana.isEmpty() ? StringHelper.stringToFurigana(kanji.trim(), kana.trim()) : kanji;
                activity.showGrammar(display, g.getGrammar(), g.getExplainGrammar());
                return;
            }
            if (PracticeHelpers.matchesGrammar(g, kana) || PracticeHelpers.matchesGrammar(g, romaji)) {
                activity.showGrammar(g.getValue(), g.getGrammar(), g.getExplainGrammar());
                return;
            }
        }
    }
}

/*
 * Click handler for a choice question, where one listener kind is attached per role. The grading
 * kind reads selectedIndex and content from the QuestionChoiceView, writes the result back onto
 * content and reports it to the activity. The selecting kind moves the selection to the tapped
 * view.
 */
package com.belmevex.heyjapan.fragment.question;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Action 0 checks the selected choice and 1 selects the tapped choice. The target must be a
 * QuestionChoiceView, or the cast throws.
 */
public final class ChoiceClickListener implements View.OnClickListener {
    public final int action;
    public final RelativeLayout target;

    public ChoiceClickListener(RelativeLayout target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                QuestionChoiceView choiceView = (QuestionChoiceView) target;
                // Grading is skipped when no choice is selected or when content has no correct
                // answer, so an early tap changes nothing.
                if (choiceView.selectedIndex == -1) return;
                if (choiceView.content.getCorectAnswer() == null || choiceView.content.getCorectAnswer().isEmpty())
                    return;

                try {
                    int selected = choiceView.selectedIndex;
                    // This branch is reached only for negative values other than -1. The question
                    // is marked failed and nothing is reported.
                    if (selected < 0) {
                        choiceView.content.setStatusQuestion(-1);
                        choiceView.content.setCorrect(false);
                        return;
                    }

                    // The chosen index is stored as text, so 2 becomes "2". It is later passed to
                    // onAnswered as yourChoose.
                    choiceView.content.setYourChoose(String.valueOf(selected));
                    boolean correct = choiceView.isChoiceCorrect(choiceView.selectedIndex);
                    choiceView.content.setCorrect(correct);
                    choiceView.content.setStatusQuestion(correct ? 1 : 0);

                    String explain = choiceView.content.getExplain();
                    // The result is already stored on content, so a missing explanation still
                    // records it. In that case the explanation fields stay empty.
                    if (explain == null) explain = "";

                    String kanjiText = "", kanaText = "", audioUrl = "", translateText = "",
                            textQuestion = "";
                    if (!explain.isEmpty()) {
                        // indexOf returns -1 for a missing marker, which makes the start 1, and
                        // the >= 2 test then turns it into "". Only the first pair of each marker
                        // is used. For example, "{{ab}}[[cd]]((ef))gh" gives kanji ab, kana cd,
                        // text ef and translation gh.
                        int kanjiStart = explain.indexOf("{{") + 2;
                        int kanjiEnd = explain.indexOf("}}");
                        kanjiText = kanjiStart >= 2 && kanjiEnd > kanjiStart ? explain.substring(kanjiStart, kanjiEnd) : "";

                        int kanaStart = explain.indexOf("[[") + 2;
                        int kanaEnd = explain.indexOf("]]");
                        kanaText = kanaStart >= 2 && kanaEnd > kanaStart ? explain.substring(kanaStart, kanaEnd) : "";

                        int textStart = explain.indexOf("((") + 2;
                        int textEnd = explain.indexOf("))");
                        textQuestion = textStart >= 2 && textEnd > textStart ? explain.substring(textStart, textEnd) : "";

                        // The translation is whatever follows the last "))", trimmed. It is ""
                        // when "))" is absent or ends the string.
                        int translateStart = explain.lastIndexOf("))");
                        translateText = translateStart != -1 && translateStart + 2 < explain.length()
                                ? explain.substring(translateStart + 2).trim() : "";
                    }

                    // Only the first audio answer is reported.
                    audioUrl = choiceView.content.getAudioAnswer() != null && !choiceView.content.getAudioAnswer().isEmpty()
                            ? choiceView.content.getAudioAnswer().get(0) : "";
                    // Each wrong check adds one to number_wrong, and from the third wrong answer
                    // on, redo is switched off.
                    if (!correct) {
                        choiceView.content.setNumber_wrong(choiceView.content.getNumber_wrong() + 1);
                        if (choiceView.content.getNumber_wrong() >= 3) {
                            choiceView.content.setRedo(false);
                        }
                    }

                    // With no activity attached, the result stays only on content.
                    if (choiceView.activity != null) {
                        choiceView.activity.onAnswered(
                                choiceView.content.isCorrect(),
                                kanjiText,
                                kanaText,
                                textQuestion,
                                translateText,
                                audioUrl,
                                true,
                                choiceView.content.getCountQuestion(),
                                choiceView.content.getYourChoose()
                        );
                    }
                } catch (Exception e) {
                    // Any exception while grading leaves the question marked -1 and not correct.
                    choiceView.content.setStatusQuestion(-1);
                    choiceView.content.setCorrect(false);
                }
                break;

            case 1:
                choiceView = (QuestionChoiceView) target;
                // The tapped view's position in choiceViews becomes the new selection.
                int index = choiceView.choiceViews.indexOf(v);
                choiceView.selectChoice(index);
                break;

            // the default kind (QuestionView2.stopRecording; nothing creates it) moved to ChoiceClickListenerUncreatedKinds.
        }
    }
}

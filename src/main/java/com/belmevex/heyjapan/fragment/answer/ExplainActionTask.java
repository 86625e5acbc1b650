/*
 * Runs one of five actions for a QuestionFragment2, chosen by the id given at construction and
 * applied directly to the fragment's fields. The actions are arming the hint image cycle,
 * resetting it and scrolling to the bottom, playing the question audio, and opening the
 * explanation. For the explanation, it pulls marked text, kana and romaji out of the content's
 * explain string and passes the rest on as the explanation.
 */
package com.belmevex.heyjapan.fragment.answer;

import app.callbacks3.ActionCallback;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;

public final class ExplainActionTask implements ActionCallback {
    public final int actionId;
    public final QuestionFragment2 fragment;

    public ExplainActionTask(QuestionFragment2 questionFragment2, int i) {
        this.actionId = i;
        this.fragment = questionFragment2;
    }

    @Override // app.callbacks3.ActionCallback
    public final void execute() {
        int i = this.actionId;
        QuestionFragment2 questionFragment2 = this.fragment;
        switch (i) {
            case 0:
                // hintImageState works as a latch. Case 0 cycles the hint image only when the
                // state is -1 and then sets it to 1. Case 1 puts it back to -1, so case 0 can fire
                // again.
                if (questionFragment2.hintImageState == -1) {
                    questionFragment2.hintImageState = 1;
                    questionFragment2.cycleHintImage();
                    return;
                }
                return;
            case 1:
                questionFragment2.hintImageState = -1;
                // post queues the scroll on the root view, so it runs after the current UI work
                // instead of right away.
                questionFragment2.binding.rootView.post(new ScrollToBottomRunnable(questionFragment2, 7));
                return;
            case 2:
                // Cases 2 and 3 behave the same way; playback is skipped when the question audio
                // URL is empty.
                if (!questionFragment2.audioQuestionUrl.isEmpty()) {
                    HeyJapanHelper.playAudio(questionFragment2.audioQuestionUrl, questionFragment2.audioToggleListener, questionFragment2.hintToggleListener);
                    return;
                }
                return;
            case 3:
                if (!questionFragment2.audioQuestionUrl.isEmpty()) {
                    HeyJapanHelper.playAudio(questionFragment2.audioQuestionUrl, questionFragment2.audioToggleListener, questionFragment2.hintToggleListener);
                    return;
                }
                return;
            default:
                // The explanation opens only after a choice has been made; chosenIndex -1 means
                // nothing has been chosen yet.
                if (questionFragment2.chosenIndex != -1) {
                    String explain = questionFragment2.content.getExplain();
                    String text;
                    String kana;
                    String romaji;
                    // A missing or empty explain sends five empty strings.
                    if (explain == null || explain.isEmpty()) {
                        text = "";
                        kana = "";
                        romaji = "";
                        explain = "";
                    } else {
                        // Markers are pulled out in a fixed order: {{ }} for text, then [[ ]] for
                        // kana, then (( )) for romaji. Each piece returned by substringBetween has
                        // its markers stripped to give the value. The piece is then removed from
                        // explain, and replace removes every copy of it.
                        if (explain.contains("{{") && explain.contains("}}")) {
                            String substringBetween = PracticeHelpers.substringBetween(2, explain.indexOf("{{"), explain, "}}");
                            text = substringBetween.replace("{{", "").replace("}}", "");
                            explain = explain.replace(substringBetween, "");
                        } else {
                            text = "";
                        }
                        if (explain.contains("[[") && explain.contains("]]")) {
                            String substringBetween2 = PracticeHelpers.substringBetween(2, explain.indexOf("[["), explain, "]]");
                            kana = substringBetween2.replace("[[", "").replace("]]", "");
                            explain = explain.replace(substringBetween2, "");
                        } else {
                            kana = "";
                        }
                        if (explain.contains("((") && explain.contains("))")) {
                            String substringBetween3 = PracticeHelpers.substringBetween(2, explain.indexOf("(("), explain, "))");
                            romaji = substringBetween3.replace("((", "").replace("))", "");
                            explain = explain.replace(substringBetween3, "");
                        } else {
                            romaji = "";
                        }
                    }
                    // The explanation is shown only when the fragment has a listener.
                    AnswerQuestionActivity answerCallback = questionFragment2.listener;
                    if (answerCallback != null) {
                        boolean isCorrect = questionFragment2.content.isCorrect();
                        String audioAnswer = questionFragment2.audioAnswerText;
                        questionFragment2.content.getCountQuestion().getClass();
                        answerCallback.showExplain(isCorrect, text, kana, romaji, explain, audioAnswer);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}

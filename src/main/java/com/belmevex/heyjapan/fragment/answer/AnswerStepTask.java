/*
 * Runs one of five actions on an AnswerFragment4, chosen by the type fixed at construction, with
 * the same numbering as AnswerActionTask2 uses for AnswerFragment3. Types 0 and 1 both replay the
 * question audio at normal speed. Type 2 sends the question texts and an explanation stripped of
 * its marked blocks to the host's showExplain. Type 3 starts the button animation and any other
 * type stops it, both through hintStage, where -1 means idle. The fragment's checkClickListener
 * and deleteClickListener are passed as the two callbacks to each play call.
 */
package com.belmevex.heyjapan.fragment.answer;

import androidx.core.widget.NestedScrollView;

import app.callbacks3.ActionCallback;

import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;

import java.util.ArrayList;

public final class AnswerStepTask implements ActionCallback {
    public final int type;
    public final AnswerFragment4 fragment;

    public AnswerStepTask(AnswerFragment4 answerFragment4, int i) {
        type = i;
        fragment = answerFragment4;
    }

    @Override
    public final void execute() {
        switch (type) {
            case 0:
                AnswerFragment4 answerFragment4 = fragment;
                // audioPath must be non-null here; an empty path plays nothing.
                if (!answerFragment4.audioPath.isEmpty()) {
                    HeyJapanHelper.playAudio(answerFragment4.audioPath, answerFragment4.checkClickListener, answerFragment4.deleteClickListener);
                    return;
                }
                return;
            case 1:
                AnswerFragment4 answerFragment42 = fragment;
                if (!answerFragment42.audioPath.isEmpty()) {
                    HeyJapanHelper.playAudio(answerFragment42.audioPath, answerFragment42.checkClickListener, answerFragment42.deleteClickListener);
                    return;
                }
                return;
            case 2:
                AnswerFragment4 answerFragment43 = fragment;
                ArrayList<?> arrayList = answerFragment43.listAnswers;
                // The explanation opens only once listAnswers holds at least one entry.
                if (arrayList != null && !arrayList.isEmpty()) {
                    String text = answerFragment43.content.getTextQuestion() != null
                            ? answerFragment43.content.getTextQuestion() : "";
                    String kana = answerFragment43.content.getKanaQuestion() != null
                            ? answerFragment43.content.getKanaQuestion() : "";
                    // Romaji loses its paragraph tags but, unlike text and kana, is not trimmed.
                    String romaji = answerFragment43.content.getRomajiQuestion() != null
                            ? answerFragment43.content.getRomajiQuestion().replace("<p>", "").replace("</p>", "") : "";
                    String explain = null;
                    // A null or empty explanation is passed on as null, where AnswerActionTask2
                    // passes an empty string.
                    if (!(answerFragment43.content.getExplain() == null || answerFragment43.content.getExplain().isEmpty())) {
                        explain = answerFragment43.content.getExplain();
                        if (explain != null && !explain.isEmpty()) {
                            // Unlike AnswerActionTask2, each block is only removed, never shown.
                            // It spans from the first opening marker to the first closing one after it, so
                            // "a{{x}}b" becomes "ab".
                            if (explain.contains("{{") && explain.indexOf("}}", explain.indexOf("{{")) >= 0) {
                                // replace drops every copy of that exact block text, not only the
                                // first one found.
                                explain = explain.replace(explain.substring(explain.indexOf("{{"), explain.indexOf("}}", explain.indexOf("{{")) + 2), "");
                            }
                            if (explain.contains("[[") && explain.indexOf("]]", explain.indexOf("[[")) >= 0) {
                                explain = explain.replace(explain.substring(explain.indexOf("[["), explain.indexOf("]]", explain.indexOf("[[")) + 2), "");
                            }
                            if (explain.contains("((") && explain.indexOf("))", explain.indexOf("((")) >= 0) {
                                explain = explain.replace(explain.substring(explain.indexOf("(("), explain.indexOf("))", explain.indexOf("((")) + 2), "");
                            }
                        } else {
                            explain = null;
                        }
                    }
                    AnswerQuestionActivity answerCallback = answerFragment43.listener;
                    if (answerCallback != null) {
                        boolean isCorrect = answerFragment43.content.isCorrect();
                        String trim = text.trim();
                        String trim2 = kana.trim();
                        String audioPath = answerFragment43.audioPath;
                        answerFragment43.content.getCountQuestion();
                        // The argument order matches AnswerActionTask2: correctness, then three
                        // texts (here text, kana and romaji), then the explanation and the audio
                        // path.
                        answerCallback.showExplain(isCorrect, trim, trim2, romaji, explain, audioPath);
                        return;
                    }
                    return;
                }
                return;
            case 3:
                AnswerFragment4 answerFragment44 = fragment;
                // Starting only from -1 sets hintStage to 1 and leaves a running animation
                // untouched.
                if (answerFragment44.hintStage == -1) {
                    answerFragment44.hintStage = 1;
                    answerFragment44.animateButtonIcon();
                    return;
                }
                return;
            default:
                AnswerFragment4 answerFragment45 = fragment;
                // Reset to -1 before posting the scroll runnable on resultList; it is posted with
                // type 10, where AnswerActionTask2 uses 2.
                answerFragment45.hintStage = -1;
                ((NestedScrollView) answerFragment45.binding.resultList).post(new ScrollToBottomRunnable(answerFragment45, 10));
                return;
        }
    }
}

/*
 * Drives the single-choice question view through its ActionCallback steps: mode 0 starts the hint
 * animation once, 1 resets it and scrolls, 2 and 3 play the question audio and any other mode
 * grades the chosen option. Grading compares the 1-based selected position with the first expected
 * answer and splits the tagged parts out of the explanation. It reports all of this, with the
 * correct-answer audio path, to the activity through ChatEventListener.
 */
package com.belmevex.heyjapan.fragment.question;

import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import app.callbacks3.ActionCallback;
import app.callbacks3.ChatEventListener;

import java.util.List;

/**
 * Callback steps of the single-choice question view, selected by {@code mode}.
 */
public final class QuestionStepTask implements ActionCallback {
    public final int mode;
    public final QuestionView8 owner;

    public QuestionStepTask(QuestionView8 owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void execute() {
        switch (mode) {
            case 0: {
                QuestionView8 qv = owner;
                // hintStep -1 means idle; setting it to 1 before toggling keeps a repeated call
                // from toggling the hint back.
                if (qv.hintStep == -1) {
                    qv.hintStep = 1;
                    qv.toggleHint();
                }
                break;
            }

            case 1: {
                QuestionView8 qv = owner;
                qv.hintStep = -1;
                // Queues the scroll on the scroll view's UI thread instead of running it inline,
                // using ScrollDownTask mode 7 for this view.
                qv.binding.scrollView.post(new ScrollDownTask(qv, 7));
                break;
            }

            case 2:
            case 3: {
                QuestionView8 qv = owner;
                // Without an audio path, or with audio lessons turned off, hintStep goes back to
                // -1 so the hint can be started again.
                if (!qv.audioQuestionPath.isEmpty() && AppPreferences.getInstance().isAudioLesson()) {
                    HeyJapanHelper.playAudio(qv.audioQuestionPath,
                            qv.audioPlayStartListener, qv.audioPlayEndListener);
                } else {
                    qv.hintStep = -1;
                }
                break;
            }

            default: {
                QuestionView8 qv = owner;
                Content current = qv.content;
                // With no option chosen (-1) grading is skipped and nothing is reported.
                if (qv.selectedPosition == -1) break;
                List<String> selected = current.getCorectAnswer();
                // Options are stored 0-based but the answer key is 1-based: selectedPosition 2 is
                // correct only when the first expected answer is the string "3". A null or empty
                // key, or a null first entry, counts as wrong, and the report at the end sends the
                // 0-based position as text.
                boolean isCorrect = selected != null
                        && !selected.isEmpty()
                        && selected.get(0) != null
                        && String.valueOf(qv.selectedPosition + 1).equals(selected.get(0));

                String referTranslate = "";
                String referSpeak = "";
                String referText = "";
                String speak = "";
                String explain = current.getExplain();
                // Each tag kind, {{ }}, [[ ]] and (( )), yields one segment taken from its first
                // opening tag, giving referTranslate, referSpeak and speak. Each segment is cut
                // out of explain, and a null explanation becomes empty.
                if (explain != null && !explain.isEmpty()) {
                    if (explain.contains("{{") && explain.contains("}}")) {
                        String START = "{{";
                        int a = explain.indexOf(START);
                        String END = "}}";
                        referText = PracticeHelpers.substringBetween(START.length(), a, explain, END);
                        referTranslate = referText.replace(START, "").replace(END, "");
                        explain = explain.replace(referText, "");
                    }
                    if (explain.contains("[[") && explain.contains("]]")) {
                        String START = "[[";
                        int a = explain.indexOf(START);
                        String END = "]]";
                        referText = PracticeHelpers.substringBetween(START.length(), a, explain, END);
                        referSpeak = referText.replace(START, "").replace(END, "");
                        explain = explain.replace(referText, "");
                    }
                    if (explain.contains("((") && explain.contains("))")) {
                        String START = "((";
                        int a = explain.indexOf(START);
                        String END = "))";
                        referText = PracticeHelpers.substringBetween(START.length(), a, explain, END);
                        speak = referText.replace(START, "").replace(END, "");
                        explain = explain.replace(referText, "");
                    }
                } else {
                    explain = "";
                }

                ((ChatEventListener) qv.activity).onMessageReceived(
                        isCorrect, referTranslate, referSpeak, speak,
                        explain, qv.correctAudioPath, false,
                        current.getCountQuestion(), String.valueOf(qv.selectedPosition));
                break;
            }
        }
    }
}

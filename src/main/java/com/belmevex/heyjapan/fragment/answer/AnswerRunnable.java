/*
 * Runs one of three actions on a read-answer fragment, chosen by the constructor's type. Type 0
 * marks audio as started, and any type other than 0 or 1 marks it finished, moving audioState from
 * -1 to 0 and back. Type 1 splits the question's explanation into id, grammar and note sections
 * and passes them, with the question audio, to the listener.
 */
package com.belmevex.heyjapan.fragment.answer;

import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;

import app.callbacks3.ActionCallback;

public final class AnswerRunnable implements ActionCallback {
    public final int type;
    public final QuestionReadAnswerFragmentAnswer fragment;

    public AnswerRunnable(QuestionReadAnswerFragmentAnswer fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }
    @Override
    public final void execute() {
        switch (this.type) {
            case 0: {
                QuestionReadAnswerFragmentAnswer fragmentAnswer = this.fragment;
                // Until audio has been played once, btn_micro is made unclickable.
                if (!fragmentAnswer.audioPlayed) {
                    fragmentAnswer.btn_micro.setClickable(false);
                }
                // Only the idle state -1 starts audio, so a second call while audioState is 0 does
                // not call onAudioStarted again.
                if (fragmentAnswer.audioState == -1) {
                    fragmentAnswer.audioState = 0;
                    fragmentAnswer.onAudioStarted();
                    return;
                } else {
                    return;
                }
            }
            case 1: {
                QuestionReadAnswerFragmentAnswer fragmentAnswer = this.fragment;
                // Without an activity nothing is parsed or shown.
                if (fragmentAnswer.activity != null) {
                    String grammar = "";
                    String id = "";
                    String note = "";
                    String explanation = fragmentAnswer.question.getExplain();
                    // Pull the {{...}}, [[...]] and ((...)) sections out of the explanation
                    if (explanation != null && !explanation.isEmpty()) {
                        // Each section is cut out of the text before the next search, in the order
                        // {{ }}, [[ ]], (( )), and its markers are stripped to give id, grammar or
                        // note.
                        if (explanation.contains("{{") && explanation.contains("}}")) {
                            int posNewId = explanation.indexOf("{{");
                            String str = PracticeHelpers.substringBetween(2, posNewId, explanation, "}}");
                            id = str.replace("{{", "").replace("}}", "");
                            explanation = explanation.replace(str, "");
                        }

                        // The grammar section is cut with substringBetween, like the other two,
                        // with no search for a later "]]".
                        if (explanation.contains("[[") && explanation.contains("]]")) {
                            int posNewId = explanation.indexOf("[[");
                            String str = PracticeHelpers.substringBetween(2, posNewId, explanation, "]]");
                            grammar = str.replace("[[", "").replace("]]", "");
                            explanation = explanation.replace(str, "");
                        }

                        if (explanation.contains("((") && explanation.contains("))")) {
                            int posNewId = explanation.indexOf("((");
                            String str = PracticeHelpers.substringBetween(2, posNewId, explanation, "))");
                            note = str.replace("((", "").replace("))", "");
                            explanation = explanation.replace(str, "");
                        }
                    } else {
                        // A null explanation becomes empty, so showExplain never receives null
                        // for it.
                        explanation = "";
                    }
                    if (fragmentAnswer.listener != null) {
                        fragmentAnswer.listener.showExplain(fragmentAnswer.question.isCorrect(), id, grammar, note, explanation, fragmentAnswer.questionAudio);
                    }
                }
                return;
            }
            default: {
                QuestionReadAnswerFragmentAnswer fragmentAnswer = this.fragment;
                // Resetting to -1 lets type 0 start audio again, and setting audioPlayed stops
                // type 0 from disabling btn_micro afterwards.
                fragmentAnswer.audioState = -1;
                if (!fragmentAnswer.audioPlayed) {
                    fragmentAnswer.audioPlayed = true;
                }
            }
        }
    }
}

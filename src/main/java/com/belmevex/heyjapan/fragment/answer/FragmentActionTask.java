/*
 * Runs one of several actions on an AnswerQuestionFragment3, chosen by the index given to the
 * constructor. Index 0 starts the hint image cycle only when hintState is idle at -1. Index 1
 * returns hintState to -1 and scrolls to the bottom. Indexes 2 and 3 play the fragment's audio
 * with its two click listeners. Any other index splits the explanation into its {{...}}, [[...]]
 * and ((...)) sections and shows them through the fragment's answer activity.
 */
package com.belmevex.heyjapan.fragment.answer;

import app.callbacks3.ActionCallback;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;

public final class FragmentActionTask implements ActionCallback {
    public final int caseIndex;
    public final AnswerQuestionFragment3 fragment;

    public FragmentActionTask(AnswerQuestionFragment3 fragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = fragment;
    }

    @Override
    public final void execute() {
        switch (this.caseIndex) {
            case 0 -> {
               // Only -1 lets the cycle start. Once hintState is 1, repeated calls skip until
               // something sets it back to -1, as index 1 does.
               if(this.fragment.hintState == -1) {
                   this.fragment.hintState = 1;
                   this.fragment.cycleHintImage();
               }
                return;
            }
            case 1 -> {
                this.fragment.hintState = -1;
                // post queues the scroll on the view's message queue instead of scrolling at once.
                this.fragment.binding.scrollView.post(new ScrollToBottomRunnable(this.fragment, 0));
            }
            case 2, 3 -> {
                // An empty path means there is no audio, so nothing plays.
                if (!this.fragment.audioPath.isEmpty()) {
                    HeyJapanHelper.playAudio(
                            this.fragment.audioPath,
                            this.fragment.defaultClickListener,
                            this.fragment.alternateClickListener
                    );
                }
            }
            default -> {
                // Nothing is shown until at least one view is selected. The split uses the
                // last-']]' bracket scan and passes an empty audio value.
                if (this.fragment.selectedViews != null && !this.fragment.selectedViews.isEmpty()) {
                    String explain = this.fragment.content.getExplain();
                    String braceText = "";
                    String bracketText = "";
                    String parenText = "";
                    if (explain != null && !explain.isEmpty()) {
                        if (explain.contains("{{") && explain.contains("}}")) {
                            String tem = PracticeHelpers.substringBetween(2, explain.indexOf("{{"), explain, "}}");
                            braceText = tem.replace("{{", "").replace("}}", "");
                            explain = explain.replace(tem, "");
                        }

                        if (explain.contains("[[") && explain.contains("]]")) {
                            int endIndex = explain.indexOf("]]");
                            for (int count = 0; count < 10; count++) {
                                if (explain.indexOf("]]", endIndex + 1) != -1) {
                                    endIndex = explain.indexOf("]]", endIndex + 1);
                                } else {
                                    break;
                                }
                            }
                            String tem = explain.substring(explain.indexOf("[["), endIndex + 2);
                            bracketText = tem.replace("[[", "").replace("]]", "");
                            explain = explain.replace(tem, "");
                        }

                        if (explain.contains("((") && explain.contains("))")) {
                            String tem = PracticeHelpers.substringBetween(2, explain.indexOf("(("), explain, "))");
                            parenText = tem.replace("((", "").replace("))", "");
                            explain = explain.replace(tem, "");
                        }
                    } else {
                        explain = "";
                    }
                    if(this.fragment.answerActivity != null) {
                        this.fragment.answerActivity.showExplain(this.fragment.content.isCorrect(), braceText, bracketText, parenText, explain, "");
                    }
                }
            }
        }
    }
}

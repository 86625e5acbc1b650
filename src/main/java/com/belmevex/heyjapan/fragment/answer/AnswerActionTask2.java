/*
 * Runs one of five actions on an AnswerFragment3, chosen by the type fixed at construction. The
 * fragment attaches types 0, 1 and 2 to three of its buttons through applyStyle: replay audio,
 * toggle slow playback, and open the explanation. It keeps type 3 as playCallback and type 4 as
 * stopCallback and hands both to every HeyJapanHelper play call made here. Types 3 and 4 share the
 * fragment's animationFrame field, where -1 means idle: type 4 resets it to -1, and type 3 starts
 * frames only from that value.
 */
package com.belmevex.heyjapan.fragment.answer;

import androidx.core.widget.NestedScrollView;

import app.callbacks3.ActionCallback;

import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;

public final class AnswerActionTask2 implements ActionCallback {
    /**
     * Selects the branch in execute; 0 to 3 have their own cases, and any other value takes the
     * default branch.
     */
    public final int type;
    public final AnswerFragment3 fragment;

    public AnswerActionTask2(AnswerFragment3 answerFragment3, int i) {
        type = i;
        fragment = answerFragment3;
    }

    @Override
    public final void execute() {
        switch (type) {
            case 0:
                AnswerFragment3 answerFragment3 = fragment;
                AnswerActionTask2 stopCallback = answerFragment3.stopCallback;
                AnswerActionTask2 playCallback = answerFragment3.playCallback;
                // Nothing plays without an audio path or once the fragment is detached. The
                // expanded flag (the slow-speed mode) picks playAudioSlow over playAudio, the same
                // mapping case 1 uses.
                if (!(answerFragment3.audioPath == null || answerFragment3.audioPath.isEmpty())) {
                    if (answerFragment3.activity != null) {
                        if (answerFragment3.expanded) {
                            HeyJapanHelper.playAudioSlow(answerFragment3.audioPath, playCallback, stopCallback);
                            return;
                        } else {
                            HeyJapanHelper.playAudio(answerFragment3.audioPath, playCallback, stopCallback);
                            return;
                        }
                    }
                    return;
                }
                return;
            case 1:
                boolean wasExpanded = fragment.expanded;
                AnswerFragment3 answerFragment4 = fragment;
                AnswerActionTask2 stopCallback2 = answerFragment4.stopCallback;
                AnswerActionTask2 playCallback2 = answerFragment4.playCallback;
                // The flag flips before the play call, so wasExpanded false means slow mode is now
                // on: caption becomes visible (0 is View.VISIBLE), subtitle becomes gone (8 is
                // View.GONE), and playAudioSlow runs.
                answerFragment4.expanded = !wasExpanded;
                ((TextButton) answerFragment4.binding.caption).setVisibility(!wasExpanded ? 0 : 8);
                ((TextButton) answerFragment4.binding.subtitle).setVisibility(wasExpanded ? 0 : 8);
                if (!(answerFragment4.audioPath == null || answerFragment4.audioPath.isEmpty())) {
                    // Resetting to -1 before playing lets type 3 start the frames again from 0
                    // when it next runs, instead of treating the animation as already running.
                    answerFragment4.animationFrame = -1;
                    if (wasExpanded) {
                        HeyJapanHelper.playAudio(answerFragment4.audioPath, playCallback2, stopCallback2);
                    } else {
                        HeyJapanHelper.playAudioSlow(answerFragment4.audioPath, playCallback2, stopCallback2);
                    }
                }
                return;
            case 2:
                // The explanation opens only after populateAnswers has recorded a pick and while
                // the fragment is attached. Blocks are cut in a fixed order: braces, then
                // brackets, then parentheses. Each block leaves explain before the next search, so
                // a later marker inside an earlier block is never found. A null or empty
                // explanation sends four empty strings.
                if (fragment.chosenIndex != -1 && fragment.activity != null) {
                    String explain = fragment.content.getExplain();
                    String braceText;
                    String bracketText;
                    String parenText;
                    if (explain == null || explain.isEmpty()) {
                        braceText = "";
                        bracketText = "";
                        parenText = "";
                        explain = "";
                    } else {
                        if (explain.contains("{{") && explain.contains("}}")) {
                            String substringBetween = PracticeHelpers.substringBetween(2, explain.indexOf("{{"), explain, "}}");
                            braceText = substringBetween.replace("{{", "").replace("}}", "");
                            // replace removes every copy of the block's exact text, not only the
                            // first, so "a{{x}}b{{x}}" loses both blocks.
                            explain = explain.replace(substringBetween, "");
                        } else {
                            braceText = "";
                        }
                        if (explain.contains("[[") && explain.contains("]]")) {
                            int indexOf = explain.indexOf("]]");
                            int i = 10;
                            // move to the last "]]", looking at no more than ten further ones
                            while (i > 0 && explain.indexOf("]]", indexOf + 1) != -1) {
                                indexOf = explain.indexOf("]]", indexOf + 1);
                                i--;
                            }
                            // The span runs from the first "[[" to the last "]]" found, so
                            // "a[[x]]b[[y]]c" gives bracketText "xby" and leaves "ac"; with more
                            // than eleven "]]" it ends at the eleventh.
                            String substring = explain.substring(explain.indexOf("[["), indexOf + 2);
                            explain = explain.replace(substring, "");
                            bracketText = substring.replace("[[", "").replace("]]", "");
                        } else {
                            bracketText = "";
                        }
                        if (explain.contains("((") && explain.contains("))")) {
                            String substringBetween2 = PracticeHelpers.substringBetween(2, explain.indexOf("(("), explain, "))");
                            parenText = substringBetween2.replace("((", "").replace("))", "");
                            explain = explain.replace(substringBetween2, "");
                        } else {
                            parenText = "";
                        }
                    }
                    // showExplain receives correctness, then the brace, bracket and parenthesis
                    // texts, then the remaining explanation and the audio path; a null listener
                    // makes this action do nothing.
                    AnswerQuestionActivity answerCallback5 = fragment.listener;
                    if (answerCallback5 != null) {
                        boolean isCorrect = fragment.content.isCorrect();
                        String audioPath = fragment.audioPath;
                        fragment.content.getCountQuestion();
                        answerCallback5.showExplain(isCorrect, braceText, bracketText, parenText, explain, audioPath);
                        return;
                    }
                    return;
                }
                return;
            case 3:
                // Starting only from -1 means a repeated call during a running sequence leaves it
                // alone; animateNextFrame advances the counter from 0.
                if (fragment.animationFrame == -1) {
                    fragment.animationFrame = 0;
                    fragment.animateNextFrame();
                    return;
                }
                return;
            default:
                // With -1, the next animateNextFrame shows the resting images and posts nothing
                // further. The scroll runnable is posted to the footer view, so it runs later on
                // the UI thread's queue rather than inside this callback.
                AnswerFragment3 answerFragment5 = fragment;
                answerFragment5.animationFrame = -1;
                ((NestedScrollView) answerFragment5.binding.footer).post(new ScrollToBottomRunnable(answerFragment5, 2));
                return;
        }
    }
}

/*
 * Runs one of five actions on an AvailableProducts holder, chosen by the integer given at
 * construction. The actions are: start the icon cycle, stop it and post a scroll runnable, play
 * the holder's audio at the speed slowMode selects, toggle that speed and replay, or split
 * content.getExplain() into three marked parts plus a remainder for the listener's showExplain.
 * The audio branches hand the holder's clickHandler and delayedTask, both ExplainActionTask2
 * instances, to HeyJapanHelper as callbacks. imageIndex is shared between the cycle branches, with
 * -1 meaning idle.
 */
package com.belmevex.heyjapan.fragment.answer;

import android.view.View;

import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;

import app.callbacks3.ActionCallback;

public final class ExplainActionTask2 implements ActionCallback {
    public final int actionType;
    public final AvailableProducts holder;

    public ExplainActionTask2(AvailableProducts holder, int type) {
        this.actionType = type;
        this.holder = holder;
    }

    @Override
    public final void execute() {
        switch (this.actionType) {
            case 0:
                AvailableProducts pv = this.holder;
                // A cycle starts only from the idle value -1, so a running cycle is not started
                // twice.
                if (pv.imageIndex == -1) {
                    pv.imageIndex = 0;
                    pv.cycleIcons();
                }
                break;
            case 1:
                AvailableProducts pv2 = this.holder;
                pv2.imageIndex = -1;
                // imageIndex is set to -1 before posting. post queues the runnable on the scroll
                // view's message queue, so it runs after the work already queued there.
                pv2.binding.scrollView.post(new ScrollToBottomRunnable(pv2, 4));
                break;
            case 2:
                AvailableProducts pv3 = this.holder;
                ExplainActionTask2 endTask = pv3.delayedTask;
                ExplainActionTask2 task = pv3.clickHandler;
                String audio = pv3.audioPath;
                if (audio != null && !audio.isEmpty()) {
                    if (pv3.slowMode) {
                        HeyJapanHelper.playAudioSlow(pv3.audioPath, task, endTask);
                    } else {
                        HeyJapanHelper.playAudio(pv3.audioPath, task, endTask);
                    }
                }
                break;
            case 3:
                AvailableProducts pv4 = this.holder;
                boolean currentState = pv4.slowMode;
                ExplainActionTask2 endTask2 = pv4.delayedTask;
                ExplainActionTask2 task2 = pv4.clickHandler;
                // The flip works from the old value. Starting from false, the slow button shows,
                // the normal button hides and slow playback starts. imageIndex is cleared to -1 so
                // case 0 can restart the cycle.
                pv4.slowMode = !currentState;
                pv4.binding.slowSpeedButton.setVisibility(currentState ? View.GONE : View.VISIBLE);
                pv4.binding.normalSpeedButton.setVisibility(currentState ? View.VISIBLE : View.GONE);
                String audioPath = pv4.audioPath;
                if (audioPath != null && !audioPath.isEmpty()) {
                    pv4.imageIndex = -1;
                    if (!currentState) {
                        HeyJapanHelper.playAudioSlow(pv4.audioPath, task2, endTask2);
                    } else {
                        HeyJapanHelper.playAudio(pv4.audioPath, task2, endTask2);
                    }
                }
                break;
            default:
                AvailableProducts pv5 = this.holder;
                String explainRaw = pv5.content.getExplain();
                String explain1 = "";
                String explain2 = "";
                String explain3 = "";
                // Splits the explanation into its {{...}}, [[...]] and ((...)) parts and the remaining text
                if (explainRaw == null || explainRaw.isEmpty()) {
                    explainRaw = "";
                } else {
                    // The {{...}} part is taken first and cut out, so the later searches run on
                    // the shortened text. String.replace removes every copy of the cut span, not
                    // just the first.
                    if (explainRaw.contains("{{") && explainRaw.contains("}}")) {
                        String explain1Raw = PracticeHelpers.substringBetween(2, explainRaw.indexOf("{{"), explainRaw, "}}");
                        explain1 = explain1Raw.replace("{{", "").replace("}}", "");
                        explainRaw = explainRaw.replace(explain1Raw, "");
                    }
                    if (explainRaw.contains("[[") && explainRaw.contains("]]")) {
                        // The span runs from the first [[ to the last ]] reachable within ten
                        // extra hops, so several bracket groups merge into one. For example, in 'a
                        // [[x]] b [[y]] c' the start is 2 and the end moves from 5 to 13. The span
                        // is '[[x]] b [[y]]', explain2 becomes 'x b y', and the remainder is 'a
                        // c'.
                        int startIndex = explainRaw.indexOf("[[");
                        int endIndex = explainRaw.indexOf("]]");
                        int maxIter = 10;
                        for (int i = maxIter; i > 0 && explainRaw.indexOf("]]", endIndex + 1) != -1; i--) {
                            endIndex = explainRaw.indexOf("]]", endIndex + 1);
                        }
                        String explain2Raw = explainRaw.substring(startIndex, endIndex + 2);
                        explain2 = explain2Raw.replace("[[", "").replace("]]", "");
                        explainRaw = explainRaw.replace(explain2Raw, "");
                    }
                    if (explainRaw.contains("((") && explainRaw.contains("))")) {
                        String explain3Raw = PracticeHelpers.substringBetween(2, explainRaw.indexOf("(("), explainRaw, "))");
                        explain3 = explain3Raw.replace("((", "").replace("))", "");
                        explainRaw = explainRaw.replace(explain3Raw, "");
                    }
                }
                AnswerQuestionActivity callback = pv5.listener;
                // With no listener, the parsed parts are discarded.
                if (callback != null) {
                    boolean isCorrect = pv5.content.isCorrect();
                    String audio2 = pv5.audioPath;
                    // Calling getClass() on the result throws NullPointerException when
                    // getCountQuestion() returns null, so showExplain is not reached in that case.
                    pv5.content.getCountQuestion().getClass();
                    ((AnswerQuestionActivity) callback).showExplain(isCorrect, explain1, explain2, explain3, explainRaw, audio2);
                }
                break;
        }
    }
}

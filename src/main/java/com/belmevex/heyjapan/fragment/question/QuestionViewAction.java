/*
 * Handles the callbacks of LessonQuestionView, with actionId choosing the behaviour. Id 0 is the
 * audio start hook, which sets hintStep to 1 and starts the icon cycle, and id 1 is the stop hook,
 * which resets hintStep and posts scroll task 5 on the scroll view. Ids 2 and 3 replay the
 * question audio with the owner's own play and stop callbacks. Any other id grades the single
 * chosen answer, splits the explanation markers and reports to the owner's activity.
 */
package com.belmevex.heyjapan.fragment.question;

import androidx.core.widget.NestedScrollView;

import app.callbacks3.ActionCallback;
import app.callbacks3.ChatEventListener;

import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

public final class QuestionViewAction implements ActionCallback {
    public final int actionId;
    public final LessonQuestionView owner;

    @Override
    public final void execute() {
        switch (this.actionId) {
            case 0:
                // The start hook acts only when idle, so repeated start events do not restart the
                // icon cycle.
                if (this.owner.hintStep == -1) {
                    this.owner.hintStep = 1;
                    this.owner.cycleHintIcon();
                    break;
                }
                break;
            case 1:
                // The stop hook resets to idle, so a pending cycleHintIcon call shows the opened
                // eye and stops posting, and then the scroll is queued.
                this.owner.hintStep = -1;
                ((NestedScrollView) this.owner.binding.thirdView).post(new ScrollDownTask(this.owner, 5));
                break;
            case 2:
                if (!this.owner.audioPath.isEmpty() && AppPreferences.getInstance().isAudioLesson()) {
                    HeyJapanHelper.playAudio(this.owner.audioPath, this.owner.audioPlayAction, this.owner.audioStopAction);
                    break;
                }
                break;
            case 3:
                if (!this.owner.audioPath.isEmpty() && AppPreferences.getInstance().isAudioLesson()) {
                    HeyJapanHelper.playAudio(this.owner.audioPath, this.owner.audioPlayAction, this.owner.audioStopAction);
                    break;
                }
                break;
            default:
                Content content = this.owner.content;
                // While nothing is selected (-1), the default action sends nothing.
                if (this.owner.selectedIndex != -1) {
                    // Only the first correct answer counts, and it is compared as text with the
                    // one-based index. For example, selectedIndex 2 is correct only if the first
                    // entry is "3". A null list, an empty list or a null first entry makes the
                    // answer wrong.
                    boolean correct = (content.getCorectAnswer() != null) &&
                            !content.getCorectAnswer().isEmpty() &&
                            (content.getCorectAnswer().get(0) != null) &&
                            (String.valueOf(this.owner.selectedIndex + 1)
                                    .equals(content.getCorectAnswer().get(0)));
                    // {{…}}, [[…]] and ((…)) blocks are cut out in that order. For example, "a
                    // [[b]] c" yields squareText "b" and explain "a  c". The parts, audioPath,
                    // false and the selected index as plain text then go to onMessageReceived.
                    String explain = content.getExplain();
                    String curlyText;
                    String squareText;
                    String roundText;
                    if (explain != null && !explain.isEmpty()) {
                        if (explain.contains("{{") && explain.contains("}}")) {
                            String block = PracticeHelpers.substringBetween(2, explain.indexOf("{{"), explain, "}}");
                            curlyText = block.replace("{{", "").replace("}}", "");
                            explain = explain.replace(block, "");
                        } else {
                            curlyText = "";
                        }
                        if (explain.contains("[[") && explain.contains("]]")) {
                            // Moves to a later closing bracket, at most ten times
                            int end = explain.indexOf("]]");
                            int remaining = 10;
                            while (remaining > 0 && explain.indexOf("]]", end + 1) != -1) {
                                end = explain.indexOf("]]", end + 1);
                                remaining--;
                            }
                            String block = explain.substring(explain.indexOf("[["), end + 2);
                            squareText = block.replace("[[", "").replace("]]", "");
                            explain = explain.replace(block, "");
                        } else {
                            squareText = "";
                        }
                        if (explain.contains("((") && explain.contains("))")) {
                            String block = PracticeHelpers.substringBetween(2, explain.indexOf("(("), explain, "))");
                            roundText = block.replace("((", "").replace("))", "");
                            explain = explain.replace(block, "");
                        } else {
                            roundText = "";
                        }
                    } else {
                        curlyText = "";
                        squareText = "";
                        roundText = "";
                        explain = "";
                    }
                    ((ChatEventListener) this.owner.activity).onMessageReceived(correct, curlyText, squareText, roundText,
                            explain, this.owner.audioPath, false, content.getCountQuestion(), String.valueOf(this.owner.selectedIndex));
                    break;
                }
                break;
        }
    }

    public QuestionViewAction(LessonQuestionView owner, int actionId) {
        this.actionId = actionId;
        this.owner = owner;
    }
}

/*
 * Runs one action of a QuestionContentView, chosen by the case index: starting the hint cycle,
 * resetting it and scrolling, playing the lesson audio, or reporting the chosen option. The report
 * checks the chosen option against the answer key. It splits the explanation into its {{ }}, [[ ]]
 * and (( )) parts plus the remaining text, and passes them to the activity as a ChatEventListener,
 * with the chosen index as the last argument.
 */
package com.belmevex.heyjapan.fragment.question;

import androidx.core.widget.NestedScrollView;

import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

import app.callbacks3.ActionCallback;
import app.callbacks3.ChatEventListener;

public final class ExplainActionTask implements ActionCallback {
    /**
     * Selects the branch: 0 to 3 are fixed actions and any other value reports the chosen option.
     */
    public final int caseIndex;

    public final QuestionContentView host;

    public ExplainActionTask(QuestionContentView questionContentView, int index) {
        this.caseIndex = index;
        this.host = questionContentView;
    }

    @Override
    public final void execute() {
        switch (this.caseIndex) {
            case 0:
                QuestionContentView hintView = this.host;
                // A hintIndex of -1 means no cycle is running; setting it to 1 before cycleHint
                // keeps a second call from starting another cycle.
                if (hintView.hintIndex == -1) {
                    hintView.hintIndex = 1;
                    hintView.cycleHint();
                    return;
                }
                return;
            case 1:
                QuestionContentView scrollView = this.host;
                // Returns the hint cycle to idle before posting the scroll on the third view,
                // which must be a NestedScrollView.
                scrollView.hintIndex = -1;
                ((NestedScrollView) scrollView.binding.thirdView).post(new ScrollDownTask(scrollView, 9));
                return;
            case 2:
                QuestionContentView audioView = this.host;
                // Plays only with a non-empty path and audio lessons enabled; cases 2 and 3 make
                // the same call, and audioPath must not be null.
                if (!audioView.audioPath.isEmpty() && AppPreferences.getInstance().isAudioLesson()) {
                    HeyJapanHelper.playAudio(audioView.audioPath, audioView.audioCallback, audioView.audioFailCallback);
                    return;
                }
                return;
            case 3:
                QuestionContentView replayView = this.host;
                if (!replayView.audioPath.isEmpty() && AppPreferences.getInstance().isAudioLesson()) {
                    HeyJapanHelper.playAudio(replayView.audioPath, replayView.audioCallback, replayView.audioFailCallback);
                    return;
                }
                return;
            default:
                QuestionContentView explainView = this.host;
                final Content content = explainView.content;
                // pendingIndex is the zero-based chosen option; -1 means none is chosen and
                // nothing is reported. The zero-based index itself is sent as the last argument.
                if (explainView.pendingIndex != -1) {
                    String curlyText;
                    String squareText;
                    String roundText;
                    // The key holds the option as a one-based number string, so pendingIndex 2 is
                    // correct only when the first key entry is "3". A null or empty key, or a null
                    // first entry, counts as wrong.
                    boolean isCorrect = (content.getCorectAnswer() == null || content.getCorectAnswer().isEmpty() || content.getCorectAnswer().get(0) == null) ? false :
                                    String.valueOf(explainView.pendingIndex + 1).equals(content.getCorectAnswer().get(0));
                    String explain = content.getExplain();
                    if (explain == null || explain.isEmpty()) {
                        curlyText = "";
                        squareText = "";
                        roundText = "";
                        explain = "";
                    } else {
                        // Pull out the {{ }}, [[ ]] and (( )) blocks; what is left is the explanation itself
                        if (explain.contains("{{") && explain.contains("}}")) {
                            // The blocks are taken in the order curly, square, round, each from
                            // the text left after the earlier removals. Each block returned by
                            // substringBetween has its delimiters stripped to give that part, and
                            // replace removes every identical copy of it from explain.
                            String block = PracticeHelpers.substringBetween(2, explain.indexOf("{{"), explain, "}}");
                            curlyText = block.replace("{{", "").replace("}}", "");
                            explain = explain.replace(block, "");
                        } else {
                            curlyText = "";
                        }
                        if (explain.contains("[[") && explain.contains("]]")) {
                            String block = PracticeHelpers.substringBetween(2, explain.indexOf("[["), explain, "]]");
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
                    }
                    ((ChatEventListener) explainView.activityCallback).onMessageReceived(isCorrect, curlyText, squareText, roundText, explain, explainView.audioPath, false, content.getCountQuestion(), String.valueOf(explainView.pendingIndex));
                    return;
                }
                return;
        }
    }
}

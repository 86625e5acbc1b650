/*
 * Callbacks for an AnswerWordFragment selected by int code. Code 0 replays the question audio and
 * code 1 toggles its speed and the speed labels. Code 2 splits the explanation text into its
 * marked parts and hands them to the activity, code 3 shows the note in a dialog, and code 4
 * starts the indicator animation if it is idle. Any other code stops the animation and posts a
 * scroll task. The fragment's answered flag picks slow or normal playback, and animIndex of -1
 * marks the animation as idle.
 */
package com.belmevex.heyjapan.fragment.answer;

import java.util.ArrayList;
import java.util.Objects;

import android.view.View;

import app.callbacks3.ActionCallback;
import androidx.core.widget.NestedScrollView;

import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;

public final class AnswerTask implements ActionCallback {

    public final int actionName;
    public final AnswerWordFragment weakRef;

    public AnswerTask(AnswerWordFragment context, int actionName) {
        this.actionName = actionName;
        weakRef = context;
    }

    @Override
    public void execute() {
        AnswerWordFragment context = weakRef;
        switch (actionName) {
            case 0: {
                String audio = context.questionAudio;
                AnswerTask task = context.resetTask;
                AnswerTask clickListener = context.replayTask;
                if (audio != null && !audio.isEmpty()) {
                    // When answered is true, the replay uses the slow speed.
                    if (context.answered)
                        HeyJapanHelper.playAudioSlow(context.questionAudio, clickListener, task);
                    else
                        HeyJapanHelper.playAudio(context.questionAudio, clickListener, task);
                }
                break;
            }
            case 1: {
                boolean answered = context.answered;
                AnswerTask task = context.resetTask;
                AnswerTask clickListener = context.replayTask;
                // The flag is flipped here, but the labels and speed below use the old value: if
                // answered was false, the slow label appears and the slow audio plays.
                context.answered = !answered;
                context.binding.labelSlowSpeed.setVisibility(answered ? View.GONE : View.VISIBLE);
                context.binding.labelNormalSpeed.setVisibility(answered ? View.VISIBLE : View.GONE);
                String audio = context.questionAudio;
                if (audio != null && !audio.isEmpty()) {
                    // Resetting animIndex to -1 lets code 4 start the indicators again.
                    context.animIndex = -1;
                    if (answered)
                        HeyJapanHelper.playAudio(context.questionAudio, clickListener, task);
                    else
                        HeyJapanHelper.playAudioSlow(context.questionAudio, clickListener, task);
                }
                break;
            }
            case 2: {
                ArrayList chosenViews = context.chosenViews;
                // Until at least one view has been chosen, no explanation is shown.
                if (chosenViews == null || chosenViews.isEmpty()) return;
                String explain = context.content.getExplain();
                String mainText = "";
                String kanaText = "";
                String romaji = "";
                if (explain != null && !explain.isEmpty()) {
                    // Clean up title
                    if (explain.contains("{{") && explain.contains("}}")) {
                        // Whatever segment the helper returns has its markers stripped to give the
                        // title, and that same segment is cut out of explain, so the reading and
                        // romaji searches below run on what is left.
                        String marked = PracticeHelpers.substringBetween(2, explain.indexOf("{{"), explain, "}}");
                        mainText = marked.replace("{{", "").replace("}}", "");
                        explain = explain.replace(marked, "");
                    }

                    // Clean up reading
                    if (explain.contains("[[") && explain.contains("]]")) {
                        // The same steps apply to the reading, which is marked with double square
                        // brackets.
                        String marked = PracticeHelpers.substringBetween(2, explain.indexOf("[["), explain, "]]");
                        kanaText = marked.replace("[[", "").replace("]]", "");
                        explain = explain.replace(marked, "");
                    }

                    // Clean up romaji
                    if (explain.contains("((") && explain.contains("))")) {
                        // The same steps apply to the romaji, which is marked with double
                        // parentheses.
                        String marked = PracticeHelpers.substringBetween(2, explain.indexOf("(("), explain, "))");
                        romaji = marked.replace("((", "").replace("))", "");
                        explain = explain.replace(marked, "");
                    }
                } else {
                    // A null explanation becomes an empty body, and all three parts stay empty.
                    explain = "";
                }

                // The note button is hidden even when there is no listener to show the
                // explanation.
                context.binding.noteButton.setVisibility(View.GONE);
                AnswerQuestionActivity callback = context.listener;
                if (callback != null) {
                    boolean correct = context.content.isCorrect();
                    String audio = context.questionAudio;
                    // A missing question count throws here, before the explanation is shown.
                    Objects.requireNonNull(context.content.getCountQuestion());
                    callback.showExplain(
                            correct,
                            mainText,
                            kanaText,
                            romaji,
                            explain,
                            audio
                    );
                }
                break;
            }
            case 3:
                // The note is shown as HTML in a dialog on the fragment's activity.
                HeyJapanHelper.showHtmlMessageDialog(context.activity, context.content.getNote());
                break;
            case 4:
                // The animation starts from 1 rather than 0, and only when it is idle.
                if (context.animIndex == -1) {
                    context.animIndex = 1;
                    context.animateIndicators();
                }
                break;
            default:
                // The animation is stopped first, and then the scroll task with code 11 runs after
                // the scroll view's next layout pass.
                context.animIndex = -1;
                context.binding.scrollView.post(new ScrollToBottomRunnable(context, 11));
                break;
        }
    }
}

/*
 * Carries out one of several actions on an AudioQuestionView, chosen by the action code given at
 * construction, so one class serves as the audio play callbacks, image cycling, answer checking
 * and the hint dialog's buttons. The view holds some instances itself, such as the start and end
 * callbacks used by case 2, while case 5 creates codes 6 and 7 for the confirm dialog. Answer
 * checking reads the view's selectedIndex, audioPath and content, splits the explanation into
 * marked parts and hands everything to the host as a ChatEventListener.
 */
package com.belmevex.heyjapan.fragment.question;

import android.view.View;
import app.callbacks3.ActionCallback;
import app.callbacks3.ChatEventListener;

import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.activity.practice.QuestionsActivity;
import com.belmevex.heyjapan.dialog.ConfirmBottomDialog;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

public final class QuestionTask implements ActionCallback {
    public final int action;
    public final AudioQuestionView controller;

    public QuestionTask(AudioQuestionView self, int actionId) {
        this.action = actionId;
        this.controller = self;
    }

    @Override
    public final void execute() {
        switch (action) {
            case 0:
                AudioQuestionView v = this.controller;
                // Cycling starts only from the idle value -1; if imageIndex already holds another
                // value, the call does nothing.
                if (v.imageIndex == -1) {
                    v.imageIndex = 1;
                    v.cycleImages();
                    return;
                }
                return;
            case 1:
                AudioQuestionView v2 = this.controller;
                // Putting the index back to -1 lets a later case-0 call start cycling again; the
                // scroll is posted, so it runs after the work already queued for the view.
                v2.imageIndex = -1;
                v2.binding.scrollContainer.post(new ScrollDownTask(v2, 3));
                return;
            case 2:
                AudioQuestionView audioQuestionView = this.controller;
                QuestionTask end = audioQuestionView.playEndCallback;
                QuestionTask start = audioQuestionView.playStartCallback;
                String str = audioQuestionView.audioPath;
                // Plays only when a path exists and audio lessons are enabled; the view's
                // slowSpeed flag picks the slow or normal player, and both get the same start and
                // end callbacks.
                if (str != null && !str.isEmpty() && AppPreferences.getInstance().isAudioLesson()) {
                    if (audioQuestionView.slowSpeed) {
                        HeyJapanHelper.playAudioSlow(audioQuestionView.audioPath, start, end);
                        return;
                    } else {
                        HeyJapanHelper.playAudio(audioQuestionView.audioPath, start, end);
                        return;
                    }
                }
                return;
            case 3:
                AudioQuestionView.toggleSpeed(this.controller);
                return;
            case 4:
                AudioQuestionView audioQuestionView2 = this.controller;
                Content content = audioQuestionView2.content;

                // Nothing is reported until an option is selected; -1 means no selection.
                if (audioQuestionView2.selectedIndex != -1) {
                    boolean isCorrect = false;
                    if (content.getCorectAnswer() != null && !content.getCorectAnswer().isEmpty() && content.getCorectAnswer().get(0) != null) {
                        String corectAnswer = content.getCorectAnswer().get(0);
                        // Only the text before the first dot is compared. Example: "3.1" gives
                        // "3", which matches selectedIndex 2. A leading dot, as in ".3", makes the
                        // whole string be compared.
                        if (corectAnswer.contains(".") && corectAnswer.indexOf(".") != 0) {
                            String corectAnswerTmp = corectAnswer.substring(0, corectAnswer.indexOf("."));
                            isCorrect = String.valueOf(audioQuestionView2.selectedIndex + 1).equals(corectAnswerTmp);
                        } else {
                            isCorrect = String.valueOf(audioQuestionView2.selectedIndex + 1).equals(corectAnswer);
                        }
                    }
                    String explainFromContent = content.getExplain();
                    String curlyText;
                    String squareText;
                    String roundText;
                    if (explainFromContent != null && !explainFromContent.isEmpty()) {
                        if (explainFromContent.contains("{{") && explainFromContent.contains("}}")) {
                            // Each marker pair is handled in turn on the remaining text: the block
                            // is cut out with its markers, the markers are stripped to give that
                            // part's text, and every copy of the block is removed from the
                            // explanation.
                            String curlyBlock = PracticeHelpers.substringBetween(2, explainFromContent.indexOf("{{"), explainFromContent, "}}");
                            curlyText = curlyBlock.replace("{{", "").replace("}}", "");
                            explainFromContent = explainFromContent.replace(curlyBlock, "");
                        } else {
                            curlyText = "";
                        }
                        if (explainFromContent.contains("[[") && explainFromContent.contains("]]")) {
                            // Take the last closing "]]", searching at most ten more times
                            int indexEndClockEnd = explainFromContent.indexOf("]]");
                            for (int i = 10; i > 0 && explainFromContent.indexOf("]]", indexEndClockEnd + 1) != -1; i--) {
                                indexEndClockEnd = explainFromContent.indexOf("]]", indexEndClockEnd + 1);
                            }
                            // Example: "a[[b]]c" gives squareBlock "[[b]]", squareText "b" and
                            // leaves "ac" as the explanation; text between two square blocks, as
                            // in "[[x]] y [[z]]", stays inside one block.
                            String squareBlock = explainFromContent.substring(explainFromContent.indexOf("[["), indexEndClockEnd + 2);
                            squareText = squareBlock.replace("[[", "").replace("]]", "");
                            explainFromContent = explainFromContent.replace(squareBlock, "");
                        } else {
                            squareText = "";
                        }
                        if (explainFromContent.contains("((") && explainFromContent.contains("))")) {
                            String roundBlock = PracticeHelpers.substringBetween(2, explainFromContent.indexOf("(("), explainFromContent, "))");
                            roundText = roundBlock.replace("((", "").replace("))", "");
                            explainFromContent = explainFromContent.replace(roundBlock, "");
                        } else {
                            roundText = "";
                        }
                    } else {
                        // An empty or null explanation sends four empty strings.
                        curlyText = "";
                        squareText = "";
                        roundText = "";
                        explainFromContent = "";
                    }

                    ((ChatEventListener) audioQuestionView2.host).onMessageReceived(isCorrect, curlyText, squareText, roundText, explainFromContent, audioQuestionView2.audioPath, false, content.getCountQuestion(), String.valueOf(audioQuestionView2.selectedIndex));
                    return;
                }
                return;
            case 5:
                AudioQuestionView audioQuestionView3 = this.controller;
                // Code 6 becomes the dialog's confirm action, and code 7 its cancel action, which
                // falls through to the default branch.
                QuestionTask confirmTask = new QuestionTask(audioQuestionView3, 6);
                QuestionTask cancelTask = new QuestionTask(audioQuestionView3, 7);
                ConfirmBottomDialog dialog = new ConfirmBottomDialog();
                dialog.confirmAction = confirmTask;
                dialog.cancelAction = cancelTask;

                if (!dialog.isAdded()) {
                    // Shown through the activity's support fragment manager, so the view's
                    // activity must be a QuestionsActivity.
                    dialog.show(((QuestionsActivity) audioQuestionView3.activity).getSupportFragmentManager(), dialog.getTag());
                    return;
                }
                return;
            case 6:
                // Records the current time as the moment the listening hint was hidden, then tells
                // the host to cancel.
                AppPreferences.getInstance().setTimeHideListenActive(System.currentTimeMillis());
                ((ChatEventListener) this.controller.host).onCancel();
                break;
            default:
                // Code 7, and any code not listed above, hides the listening hint layout.
                this.controller.binding.listenHintLayout.setVisibility(View.GONE);
                return;
        }
    }
}

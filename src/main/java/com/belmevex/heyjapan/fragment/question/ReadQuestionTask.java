/*
 * Gathers every deferred action of a ReadQuestionView into one ActionCallback, and the code fixed
 * at construction picks the branch in execute. ReadQuestionView makes instances for playback start
 * (0), playback end (1), replay (2), speed toggle (3), check (4) and the hide-listening prompt
 * (5). The prompt then makes confirm (6) and cancel (7, the default branch). Codes 0 and 1 drive
 * the speaker animation through the view's animationIndex, where -1 means stopped.
 */
package com.belmevex.heyjapan.fragment.question;

import android.view.View;
import androidx.core.widget.NestedScrollView;

import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.activity.practice.QuestionsActivity;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.dialog.ConfirmBottomDialog;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

import app.callbacks3.ActionCallback;
import app.callbacks3.ChatEventListener;

public final class ReadQuestionTask implements ActionCallback {
    public final int action;
    public final ReadQuestionView owner;

    public ReadQuestionTask(ReadQuestionView readQuestionView, int i) {
        this.action = i;
        this.owner = readQuestionView;
    }

    @Override // app.callbacks3.ActionCallback
    public final void execute() {
        switch (this.action) {
            case 0:
                ReadQuestionView readQuestionView = this.owner;
                // Only a stopped animation is started, so a second start callback during playback
                // does not begin a second cycleAnimation chain.
                if (readQuestionView.animationIndex == -1) {
                    readQuestionView.animationIndex = 0;
                    readQuestionView.cycleAnimation();
                    break;
                }
                break;
            case 1:
                ReadQuestionView readQuestionView2 = this.owner;
                // With -1, cycleAnimation shows the resting frames and schedules nothing more; the
                // scroll task is posted to the scroll view's queue and so runs after this callback
                // returns.
                readQuestionView2.animationIndex = -1;
                ((NestedScrollView) readQuestionView2.binding.actionView).post(new ScrollDownTask(readQuestionView2, 2));
                break;
            case 2:
                ReadQuestionView readQuestionView3 = this.owner;
                ReadQuestionTask readQuestionTask = readQuestionView3.audioEnd;
                ReadQuestionTask readQuestionTask2 = readQuestionView3.audioStart;
                BaseActivity baseActivity = readQuestionView3.activity;
                String str = readQuestionView3.audioPath;
                // Replay needs a non-empty audioPath, an activity and audio lessons enabled;
                // speedMode chooses slow or normal playback, and the view's audioStart and
                // audioEnd are passed as the start and end callbacks.
                if (str != null && !str.isEmpty() && baseActivity != null && AppPreferences.getInstance().isAudioLesson()) {
                    if (readQuestionView3.speedMode) {
                        HeyJapanHelper.playAudioSlow(readQuestionView3.audioPath, readQuestionTask2, readQuestionTask);
                        break;
                    } else {
                        HeyJapanHelper.playAudio(readQuestionView3.audioPath, readQuestionTask2, readQuestionTask);
                        break;
                    }
                }
                break;
            case 3:
                ReadQuestionView.toggleSpeed(this.owner);
                break;
            case 4:
                ReadQuestionView readQuestionView4 = this.owner;
                Content content = readQuestionView4.content;
                // Checking does nothing until an answer is selected, that is while selectedIndex
                // is -1.
                if (readQuestionView4.selectedIndex != -1 && readQuestionView4.activity != null) {
                    // The 0-based selection is turned into 1-based text and compared with the
                    // first correct-answer entry, so selectedIndex 2 is right when that entry is
                    // "3"; a null or empty list, or a null first entry, counts as wrong.
                    boolean equals = (content.getCorectAnswer() == null || content.getCorectAnswer().isEmpty() || content.getCorectAnswer().get(0) == null) ? false : String.valueOf(readQuestionView4.selectedIndex + 1).equals(content.getCorectAnswer().get(0));
                    String explain = content.getExplain();
                    String curlyPart;
                    String squarePart;
                    String roundPart;
                    // Split the {{ }}, [[ ]] and (( )) sections out of the explanation; the rest stays in explain.
                    if (explain != null && !explain.isEmpty()) {
                        if (explain.contains("{{") && explain.contains("}}")) {
                            // The text returned here, with the braces removed, becomes curlyPart,
                            // and every occurrence of that returned text is cut from explain so
                            // the later searches do not see it.
                            String substringBetween = PracticeHelpers.substringBetween(2, explain.indexOf("{{"), explain, "}}");
                            curlyPart = substringBetween.replace("{{", "").replace("}}", "");
                            explain = explain.replace(substringBetween, "");
                        } else {
                            curlyPart = "";
                        }
                        if (explain.contains("[[") && explain.contains("]]")) {
                            // The end is moved forward through later "]]" markers, at most 10
                            // extra steps, so the cut spans from the first "[[" to as far as the
                            // eleventh "]]"; for example "a[[x]]b[[y]]c" gives squarePart "xby"
                            // and leaves explain "ac".
                            int indexOf = explain.indexOf("]]");
                            for (int i = 10; i > 0 && explain.indexOf("]]", indexOf + 1) != -1; i--) {
                                indexOf = explain.indexOf("]]", indexOf + 1);
                            }
                            String substring = explain.substring(explain.indexOf("[["), indexOf + 2);
                            squarePart = substring.replace("[[", "").replace("]]", "");
                            explain = explain.replace(substring, "");
                        } else {
                            squarePart = "";
                        }
                        if (explain.contains("((") && explain.contains("))")) {
                            // Same steps as the curly part, with double parentheses as markers.
                            String substringBetween2 = PracticeHelpers.substringBetween(2, explain.indexOf("(("), explain, "))");
                            roundPart = substringBetween2.replace("((", "").replace("))", "");
                            explain = explain.replace(substringBetween2, "");
                        } else {
                            roundPart = "";
                        }
                    } else {
                        curlyPart = "";
                        squarePart = "";
                        roundPart = "";
                        explain = "";
                    }
                    ((ChatEventListener) readQuestionView4.hostActivity).onMessageReceived(equals, curlyPart, squarePart, roundPart, explain, readQuestionView4.audioPath, false, content.getCountQuestion(), String.valueOf(readQuestionView4.selectedIndex));
                }
                break;
            case 5:
                ReadQuestionView readQuestionView5 = this.owner;
                ReadQuestionTask readQuestionTask3 = new ReadQuestionTask(readQuestionView5, 6);
                ReadQuestionTask readQuestionTask4 = new ReadQuestionTask(readQuestionView5, 7);
                // Confirm in the dialog runs code 6 and cancel runs code 7. The activity is cast
                // to QuestionsActivity because the constructor wires code 5 only when the activity
                // is a QuestionsActivity.
                ConfirmBottomDialog confirmBottomDialog = new ConfirmBottomDialog();
                confirmBottomDialog.confirmAction = readQuestionTask3;
                confirmBottomDialog.cancelAction = readQuestionTask4;
                // The isAdded check only guards this fresh instance, and the dialog is shown with
                // its own tag.
                if (!confirmBottomDialog.isAdded()) {
                    confirmBottomDialog.show(((QuestionsActivity) readQuestionView5.activity).getSupportFragmentManager(), confirmBottomDialog.getTag());
                    break;
                }
                break;
            case 6:
                // Confirm stores the current time as the hide-listening timestamp, then tells the
                // host to cancel.
                AppPreferences.getInstance().setTimeHideListenActive(System.currentTimeMillis());
                ((ChatEventListener) this.owner.hostActivity).onCancel();
                break;
            default:
                ((TextButton) this.owner.binding.dividerView).setVisibility(View.GONE);
                break;
        }
    }
}

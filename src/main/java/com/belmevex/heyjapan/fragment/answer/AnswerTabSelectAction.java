/*
 * Handles actions for a PracticeQuestionFragment by reading and writing the fragment's fields
 * directly. Index selection moves the selection between the stroke option buttons and plays the
 * shake animation. execute picks one of five behaviours from the id given at construction: arming
 * the icon toggle, resetting it, playing the question audio, or opening the explanation.
 */
package com.belmevex.heyjapan.fragment.answer;

import app.callbacks3.ActionCallback;
import app.callbacks3.IndexListener;
import app.furigana.OptionButton;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;

public final class AnswerTabSelectAction implements IndexListener, ActionCallback {
    /**
     * Chooses the execute branch: 1 and 2 drive the icon state, 3 and 4 both play audio, and any
     * other value opens the explanation.
     */
    public final int actionId;
    public final PracticeQuestionFragment fragment;

    public AnswerTabSelectAction(PracticeQuestionFragment practiceQuestionFragment, int i) {
        this.actionId = i;
        this.fragment = practiceQuestionFragment;
    }

    @Override // app.callbacks3.IndexListener
    public void onIndexSelected(int i) {
        PracticeQuestionFragment practiceQuestionFragment = this.fragment;
        // Re-selecting the current index does nothing, and so does any selection before
        // strokeButtons exists.
        if (practiceQuestionFragment.currentPosition != i) {
            OptionButton[] optionButtonArr = practiceQuestionFragment.strokeButtons;
            if (optionButtonArr != null) {
                // showKana records the direction of the move: going from 0 to 2 sets it true, and
                // going from 2 to 0 sets it false.
                practiceQuestionFragment.showKana = i > practiceQuestionFragment.currentPosition;
                // The old button is deselected before currentPosition changes, because
                // currentPosition is what locates it.
                optionButtonArr[practiceQuestionFragment.currentPosition].setSelect(false);
                practiceQuestionFragment.currentPosition = i;
                practiceQuestionFragment.strokeButtons[i].setSelect(true);
                practiceQuestionFragment.strokeView.startAnimation(practiceQuestionFragment.shakeAnimation);
            }
        }
    }

    @Override // app.callbacks3.ActionCallback
    public void execute() {
        String meaning;
        switch (this.actionId) {
            case 1:
                PracticeQuestionFragment practiceQuestionFragment = this.fragment;
                // iconState works as a one-shot latch. Case 1 toggles the icon only when the state
                // is -1 and sets it to 1. Case 2 puts it back to -1, so case 1 can fire again.
                if (practiceQuestionFragment.iconState == -1) {
                    practiceQuestionFragment.iconState = 1;
                    practiceQuestionFragment.toggleIcon();
                    return;
                }
                return;
            case 2:
                this.fragment.iconState = -1;
                return;
            case 3:
                PracticeQuestionFragment practiceQuestionFragment2 = this.fragment;
                // Cases 3 and 4 behave the same way; playback is skipped when the fragment has no
                // audio path.
                if (!practiceQuestionFragment2.audioPath.isEmpty()) {
                    HeyJapanHelper.playAudio(practiceQuestionFragment2.audioPath, practiceQuestionFragment2.iconClickListener, practiceQuestionFragment2.playClickListener);
                    return;
                }
                return;
            case 4:
                PracticeQuestionFragment practiceQuestionFragment3 = this.fragment;
                if (!practiceQuestionFragment3.audioPath.isEmpty()) {
                    HeyJapanHelper.playAudio(practiceQuestionFragment3.audioPath, practiceQuestionFragment3.iconClickListener, practiceQuestionFragment3.playClickListener);
                    return;
                }
                return;
            default:
                PracticeQuestionFragment practiceQuestionFragment4 = this.fragment;
                // Null question fields become "", so the explanation always receives non-null
                // strings.
                String kanaQuestion = practiceQuestionFragment4.content.getKanaQuestion() != null ? practiceQuestionFragment4.content.getKanaQuestion() : "";
                String meanQuestion = "";
                // displayMode 0 shows the text question; any other mode shows the kana question.
                String textQuestion = practiceQuestionFragment4.displayMode == 0 ? practiceQuestionFragment4.content.getTextQuestion() != null ? practiceQuestionFragment4.content.getTextQuestion() : "" : kanaQuestion;
                String romajiQuestion = practiceQuestionFragment4.content.getRomajiQuestion() != null ? practiceQuestionFragment4.content.getRomajiQuestion() : "";
                // Uses the meaning when it is non-empty. Otherwise it uses the Hanviet text, but
                // only when app_code is "vn"; failing both, it uses "".
                if (practiceQuestionFragment4.content.getMeanQuestion() != null && !practiceQuestionFragment4.content.getMeanQuestion().isEmpty()) {
                    meaning = practiceQuestionFragment4.content.getMeanQuestion();
                } else {
                    if (practiceQuestionFragment4.getString(R.string.app_code).equals("vn") && practiceQuestionFragment4.content.getHanvietQuestion() != null) {
                        meanQuestion = practiceQuestionFragment4.content.getHanvietQuestion();
                    }
                    meaning = meanQuestion;
                }
                // The explanation is shown only when the fragment has a listener.
                AnswerQuestionActivity callback = practiceQuestionFragment4.listener;
                if (callback != null) {
                    boolean isCorrect = practiceQuestionFragment4.content.isCorrect();
                    String audioPath = practiceQuestionFragment4.audioPath;
                    practiceQuestionFragment4.content.getCountQuestion().getClass();
                    callback.showExplain(isCorrect, textQuestion, kanaQuestion, romajiQuestion, meaning, audioPath);
                    return;
                }
                return;
        }
    }
}

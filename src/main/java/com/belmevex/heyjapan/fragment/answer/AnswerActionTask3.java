/*
 * Runs one of seven actions against a shared AnswerState, picked by the integer given at
 * construction. The actions are: play its audio at the speed the animating flag selects, toggle
 * that speed and replay, forward its stored explanation parts to the listener activity, play audio
 * at normal speed, animate button 0 or button 1, or start the icon cycle. Every branch reads and
 * writes the state's fields directly. The audio branches hand the state's own clickHandler and
 * delayedTask to HeyJapanHelper as the two callbacks, so whatever those fields hold is what the
 * helper receives.
 */
package com.belmevex.heyjapan.fragment.answer;

import android.view.View;

import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;

import app.callbacks3.ActionCallback;

/**
 * Carries out one action on AnswerState, selected by actionType.
 */
public final class AnswerActionTask3 implements ActionCallback {
    /**
     * Selects the branch in execute(): values 0 to 5 have their own cases, and any other value
     * falls to the icon-cycle branch.
     */
    public final int actionType;
    public final AnswerState state;

    public AnswerActionTask3(AnswerState fragment, int type) {
        this.actionType = type;
        this.state = fragment;
    }

    @Override
    public final void execute() {
        switch (this.actionType) {
            case 0:
                AnswerState fragment0 = this.state;
                AnswerCallbacks endTask = fragment0.delayedTask;
                AnswerActionTask3 task = fragment0.clickHandler;
                String audio = fragment0.audioPath;
                // A null or empty audioPath skips playback entirely. Here animating serves as the
                // slow-speed flag that case 1 flips.
                if (audio != null && !audio.isEmpty()) {
                    if (fragment0.animating) {
                        HeyJapanHelper.playAudioSlow(fragment0.audioPath, task, endTask);
                    } else {
                        HeyJapanHelper.playAudio(fragment0.audioPath, task, endTask);
                    }
                }
                break;
            case 1:
                AnswerState fragment1 = this.state;
                boolean currentAnimating = fragment1.animating;
                AnswerCallbacks endTask2 = fragment1.delayedTask;
                AnswerActionTask3 task2 = fragment1.clickHandler;
                // The old value is kept in currentAnimating so that the labels and playback follow
                // the new mode. Starting from false, the slow label shows, the normal label hides
                // and slow playback starts.
                fragment1.animating = !currentAnimating;
                fragment1.binding.labelSlowSpeed.setVisibility(currentAnimating ? View.GONE : View.VISIBLE);
                fragment1.binding.labelNormalSpeed.setVisibility(currentAnimating ? View.VISIBLE : View.GONE);
                String audio2 = fragment1.audioPath;
                if (audio2 != null && !audio2.isEmpty()) {
                    // Clearing imageIndex lets the default branch start a fresh icon cycle,
                    // because that branch only runs cycleIcons when imageIndex is -1.
                    fragment1.imageIndex = -1;
                    if (!currentAnimating) {
                        HeyJapanHelper.playAudioSlow(fragment1.audioPath, task2, endTask2);
                    } else {
                        HeyJapanHelper.playAudio(fragment1.audioPath, task2, endTask2);
                    }
                }
                break;
            case 2:
                AnswerState fragment2 = this.state;
                AnswerQuestionActivity cb = fragment2.listener;
                boolean isCorrect = fragment2.content.isCorrect();
                String explain1 = fragment2.explainText;
                String explain2 = fragment2.explainReading;
                String explain3 = fragment2.explainRomaji;
                String explain4 = fragment2.explainRemainder;
                String audio3 = fragment2.audioPath;
                // Calling getClass() on the result throws NullPointerException when
                // getCountQuestion() returns null, so showExplain is not reached in that case.
                fragment2.content.getCountQuestion().getClass();
                // The four explanation parts are passed already split as stored on the state,
                // whereas ExplainActionTask2 splits content.getExplain() itself before making the
                // same call.
                cb.showExplain(isCorrect, explain1, explain2, explain3, explain4, audio3);
                break;
            case 3:
                AnswerState fragment3 = this.state;
                // Unlike case 0, this always plays at normal speed, whatever animating holds.
                if (!fragment3.audioPath.isEmpty()) {
                    HeyJapanHelper.playAudio(fragment3.audioPath, fragment3.clickHandler, fragment3.delayedTask);
                }
                break;
            case 4:
                this.state.animateButton(0, false);
                break;
            case 5:
                this.state.animateButton(1, false);
                break;
            default:
                AnswerState fragment4 = this.state;
                // Only a cleared index (-1) begins a new cycle at 0, so a cycle that is already
                // running is not started a second time.
                if (fragment4.imageIndex == -1) {
                    fragment4.imageIndex = 0;
                    fragment4.cycleIcons();
                }
                break;
        }
    }
}

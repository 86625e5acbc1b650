/*
 * One callback object serves several activity events, and kind chooses what execute() does to
 * shared WritingAlphabetActivity fields. Kinds 0 and 1 form a latch on actionState. Kind 4
 * dismisses the result panel, then hands off to WritingAlphabetDelayedAction kind 0 when the
 * slide-out ends. Kinds 5 and 6 replay the current audio.
 */
package com.belmevex.heyjapan.activity.practice;

import android.widget.RelativeLayout;

import app.callbacks3.ActionCallback;
import app.callbacks3.IndexListener;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;

public final class WritingAlphabetCounterTask implements ActionCallback, IndexListener {
    // Selects which action execute() performs.
    public final int kind;
    public final WritingAlphabetActivity activity;
    public WritingAlphabetCounterTask(WritingAlphabetActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void execute() {
        int kind = this.kind;
        WritingAlphabetActivity activity = this.activity;

        switch (kind) {
            case 0:
                // Setting actionState before proceed() makes repeated triggers do nothing until
                // kind 1 resets it to -1.
                if (activity.actionState == -1) {
                    activity.actionState = 1;
                    activity.proceed();
                }
                break;
            case 1:
                activity.actionState = -1;
                break;
            case 3:
                activity.performAction();
                break;
            case 4:
                // resultShown turns true only after the show animation ends and is cleared here at
                // once, so a second tap during either animation is ignored.
                if (activity.resultShown) {
                    activity.resultShown = false;

                    if (activity.isCorrect) {
                        activity.correctCount = activity.correctCount + 1;
                    }
                    // Slides the panel down by three quarters of its height while fading it out
                    // over 300 ms; a 400 px panel moves 300 px.
                    float toValue = ((RelativeLayout)activity.binding.resultLayout).getHeight() * 0.75F;
                    ((RelativeLayout)activity.binding.resultLayout).animate()
                            .translationY(toValue)
                            .alpha(0f)
                            .setDuration(300)
                            .withEndAction(new WritingAlphabetDelayedAction(activity, 0))
                            .start();

                }
                break;
            case 5:
                if (!activity.audioPath.isEmpty()) {
                    HeyJapanHelper.playAudio(activity.audioPath
                            , activity.audioPlayer, activity.audioListener);
                }
                break;
            case 6:
                String voices = activity.audioPath;
                if (!voices.isEmpty()) {
                    HeyJapanHelper.playAudio(activity.audioPath
                            , activity.audioPlayer, activity.audioListener);
                }

                break;
            // Kind 2 and any other unlisted value close the activity.
            default:
                activity.finish();
                break;
        }
    }
    @Override
    public void onIndexSelected(int indexSelected) {
        // indexOffset accumulates, growing by each selected index instead of being replaced.
        activity.indexOffset += indexSelected;
    }
}

/*
 * Runs the steps around the result panel's animations in WritingAlphabetActivity, chosen by kind.
 * Kind 1 shows the panel by sliding it up from three quarters of its height while fading in. Kind
 * 2 then marks it shown, which allows WritingAlphabetCounterTask kind 4 to dismiss it. Kind 0 runs
 * after that dismissal to clear the screen and show the next item.
 */
package com.belmevex.heyjapan.activity.practice;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public final class WritingAlphabetDelayedAction implements Runnable {
    // Selects which step run() performs.
    public final int kind;
    public final WritingAlphabetActivity activity;
    public WritingAlphabetDelayedAction(WritingAlphabetActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
    @Override
    public final void run() {
        int kind = this.kind;
        WritingAlphabetActivity activity = this.activity;

        switch (kind) {
            case 0:
                activity.binding.overlayView.setVisibility(View.GONE);
                ((RelativeLayout)activity.binding.resultLayout).setVisibility(View.GONE);

                // The reference is cleared together with the removal, so it is kept when the frame
                // holds no children.
                if (((FrameLayout)activity.binding.drawingFrame).getChildCount() > 0) {
                    ((FrameLayout)activity.binding.drawingFrame).removeView(activity.drawingView);
                    activity.drawingView = null;
                }

                // The score passed on is one higher after a correct answer, so 4 becomes 5;
                // activity.score itself is not changed here.
                activity.showItem(
                        activity.items,

                        activity.position,
                        activity.isCorrect
                                ? activity.score+1
                                : activity.score);

                break;
            case 1:
                // The start position and alpha are set before the panel becomes visible, so it
                // never appears at its resting place before the animation starts.
                float toValue = ((RelativeLayout)activity.binding.resultLayout).getHeight() * 0.75F;
                ((RelativeLayout)activity.binding.resultLayout).setTranslationY(toValue);
                ((RelativeLayout)activity.binding.resultLayout).setAlpha(0f);
                activity.binding.overlayView.setVisibility(View.VISIBLE);
                ((RelativeLayout)activity.binding.resultLayout).setVisibility(View.VISIBLE);
                ((RelativeLayout)activity.binding.resultLayout).animate()
                        .translationY(0f)
                        .alpha(1f)
                        .setDuration(300)
                        .withEndAction(new WritingAlphabetDelayedAction(activity, 2))
                        .start();
                break;
            case 2:
                activity.resultShown = true;
                break;
            // Any kind other than 0, 1 or 2 only advances the activity.
            default:
                activity.proceed();
                break;
        }
    }
}

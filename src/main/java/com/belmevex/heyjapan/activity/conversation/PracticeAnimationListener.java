/*
 * Runs one step of the practice screen's animation sequence, chosen by the stage number given at
 * construction. Only stage 3 acts when its animation begins, hiding the question views. When an
 * animation ends, the stage decides what appears next, and any number outside 0 to 3 closes the
 * activity.
 */
package com.belmevex.heyjapan.activity.conversation;

import android.view.View;
import android.view.animation.Animation;

public final class PracticeAnimationListener implements Animation.AnimationListener {
    public final int stage;
    public final Practice2ConversationActivity activity;

    public PracticeAnimationListener(Practice2ConversationActivity activity, int stage) {
        this.stage = stage;
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        switch (stage) {
            case 1:
                break;
            case 3:
                activity.pb_question.setVisibility(View.INVISIBLE);
                activity.messagesList.setVisibility(View.INVISIBLE);
                // Controls are updated at the start so they change while the record panel is still
                // animating out.
                activity.updateControls(1);
                break;
            case 0:
                break;
            case 2:
                break;
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        switch (stage) {
            // Listed first but reached only by stages other than 0, 1, 2 and 3.
            default:
                activity.card_toolBar.setVisibility(View.INVISIBLE);
                activity.finish();
                break;
            case 1:
                activity.tv_switch.setVisibility(View.GONE);
                // Phase is set before showNextMessage so the next message is shown under phase 2.
                activity.phase = 2;
                activity.showNextMessage(-1);
                break;
            case 0:
                activity.relative_count_down.setVisibility(View.GONE);
                activity.showNextMessage(-1);
                break;
            case 2:
                activity.linear_result.setVisibility(View.VISIBLE);
                break;
            case 3:
                activity.relative_record.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}

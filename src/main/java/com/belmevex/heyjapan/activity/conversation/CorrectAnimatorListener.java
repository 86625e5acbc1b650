/*
 * Hides the activity's lottie_view_correct view when the animation it listens to ends; the start
 * callback does nothing.
 */
package com.belmevex.heyjapan.activity.conversation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class CorrectAnimatorListener extends AnimatorListenerAdapter  {
    public final Practice2ConversationActivity activity;

    public CorrectAnimatorListener(Practice2ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animator animation, boolean isReverse) {
    }

    @Override
    public final void onAnimationEnd(Animator animation, boolean isReverse) {
        // GONE rather than INVISIBLE, so the view also stops taking layout space after it plays.
        activity.lottie_view_correct.setVisibility(View.GONE);
    }
}

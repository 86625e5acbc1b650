/*
 * Drives the conversation panel's slide animation, with the action type choosing the direction.
 * For type 0 (opening), the overlay and panel button become visible as the animation starts, and
 * the image button appears and isPanelOpen turns true only when it ends. For any other type
 * (closing), the image button hides at the start, and the overlay and button hide at the end,
 * before the flag clears and the activity's onPanelClosed runs. The listener writes into the
 * activity's binding and flag, so it must be attached to an animation of that same activity.
 */
package com.belmevex.heyjapan.activity.practice;

import android.view.View;
import android.view.animation.Animation;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;

public final class ConversationAnimationListener implements Animation.AnimationListener {
    /**
     * 0 selects the opening branches; every other value takes the closing branches.
     */
    public final int actionType;
    public final ConversationActivity activity;

    public ConversationAnimationListener(int i, ConversationActivity conversationActivity) {
        this.actionType = i;
        this.activity = conversationActivity;
    }

    private void onAnimationDone(Animation animation) {
    }

    private void onAnimationReady(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        switch (this.actionType) {
            case 0:
                ((View) this.activity.binding.panelOverlay).setVisibility(0);
                ((RelativeButton) this.activity.binding.panelButton).setVisibility(0);
                return;
            default:
                ((ImageButton) this.activity.binding.panelImageButton).setVisibility(8);
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (this.actionType) {
            case 0:
                ((ImageButton) this.activity.binding.panelImageButton).setVisibility(0);
                // The flag is set only at the end, so while the animation runs isPanelOpen still
                // reads false.
                this.activity.isPanelOpen = true;
                return;
            default:
                ((View) this.activity.binding.panelOverlay).setVisibility(8);
                ((RelativeButton) this.activity.binding.panelButton).setVisibility(8);
                // Clearing the flag before onPanelClosed means that callback already sees the
                // panel as closed.
                this.activity.isPanelOpen = false;
                this.activity.onPanelClosed();
                return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        // With no cases, a repeat does nothing for any action type.
        switch (this.actionType) {
        }
    }
}

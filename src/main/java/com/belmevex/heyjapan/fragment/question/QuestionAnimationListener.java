/*
 * Mode 0 resets the panel state to -1 when its animation ends. Mode 1 hides the message list and
 * sets panel state 1 when the animation starts, then removes the top panel when it ends. Any other
 * mode hides the action button at the end and notifies the unusedS listener, if one is set, with
 * index -1.
 */
package com.belmevex.heyjapan.fragment.question;

import android.view.View;
import android.view.animation.Animation;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.view.messages.MessagesList;

import app.callbacks3.IndexListener;

/**
 * {@link Animation.AnimationListener} for the panel animations of the
 * conversation question view; {@code mode} selects the side effect.
 */
public final class QuestionAnimationListener implements Animation.AnimationListener {
    public final int mode;
    public final ConversationQuestionView owner;

    public QuestionAnimationListener(ConversationQuestionView owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        switch (mode) {
            case 0:
                ConversationQuestionView.applyPanelState(this.owner, -1);
                return;
            case 1:
                // GONE rather than INVISIBLE, so the top panel stops taking layout space once the
                // animation is over.
                this.owner.views.topPanel.setVisibility(View.GONE);
                return;
            default: {
                ConversationQuestionView view = this.owner;
                view.views.actionButton.setVisibility(View.INVISIBLE);
                // The listener is optional; with none set only the button is hidden.
                IndexListener listener = view.unusedS;
                if (listener != null) {
                    listener.onIndexSelected(-1);
                }
                return;
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        switch (mode) {
            case 0:
                break;
            case 1: {
                ConversationQuestionView view = this.owner;
                ((MessagesList) view.views.messagesView).setVisibility(View.INVISIBLE);
                // Hiding the message list and switching the panel state at the start keeps the
                // list out of view for the whole animation.
                view.setPanelState(1);
                break;
            }
            default:
                return;
        }
    }
}

/*
 * Listens to the throw animation that SwipeTouchListener starts when a card is released past a
 * side quarter: kind 0 for a left throw and kind 1 for a right one. Only the end of the animation
 * triggers any code.
 */
package app.widget.support;

import android.animation.Animator;

public final class CardAnimatorListener implements Animator.AnimatorListener {
    public final int kind;
    public final SwipeTouchListener touchListener;

    public CardAnimatorListener(SwipeTouchListener swipeTouchListener, int kind) {
        this.kind = kind;
        this.touchListener = swipeTouchListener;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (this.kind) {
            default:
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            // Both kinds only call getClass on the touch listener's deck, whose sole effect is a
            // NullPointerException if deck is null.
            case 0:
                SwipeTouchListener swipeTouchListener = this.touchListener;
                swipeTouchListener.deck.getClass();
                return;
            default:
                SwipeTouchListener swipeTouchListener2 = this.touchListener;
                swipeTouchListener2.deck.getClass();
                return;
        }
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        switch (this.kind) {
            default:
                return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        switch (this.kind) {
            default:
                return;
        }
    }
}

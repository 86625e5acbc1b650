/*
 * Drags a card view with the finger and, on release, throws it off-screen or springs it back. A
 * down event records the first pointer and the start point. Move events shift and rotate the card
 * and fade two overlays, and an up event acts on where the card's centre ended up. card,
 * cardWidth, the origin and deck must be set before touches arrive; the overlays may be null.
 * isAnimating blocks all further handling once a throw starts.
 */
package app.widget.support;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import com.daprlabs.cardstack.SwipeDeck;

import app.animation3.LottieCacheHelper;

public final class SwipeTouchListener implements View.OnTouchListener {
    public float cardWidth;
    public View card;
    public ViewGroup container;
    public LottieCacheHelper deck;
    public boolean isAnimating;
    public float originX;
    public float originY;
    public int pointerId;
    /**
     * True from a down event until a move of more than 5 pixels in total. If it is still true on
     * release, the touch counts as a tap and performClick runs.
     */
    public boolean hasMoved;
    public float touchStartX;
    public float touchStartY;
    public float maxRotation;
    public View leftOverlay;
    public View rightOverlay;
    public float fadeScale;
    public int fadeOffset;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        boolean handled;
        SwipeDeck swipeDeck = (SwipeDeck) this.deck.holder;
        if (this.isAnimating) {
            return false;
        }
        float width = this.cardWidth;
        float startX = this.originX;
        // Masking with 255 leaves the action code without pointer-index bits: 0 is down, 1 is up
        // and 2 is move. Any other action is not consumed.
        int actionMasked = motionEvent.getAction() & 255;
        if (actionMasked != 0) {
            if (actionMasked == 1) {
                float centerX = this.card.getX() + this.card.getWidth() / 2;
                float quarter = width / 4.0f;
                // The card's centre is compared with quarters of cardWidth. With a width of 1000,
                // a centre below 250 throws the card left to x -1000, a centre above 750 throws it
                // right to x 2000, and anything in between animates it back to the origin.
                if (centerX < quarter) {
                    // Released in the left quarter: throw the card off to the left
                    this.card.animate().setDuration(160).x(-width).y(0.0f).rotation(-30.0f).setListener(new CardAnimatorListener(this, 0));
                    swipeDeck.getChildCount();
                    SwipeDeck.a(swipeDeck);
                    swipeDeck.b();
                    this.isAnimating = true;
                } else if (this.card.getX() + this.card.getWidth() / 2 > quarter * 3.0f) {
                    // Released in the right quarter: throw the card off to the right
                    this.card.animate().setDuration(160).x(width * 2.0f).y(0.0f).rotation(30.0f).setListener(new CardAnimatorListener(this, 1));
                    swipeDeck.getChildCount();
                    SwipeDeck.a(swipeDeck);
                    swipeDeck.b();
                    this.isAnimating = true;
                } else {
                    View left = this.leftOverlay;
                    if (left != null) {
                        left.setAlpha(0.0f);
                    }
                    View right = this.rightOverlay;
                    if (right != null) {
                        right.setAlpha(0.0f);
                    }
                    this.card.animate().setDuration(200).setInterpolator(new OvershootInterpolator(1.5f)).x(startX).y(this.originY).rotation(0.0f);
                }
                motionEvent.findPointerIndex(this.pointerId);

                if (this.hasMoved) {
                    view.performClick();
                }
            } else if (actionMasked == 2) {
                int pointerIndex = motionEvent.findPointerIndex(this.pointerId);
                // Moves are applied only while the tracked pointer sits at index 0.
                if (pointerIndex >= 0 && pointerIndex <= 0) {
                    float x = motionEvent.getX(pointerIndex);
                    float y = motionEvent.getY(pointerIndex);
                    float dx = x - this.touchStartX;
                    float dy = y - this.touchStartY;
                    // A start point that truncates to (0, 0) disables dragging for the rest of
                    // this gesture.
                    if (((int) this.touchStartX) != 0 || ((int) this.touchStartY) != 0) {
                        float newX = this.card.getX() + dx;
                        float newY = this.card.getY() + dy;
                        // The threshold uses |dx| + |dy|, so opposite moves add up: dx 10 and
                        // dy -10 sum to 20 and count as a drag.
                        if (Math.abs(dx) + Math.abs(dy) > 5.0f) {
                            this.hasMoved = false;
                        }
                        this.card.setX(newX);
                        this.card.setY(newY);
                        // Rotation grows linearly with horizontal travel: maxRotation 15, width
                        // 1000 and travel 250 give 7.5 degrees, and a full width of travel gives
                        // twice maxRotation.
                        this.card.setRotation((this.maxRotation * 2.0f) * (newX - startX) / width);
                        if (!(this.leftOverlay == null || this.rightOverlay == null)) {
                            // The two overlays get opposite alphas from the card's x. With
                            // fadeOffset 0, fadeScale 0.5, width 1000 and x 250, the left overlay
                            // gets 0.5 and the right gets -0.5.
                            float alpha = ((float) (newX - this.fadeOffset)) / (this.fadeScale * width);
                            this.leftOverlay.setAlpha(alpha);
                            this.rightOverlay.setAlpha(-alpha);
                        }
                    }
                }
            } else {
                return false;
            }
            handled = true;
        } else {
            this.hasMoved = true;
            view.clearAnimation();
            this.pointerId = motionEvent.getPointerId(0);
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            motionEvent.findPointerIndex(this.pointerId);
            this.touchStartX = x;
            this.touchStartY = y;
            handled = true;
        }

        return handled;
    }
}

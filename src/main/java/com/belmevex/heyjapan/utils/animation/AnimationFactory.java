package com.belmevex.heyjapan.utils.animation;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationSet;
import android.widget.ViewFlipper;

import app.animation.FlipAnimation;

/**
 * Card flips between a ViewFlipper's children: the shown face turns to the edge in the given
 * direction, then the next face turns back in from the opposite edge (as WordCardViewHolder flips a
 * word card, with FlipAnimation).
 */
public final class AnimationFactory {

    public enum FlipDirection {
        LEFT_RIGHT,
        RIGHT_LEFT;

        /** The angle the outgoing face ends at; the incoming face starts at its opposite. */
        public float endDegrees() {
            return this == LEFT_RIGHT ? 90f : -90f;
        }
    }

    private AnimationFactory() {
    }

    /**
     * Shows the flipper's next child with a flip taking duration ms for each half (the incoming
     * half starts when the outgoing one ends).
     */
    public static void flipTransition(ViewFlipper viewFlipper, FlipDirection direction, long duration) {
        // The pivots come from the outgoing face. When the next child wraps back to the first,
        // the turn goes the other way, so the two faces keep alternating.
        android.view.View visible = viewFlipper.getCurrentView();
        int visiblePos = viewFlipper.getDisplayedChild();
        int incomingPos = (visiblePos + 1) % viewFlipper.getChildCount();
        float cx = visible.getWidth() / 2f;
        float cy = visible.getHeight() / 2f;
        float end = incomingPos < visiblePos ? -direction.endDegrees() : direction.endDegrees();

        FlipAnimation outFlip = new FlipAnimation(0f, end, cx, cy, 2);
        outFlip.setDuration(duration);
        outFlip.setFillAfter(true);
        outFlip.setInterpolator(new AccelerateInterpolator());
        AnimationSet out = new AnimationSet(true);
        out.addAnimation(outFlip);

        FlipAnimation inFlip = new FlipAnimation(-end, 0f, cx, cy, 1);
        inFlip.setDuration(duration);
        inFlip.setFillAfter(true);
        inFlip.setInterpolator(new AccelerateInterpolator());
        inFlip.setStartOffset(duration);
        AnimationSet in = new AnimationSet(true);
        in.addAnimation(inFlip);

        // Both animations must be set before showNext, which plays them on this change.
        viewFlipper.setOutAnimation(out);
        viewFlipper.setInAnimation(in);
        viewFlipper.showNext();
    }
}

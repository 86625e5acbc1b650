/*
 * Before each draw, lifts the target one unit above the anchor's elevation and slides it
 * vertically so its bottom sits offset pixels above the top of the anchor's parent, both measured
 * in window coordinates against the CoordinatorLayout. The two int arrays are overwritten on every
 * pass, so they act as scratch buffers shared with whoever created the listener.
 */
package app.dialog;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class ElevationPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final int[] anchorLocation;

    public final CoordinatorLayout parent;

    public final int[] parentLocation;

    public final View anchor;

    public final View anchorParent;

    public final View target;

    public final int offset;

    public ElevationPreDrawListener(View target, View anchor, View anchorParent, int[] anchorLocation, CoordinatorLayout parent, int[] parentLocation, int offset) {
        this.target = target;
        this.anchor = anchor;
        this.anchorParent = anchorParent;
        this.anchorLocation = anchorLocation;
        this.parent = parent;
        this.parentLocation = parentLocation;
        this.offset = offset;
    }

    @Override
    public final boolean onPreDraw() {
        float elevation = this.anchor.getElevation() + 1.0F;
        View targetView = this.target;
        targetView.setElevation(elevation);
        View anchorParentView = this.anchorParent;
        int[] anchorPosition = this.anchorLocation;
        anchorParentView.getLocationInWindow(anchorPosition);
        View parentView = this.parent;
        int[] parentPosition = this.parentLocation;
        parentView.getLocationInWindow(parentPosition);

        // Example: anchor parent at y 900, coordinator at y 100, target height 200 and offset 16
        // give 584; a negative result clamps to 0, so the target is never shifted upward from its
        // laid-out position.
        int distance = anchorPosition[1] - parentPosition[1] - this.target.getHeight() - this.offset;
        float translation;
        if (distance < 0) {
            translation = 0.0F;
        } else {
            translation = distance;
        }

        // Writing only on change leaves the view alone on frames where nothing moved; returning
        // true lets the frame draw.
        if (this.target.getTranslationY() != translation) {
            this.target.setTranslationY(translation);
        }
        return true;
    }
}

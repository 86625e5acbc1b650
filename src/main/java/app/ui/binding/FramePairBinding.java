/*
 * Wraps two FrameLayouts as a view binding whose root is always the first one.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.FrameLayout;


public final class FramePairBinding implements ViewBinding {

    public final int sourceIndex;
    public final FrameLayout firstFrame;
    public final FrameLayout secondFrame;

    public FramePairBinding(FrameLayout frameLayout, FrameLayout frameLayout2, int variant) {
        this.sourceIndex = variant;
        this.firstFrame = frameLayout;
        this.secondFrame = frameLayout2;
    }

    /**
     * Returns firstFrame for 0, 1, 2 and any other sourceIndex alike, so the stored index never
     * changes the root and secondFrame is reachable only through its field.
     */
    @Override
    public final View getRoot() {
        switch (this.sourceIndex) {
            case 0:
                return this.firstFrame;
            case 1:
                return this.firstFrame;
            case 2:
                return this.firstFrame;
            default:
                return this.firstFrame;
        }
    }
}

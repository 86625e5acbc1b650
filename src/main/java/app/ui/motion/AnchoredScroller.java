/*
 * Scroller that animates with the interpolator passed to its constructor. Its startScroll override
 * pins every scroll to one length, and all other Scroller behavior, such as fling, is inherited
 * unchanged.
 */
package app.ui.motion;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public final class AnchoredScroller extends Scroller {
    public AnchoredScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    // The requested duration is ignored; every scroll takes 350 ms.
    @Override
    public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, 350);
    }
}

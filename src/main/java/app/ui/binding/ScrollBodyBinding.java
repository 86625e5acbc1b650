/*
 * Binds a ScrollView root and a title TextView. Which of the two constructors is used sets the
 * variant to 0 or 1, and getRoot returns the ScrollView for both.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ScrollBodyBinding implements ViewBinding {

    // Selects which layout this binding was created for.
    public final int variant;

    public final ScrollView rootView;

    public final TextView titleView;

    /**
     * This three-argument form is told apart from the five-argument variant 1 constructor by arity
     * alone, so overload choice between them is never ambiguous.
     */
    public ScrollBodyBinding(
            ScrollView rootView,
            TextView titleView,
            TextView secondTextView
    ) {
        this.variant = 0;
        this.rootView = rootView;
        this.titleView = titleView;
    }

    @Override
    public final View getRoot() {
        switch (variant) {
            case 0:
                return rootView;
            default:
                return rootView;
        }
    }

    public ScrollBodyBinding(ScrollView rootView, ImageButton firstButton, ImageButton secondButton,
            ImageButton thirdButton, TextView titleView) {
        this.variant = 1;
        this.rootView = rootView;
        this.titleView = titleView;
    }
}

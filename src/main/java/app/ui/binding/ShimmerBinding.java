/*
 * Wraps a single root view whose class depends on the layout variant. inflate builds variant 0
 * from the shimmer layout with a TextButton root, and getRoot casts the stored view to the class
 * for its variant.
 */
package app.ui.binding;

import com.belmevex.heyjapan.R;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class ShimmerBinding implements ViewBinding {

    // Index of the layout variant this binding was created for; decides the root's type
    public final int viewType;

    public final View rootView;

    public ShimmerBinding(View rootView, int viewType) {
        this.viewType = viewType;
        this.rootView = rootView;
    }

    public static ShimmerBinding inflate(
            LayoutInflater inflater, ViewGroup parent) {
        // The view is inflated detached and then added by hand, so parent must be non-null; the
        // inflater still takes layout params from parent.
        View root = inflater.inflate(R.layout.shimmer, parent, false);
        parent.addView(root);
        if (root == null) {
            throw new NullPointerException("rootView");
        }
        // Throws ClassCastException if the root of the shimmer layout is not a TextButton.
        return new ShimmerBinding((TextButton) root, 0);
    }

    @Override
    public View getRoot() {
        // If viewType does not match the root's class, this cast throws ClassCastException; any
        // index above 3 expects a ShimmerFrameLayout.
        switch (viewType) {
            case 0:
                return (TextButton) rootView;
            case 1:
                return (LinearButton) rootView;
            case 2:
                return (FrameButton) rootView;
            case 3:
                return (FrameLayout) rootView;
            default:
                return (ShimmerFrameLayout) rootView;
        }
    }

}

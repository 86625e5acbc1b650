/*
 * Wraps a single LinearLayout as a view binding. bind stores that one view as both root and
 * content layout with state 0, and getRoot returns the root in every state.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;


@SuppressWarnings({"JavaDoc", "unused"})
public final class SimpleLayoutBinding implements ViewBinding {

    public final int state;

    public final LinearLayout contentLayout;
    public final LinearLayout rootLayout;

    public SimpleLayoutBinding(@NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout1, int state) {
        this.state = state;
        this.rootLayout = linearLayout;
        this.contentLayout = linearLayout1;
    }

    @NonNull
    @Override
    public View getRoot() {
        switch (state) {
            case 0: {
                return rootLayout;
            }
        }
        return rootLayout;
    }

    @NonNull
    public static SimpleLayoutBinding bind(@SuppressWarnings("NullableProblems") @NonNull View view) {
        // The @NonNull annotation does no run-time check, so this explicit test turns a null
        // argument into a NullPointerException with the message rootView.
        if (view == null) {
            throw new NullPointerException("rootView");
        } else {
            // A view that is not a LinearLayout fails this cast with ClassCastException.
            LinearLayout root = (LinearLayout) view;
            return new SimpleLayoutBinding(root, root, 0);
        }
    }
}

/*
 * Wraps a single LinearLayout root together with a layoutIndex, which the constructor takes
 * without checking.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;


public final class SwitchableLinearBinding implements ViewBinding {
    // Selects which layout this binding was created for.
    public final int layoutIndex;

    @NonNull
    public final LinearLayout rootLayout;

    public SwitchableLinearBinding(@NonNull LinearLayout rootLayout, int layoutIndex) {
        this.layoutIndex = layoutIndex;
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // All three branches return rootLayout, so every index, including values past 1, gives the
        // same root.
        switch (layoutIndex) {
            case 0:
                return rootLayout;
            case 1:
                return rootLayout;
            default:
                return rootLayout;
        }
    }

}

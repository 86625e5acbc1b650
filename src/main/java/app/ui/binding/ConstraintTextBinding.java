/*
 * Pairs a ConstraintLayout root with one TextView; the constructor supplies both, together with a
 * layoutIndex.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;


public final class ConstraintTextBinding implements ViewBinding {
    // Selects which layout this binding was created for.
    public final int layoutIndex;

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView labelText;

    public ConstraintTextBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull TextView labelText, int layoutIndex) {
        this.layoutIndex = layoutIndex;
        this.rootLayout = rootLayout;
        this.labelText = labelText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Every index, in range or not, returns rootLayout; layoutIndex is kept but never changes
        // the root.
        switch (layoutIndex) {
            case 0:
                return rootLayout;
            default:
                return rootLayout;
        }
    }

}

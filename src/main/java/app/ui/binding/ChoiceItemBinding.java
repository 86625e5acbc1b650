/*
 * Holds a TextView root and a second TextView for one choice item, together with a variant number
 * fixed at construction; getRoot hands back the stored root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ChoiceItemBinding implements ViewBinding {

    // Selects which layout this binding was created for.
    public final int variant;

    public final TextView rootView;

    public final TextView textView;

    public ChoiceItemBinding(TextView rootView, TextView textView, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    public final View getRoot() {
        // Every branch returns rootView, so the variant never changes the result here.
        switch (variant) {
            case 0:
                return rootView;
            case 1:
                return rootView;
            default:
                return rootView;
        }
    }

}

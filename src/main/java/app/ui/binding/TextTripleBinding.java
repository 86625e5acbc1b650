/*
 * Holds a LinearLayout root and three TextViews supplied through the constructor. The binding does
 * no lookup, and viewType only labels the layout variant.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;


public final class TextTripleBinding implements ViewBinding {

    // Index of the layout variant this binding was created for
    public final int viewType;

    public final LinearLayout rootLayout;
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;

    public TextTripleBinding(LinearLayout rootLayout,
                         TextView firstText,
                         TextView secondText,
                         TextView thirdText,
                         int viewType) {
        this.viewType = viewType;
        this.rootLayout = rootLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @Override
    public View getRoot() {
        // Both branches return rootLayout, so none of the three TextViews is ever the root,
        // whatever viewType holds.
        switch (viewType) {
            case 0:
                return rootLayout;
            default:
                return rootLayout;
        }
    }

}

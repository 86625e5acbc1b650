/*
 * Holds a button-row view tree whose root is a LinearButton, with a close ImageButton and two text
 * labels, all passed in ready-made by the caller rather than looked up here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;

public final class ButtonRowBinding implements ViewBinding {
    // Layout variant this binding was created for; every variant uses the same root.
    public final int kind;
    public final LinearButton rootView;
    public final ImageButton closeButton;
    public final TextView titleText;
    public final TextView subtitleText;

    /**
     * Arguments map by position: doneButton becomes closeButton, innerBodyDivider becomes
     * titleText and normalTitle becomes subtitleText. kind is stored as given with no range check.
     */
    public ButtonRowBinding(LinearButton rootView, ImageButton doneButton, TextView innerBodyDivider, TextView normalTitle, int kind) {
        this.kind = kind;
        this.rootView = rootView;
        this.closeButton = doneButton;
        this.titleText = innerBodyDivider;
        this.subtitleText = normalTitle;
    }

    @Override
    public View getRoot() {
        switch (kind) {
            case 0:
                return rootView;
            default:
                return rootView;
        }
    }
}

/*
 * Binds a LinearButton with two TextViews. The button is the root for every viewType, so viewType
 * only records which layout supplied the views and never changes what getRoot returns.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;

public final class ButtonTextBinding implements ViewBinding {

    public final int viewType;
    public final LinearButton button;
    public final TextView titleView;
    public final TextView subtitleView;

    public ButtonTextBinding(
            LinearButton button,
            TextView tvTitle,
            TextView tvCaption,
            int i8) {
        this.viewType = i8;
        this.button = button;
        this.titleView = tvTitle;
        this.subtitleView = tvCaption;
    }

    @Override
    public final View getRoot() {
        // Every branch returns button, so any int is accepted, including values outside 0 to 2.
        switch (this.viewType) {
            case 0: return this.button;
            case 1: return this.button;
            case 2: return this.button;
            default: return this.button;
        }
    }
}

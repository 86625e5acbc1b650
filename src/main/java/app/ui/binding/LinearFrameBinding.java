package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton;

public final class LinearFrameBinding implements ViewBinding {

    /**
     * Set by the caller and not validated. getRoot returns layoutContainer for every value.
     */
    public final int variant;



    @Override
    public final View getRoot() {
        switch (variant) {
            case 0:
                return layoutContainer;
            default:
                return layoutContainer;
        }
    }

    /**
     * Any int is accepted as variant. It does not change which view is the root.
     */
    public LinearFrameBinding(LinearLayout linearLayout, FrameButton frameButton, TextView textView2, int i) {
        this.variant = i;
        this.layoutContainer = linearLayout;
        this.actionButton = frameButton;
        this.titleView = textView2;
    }

    public final LinearLayout layoutContainer;

    public final FrameButton actionButton;

    public final TextView titleView;
}

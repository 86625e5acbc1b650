package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton;

public final class DualTextBinding implements ViewBinding {

    /**
     * Set by the caller and not validated. getRoot returns actionButton for every value.
     */
    public final int variant;



    @Override
    public final View getRoot() {
        switch (variant) {
            case 0:
                return actionButton;
            default:
                return actionButton;
        }
    }

    /**
     * Any int is accepted as variant. The FrameButton is the root regardless.
     */
    public DualTextBinding(FrameButton frameButton, TextView textView, TextView textView2, int i) {
        this.variant = i;
        this.actionButton = frameButton;
        this.firstTextView = textView;
        this.secondTextView = textView2;
    }

    public final FrameButton actionButton;

    public final TextView firstTextView;

    public final TextView secondTextView;
}

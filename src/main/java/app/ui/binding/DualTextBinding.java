package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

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

    /**
     * Binds a FrameButton root that holds the two texts tv_word (first) and tv_meaning (second),
     * as in panel_dual_text.
     */
    public static DualTextBinding bind(View rootView) {
        int id = R.id.tv_word;
        TextView first = ViewBindings.findChildViewById(rootView, id);
        if (first != null) {
            id = R.id.tv_meaning;
            TextView second = ViewBindings.findChildViewById(rootView, id);
            if (second != null) {
                return new DualTextBinding((FrameButton) rootView, first, second, 0);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

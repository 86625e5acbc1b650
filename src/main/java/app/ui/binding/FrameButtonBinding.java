package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.TextView;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton;

public final class FrameButtonBinding implements ViewBinding {

    // Index of the layout variant this binding was created for
    public final int viewType;

    public final FrameButton rootView;
    public final FrameButton primaryButton;
    public final TextView labelText;

    public FrameButtonBinding(FrameButton rootView,
                               FrameButton primaryButton,
                               TextView labelText,
                               int viewType) {
        this.viewType = viewType;
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.labelText = labelText;
    }

    /**
     * Binds a layout whose root is the FrameButton and whose label is the TextView labelText
     * (item_quiz_match, view_choice_audio). A missing label fails at once with its resource name.
     */
    public static FrameButtonBinding bind(View rootView) {
        int id = com.belmevex.heyjapan.R.id.labelText;
        TextView label = rootView.findViewById(id);
        if (label == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        FrameButton root = (FrameButton) rootView;
        return new FrameButtonBinding(root, root, label, 0);
    }

    @Override
    public View getRoot() {
        // Indexes 0 through 6 and any other value all return the same FrameButton root, so
        // viewType does not affect the result. The switch only lists the known variants.
        switch (viewType) {
            case 0:
                return rootView;
            case 1:
                return rootView;
            case 2:
                return rootView;
            case 3:
                return rootView;
            case 4:
                return rootView;
            case 5:
                return rootView;
            case 6:
                return rootView;
            default:
                return rootView;
        }
    }

}

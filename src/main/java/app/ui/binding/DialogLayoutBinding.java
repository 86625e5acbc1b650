package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;

/**
 * The message dialog of ButtonBindingFactory kind 4 (layout 2131558605): its close button, the
 * message and the title, in the factory's lookup order (GraphHelpers.showMessageDialog sets
 * them). Written from its callers.
 */
public final class DialogLayoutBinding implements ViewBinding {
    public final RelativeButton root;
    public final TextButton closeButton;
    public final TextView messageText;
    public final TextView titleText;

    public DialogLayoutBinding(RelativeButton root, TextButton closeButton, TextView messageText, TextView titleText) {
        this.root = root;
        this.closeButton = closeButton;
        this.messageText = messageText;
        this.titleText = titleText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}

/*
 * Binds a LinearButton root that holds two TextButtons, either by inflating the two_text_button
 * layout or by taking a tree that is already inflated. Both paths run the same two lookups, stop
 * at the first missing id and tag the result as variant 1. getRoot returns the LinearButton for
 * any variant.
 */
package app.ui.binding;

import com.belmevex.heyjapan.R;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.BindingHelpers;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;

public final class TwoTextButtonBinding implements ViewBinding {

    // Index of the layout variant this binding was created for
    public final int viewType;

    public final LinearButton rootView;

    public final TextButton firstButton;
    public final TextButton secondButton;

    public TwoTextButtonBinding(LinearButton rootView,
                         TextButton firstButton,
                         TextButton secondButton,
                         int viewType) {
        this.viewType = viewType;
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    public static TwoTextButtonBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The view is never attached to parent. parent only supplies layout params to the
        // inflater, and the caller adds getRoot() where it is needed.
        View root = inflater.inflate(R.layout.two_text_button, parent, false);
        // missingId advances before each lookup, so a missing second button is reported as second,
        // not as action_button.
        int missingId = R.id.action_button;
        TextButton first = (TextButton) BindingHelpers.findChildViewById(root, R.id.action_button);
        if (first != null) {
            missingId = R.id.second;
            TextButton second = (TextButton) BindingHelpers.findChildViewById(root, R.id.second);
            if (second != null) {
                // The root cast runs only after both buttons are found, and throws
                // ClassCastException for any other root class.
                return new TwoTextButtonBinding(
                        (LinearButton) root,
                        first,
                        second,
                        1);
            }
        }
        // Reached only on a failed lookup; the message carries the full resource name of the id
        // left in missingId.
        String missingName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    /**
     * Binds an inflated layout whose root is a LinearButton holding the TextButtons
     * @id/action_button and @id/second, as [inflate] finds them.
     */
    public static TwoTextButtonBinding bind(View root) {
        int missingId = R.id.action_button;
        TextButton first = (TextButton) BindingHelpers.findChildViewById(root, R.id.action_button);
        if (first != null) {
            missingId = R.id.second;
            TextButton second = (TextButton) BindingHelpers.findChildViewById(root, R.id.second);
            if (second != null) {
                // Uses the same variant 1 as inflate, so bindings from both paths behave alike in
                // getRoot.
                return new TwoTextButtonBinding((LinearButton) root, first, second, 1);
            }
        }
        String missingName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    @Override
    public View getRoot() {
        switch (viewType) {
            case 0:
                return rootView;
            case 1:
                return rootView;
            default:
                return rootView;
        }
    }
}

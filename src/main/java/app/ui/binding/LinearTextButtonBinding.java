/*
 * Binds a vertical LinearButton that holds one TextButton, either by building both views in code
 * or by looking up the TextButton in an inflated tree. Both factories produce variant 0, and
 * getRoot returns the LinearButton for any variant.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;

public final class LinearTextButtonBinding implements ViewBinding {

    // Index of the layout variant this binding was created for
    public final int viewType;

    public final LinearButton rootView;
    public final TextButton labelButton;

    public LinearTextButtonBinding(LinearButton rootView,
                                   TextButton labelButton,
                                   int viewType) {
        this.viewType = viewType;
        this.rootView = rootView;
        this.labelButton = labelButton;
    }

    @Override
    public View getRoot() {
        // All branches return rootView, so viewType only tags the binding.
        switch (viewType) {
            case 0:
                return rootView;
            case 1:
                return rootView;
            case 2:
                return rootView;
            default:
                return rootView;
        }
    }

    /**
     * Builds the tree in code (the sheets that use it have no layout file): a vertical LinearButton
     * holding the TextButton. Variant 0.
     */
    public static LinearTextButtonBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        android.content.Context context = inflater.getContext();
        LinearButton root = new LinearButton(context);
        root.setOrientation(android.widget.LinearLayout.VERTICAL);
        // The root gets its own params (match width, wrap height) because nothing inflates it.
        // ViewGroup.addView(View) reuses a child's existing params, so these apply when the root
        // is attached below.
        root.setLayoutParams(new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
        TextButton label = new TextButton(context);
        // The label fills the root's width and wraps its text height.
        root.addView(label, new android.widget.LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
        // If attachToParent is false or parent is null, the root stays detached and the caller
        // must add getRoot() itself.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new LinearTextButtonBinding(root, label, 0);
    }

    /**
     * Binds an inflated layout: a LinearButton root holding the TextButton @id/btn_register.
     * Variant 0.
     */
    public static LinearTextButtonBinding bind(View rootView) {
        TextButton label = rootView.findViewById(com.belmevex.heyjapan.R.id.btn_register);
        // Fails at once, naming the id with a fixed string rather than a looked-up resource name.
        if (label == null) {
            throw new NullPointerException("Missing required view with ID: btn_register");
        }
        // The label check runs first; the cast then throws ClassCastException if the layout's top
        // view is not a LinearButton.
        return new LinearTextButtonBinding((LinearButton) rootView, label, 0);
    }

}

/*
 * Builds a small input sheet in code and exposes its views as a view binding. inflate creates the
 * views, attaches the root to a parent if asked and hands the views to the constructor, which
 * stores them; getRoot then returns the vertical container.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;


public final class InputFormBinding implements ViewBinding {

    /**
     * inflate always passes 0, and getRoot returns primaryButton whatever the value.
     */
    public final int variant;
    public final LinearButton primaryButton;
    public final ImageButton imageButton;
    public final TextButton textButton;
    public final EditText inputText;
    public final TextView labelView;

    /**
     * The argument order differs from inflate's creation order: the root, then the close button,
     * the submit button, the input and the label.
     */
    public InputFormBinding(LinearButton linearButton, ImageButton imageButton, TextButton textButton, EditText editText, TextView textView, int variant) {
        this.variant = variant;
        this.primaryButton = linearButton;
        this.imageButton = imageButton;
        this.textButton = textButton;
        this.inputText = editText;
        this.labelView = textView;
    }

    @Override
    public final View getRoot() {
        switch (this.variant) {
            case 0:
                return this.primaryButton;
            default:
                return this.primaryButton;
        }
    }

    /**
     * Builds the input sheet's tree in code (its layout file holds no views): a vertical
     * LinearButton with the title label, the close button, the input field and the submit button.
     */
    public static InputFormBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        android.content.Context context = inflater.getContext();
        int match = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        int wrap = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        // setOrientation and the LinearLayout.LayoutParams given to the children compile only
        // because LinearButton is a LinearLayout. VERTICAL stacks the children in the order they
        // are added, so the label is at the top and submit at the bottom.
        LinearButton root = new LinearButton(context);
        root.setOrientation(android.widget.LinearLayout.VERTICAL);
        // These params travel with the root into parent.addView, which keeps a child's existing
        // params instead of generating defaults, so the root stays full width and content height.
        root.setLayoutParams(new android.view.ViewGroup.LayoutParams(match, wrap));
        TextView label = new TextView(context);
        root.addView(label, new android.widget.LinearLayout.LayoutParams(match, wrap));
        ImageButton close = new ImageButton(context, null);
        root.addView(close, new android.widget.LinearLayout.LayoutParams(wrap, wrap));
        EditText input = new EditText(context);
        root.addView(input, new android.widget.LinearLayout.LayoutParams(match, wrap));
        TextButton submit = new TextButton(context);
        root.addView(submit, new android.widget.LinearLayout.LayoutParams(match, wrap));
        // A null parent skips attaching even when attachToParent is true, and the binding is still
        // returned.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new InputFormBinding(root, close, submit, input, label, 0);
    }
}

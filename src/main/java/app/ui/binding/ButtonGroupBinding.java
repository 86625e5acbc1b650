/*
 * Holds the views of the bottom_sheet_confirm layout, whose root is itself a LinearButton holding
 * two TextButtons and a TextView. inflate builds the view tree and passes it to bind. bind looks
 * up each child by id and stops with a NullPointerException at the first one it cannot find; if
 * all are found it records layoutIndex 1. getRoot then returns primaryButton for every index.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;


public final class ButtonGroupBinding implements ViewBinding {
    // Selects which layout this binding was created for.
    public final int layoutIndex;

    /**
     * The root view. bind fills this by casting rootView itself, so this view is never looked up
     * by id.
     */
    @NonNull
    public final LinearButton primaryButton;
    @NonNull
    public final TextButton firstButton;
    @NonNull
    public final TextButton secondButton;
    @NonNull
    public final TextView messageText;

    public ButtonGroupBinding(@NonNull LinearButton primaryButton,
            @NonNull TextButton firstButton,
            @NonNull TextButton secondButton,
            @NonNull TextView messageText, int layoutIndex) {
        this.layoutIndex = layoutIndex;
        this.primaryButton = primaryButton;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // All four branches return primaryButton, so layoutIndex only records which layout was
        // bound and never changes the root that is returned.
        switch (layoutIndex) {
            case 0:
                return primaryButton;
            case 1:
                return primaryButton;
            case 2:
                return primaryButton;
            default:
                return primaryButton;
        }
    }

    /** Inflates the confirm sheet layout (layoutIndex 1). */
    @NonNull
    public static ButtonGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the new root rather than parent, while parent
        // still supplies layout params. Attaching is done by hand below, which needs a non-null
        // parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.bottom_sheet_confirm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the confirm sheet layout, whose root is the LinearButton. */
    @NonNull
    public static ButtonGroupBinding bind(@NonNull View rootView) {
        // id always holds the id of the latest lookup. For example, if first_button is found but
        // second_button is not, the exception below names second_button.
        int id = R.id.first_button;
        // ViewBindings.findChildViewById searches the children of rootView, not rootView itself,
        // and returns null when nothing matches.
        TextButton firstButton = ViewBindings.findChildViewById(rootView, id);
        if (firstButton != null) {
            id = R.id.second_button;
            TextButton secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton != null) {
                id = R.id.messageText;
                TextView messageText = ViewBindings.findChildViewById(rootView, id);
                if (messageText != null) {
                    // This cast throws ClassCastException if the bound root is not a LinearButton,
                    // even after all three lookups have passed.
                    return new ButtonGroupBinding((LinearButton) rootView, firstButton, secondButton, messageText, 1);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

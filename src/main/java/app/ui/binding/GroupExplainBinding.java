package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;

/**
 * Views of the word-group explanation sheet (sheet_belme_ria_group_explain) that GroupExplainSheet
 * binds: four group boxes (each an included group line, bound with BelmeRiaLineBinding), the
 * footer text, the confirm button and the close button.
 */
public final class GroupExplainBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final BelmeRiaLineBinding groupLine1;

    @NonNull
    public final BelmeRiaLineBinding groupLine2;

    @NonNull
    public final BelmeRiaLineBinding groupLine3;

    @NonNull
    public final BelmeRiaLineBinding groupLine4;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final TextButton confirmButton;

    @NonNull
    public final ImageButton closeButton;

    private GroupExplainBinding(@NonNull LinearLayout rootView, @NonNull BelmeRiaLineBinding groupLine1,
            @NonNull BelmeRiaLineBinding groupLine2, @NonNull BelmeRiaLineBinding groupLine3,
            @NonNull BelmeRiaLineBinding groupLine4, @NonNull TextView footerText,
            @NonNull TextButton confirmButton, @NonNull ImageButton closeButton) {
        this.rootView = rootView;
        this.groupLine1 = groupLine1;
        this.groupLine2 = groupLine2;
        this.groupLine3 = groupLine3;
        this.groupLine4 = groupLine4;
        this.footerText = footerText;
        this.confirmButton = confirmButton;
        this.closeButton = closeButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GroupExplainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.sheet_belme_ria_group_explain, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GroupExplainBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.group_explain_line_1;
            View line1 = ViewBindings.findChildViewById(rootView, id);
            if (line1 == null) {
                break missingId;
            }
            id = R.id.group_explain_line_2;
            View line2 = ViewBindings.findChildViewById(rootView, id);
            if (line2 == null) {
                break missingId;
            }
            id = R.id.group_explain_line_3;
            View line3 = ViewBindings.findChildViewById(rootView, id);
            if (line3 == null) {
                break missingId;
            }
            id = R.id.group_explain_line_4;
            View line4 = ViewBindings.findChildViewById(rootView, id);
            if (line4 == null) {
                break missingId;
            }
            id = R.id.group_explain_footer;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }
            id = R.id.group_explain_confirm;
            TextButton confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }
            id = R.id.group_explain_close;
            ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            return new GroupExplainBinding((LinearLayout) rootView, BelmeRiaLineBinding.bind(line1),
                    BelmeRiaLineBinding.bind(line2), BelmeRiaLineBinding.bind(line3),
                    BelmeRiaLineBinding.bind(line4), footerText, confirmButton, closeButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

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
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;

/**
 * Views of the notebook's paywall prompt sheet (sheet_belme_ria_paywall_prompt) that
 * BelmeRiaPaywallPromptSheet binds: title, chip, body and hint texts, the upgrade (primary) and
 * later (secondary) buttons.
 */
public final class BelmeRiaPaywallPromptBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView chipView;

    @NonNull
    public final TextView bodyView;

    @NonNull
    public final TextView hintView;

    @NonNull
    public final TextButton primaryButton;

    @NonNull
    public final TextButton secondaryButton;

    private BelmeRiaPaywallPromptBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView,
            @NonNull TextView chipView, @NonNull TextView bodyView, @NonNull TextView hintView,
            @NonNull TextButton primaryButton, @NonNull TextButton secondaryButton) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.chipView = chipView;
        this.bodyView = bodyView;
        this.hintView = hintView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BelmeRiaPaywallPromptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.sheet_belme_ria_paywall_prompt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BelmeRiaPaywallPromptBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.paywall_prompt_title;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            id = R.id.paywall_prompt_chip;
            TextView chipView = ViewBindings.findChildViewById(rootView, id);
            if (chipView == null) {
                break missingId;
            }
            id = R.id.paywall_prompt_body;
            TextView bodyView = ViewBindings.findChildViewById(rootView, id);
            if (bodyView == null) {
                break missingId;
            }
            id = R.id.paywall_prompt_hint;
            TextView hintView = ViewBindings.findChildViewById(rootView, id);
            if (hintView == null) {
                break missingId;
            }
            id = R.id.paywall_prompt_upgrade;
            TextButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }
            id = R.id.paywall_prompt_later;
            TextButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }
            return new BelmeRiaPaywallPromptBinding((LinearLayout) rootView, titleView, chipView, bodyView,
                    hintView, primaryButton, secondaryButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

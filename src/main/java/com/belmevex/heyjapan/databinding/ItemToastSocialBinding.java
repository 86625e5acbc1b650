/*
 * Gives typed access to the item_toast_social layout, a CardView root with one TextView. inflate
 * builds the tree and hands its root to bind, which checks the single child directly and reuses
 * the root itself as toastLayoutRoot.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class ItemToastSocialBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView titleToast;

    /**
     * Same object as rootView: bind passes the cast root for both, so this field and getRoot() are
     * interchangeable.
     */
    @NonNull
    public final CardView toastLayoutRoot;

    private ItemToastSocialBinding(@NonNull CardView rootView, @NonNull TextView titleToast,
            @NonNull CardView toastLayoutRoot) {
        this.rootView = rootView;
        this.titleToast = titleToast;
        this.toastLayoutRoot = toastLayoutRoot;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemToastSocialBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemToastSocialBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false returns the CardView itself rather than the parent; attachToParent true then needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.item_toast_social, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemToastSocialBinding bind(@NonNull View rootView) {
        TextView titleToast = ViewBindings.findChildViewById(rootView, R.id.title_toast);
        if (titleToast == null) {
            // The message ends with the resource name of title_toast, in the form
            // package:id/title_toast.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.title_toast)));
        }

        // Throws ClassCastException if the root is not a CardView; runs only after the title was
        // found.
        CardView toastLayoutRoot = (CardView) rootView;

        return new ItemToastSocialBinding((CardView) rootView, titleToast, toastLayoutRoot);
    }
}

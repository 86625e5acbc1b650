/*
 * Binds the fragment_gioi_thieu3 layout: a CardView root that doubles as cardContent, a required
 * CardView with ID btn_next, and a required TextView with ID txt1. The inflate overloads pass the
 * inflated root to bind, which throws a NullPointerException naming the first absent ID.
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

public final class FragmentGioiThieu3Binding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final CardView btnNext;

    @NonNull
    public final CardView cardContent;

    @NonNull
    public final TextView txt1;

    private FragmentGioiThieu3Binding(@NonNull CardView rootView, @NonNull CardView btnNext,
            @NonNull CardView cardContent, @NonNull TextView txt1) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.cardContent = cardContent;
        this.txt1 = txt1;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGioiThieu3Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGioiThieu3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching so the parent only supplies layout parameters; a true
        // attachToParent then needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.fragment_gioi_thieu3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGioiThieu3Binding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // btn_next is checked before the root is cast, so a missing btn_next is reported even
            // when the root is not a CardView; the cast only runs once btn_next was found.
            id = R.id.btn_next;
            CardView btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            // The root is reused as cardContent rather than looked up, so both fields hold the
            // same CardView.
            CardView cardContent = (CardView) rootView;
            id = R.id.txt1;
            TextView txt1 = ViewBindings.findChildViewById(rootView, id);
            if (txt1 == null) {
                break missingId;
            }

            // Reached only when btn_next and txt1 were both found.
            return new FragmentGioiThieu3Binding((CardView) rootView, btnNext, cardContent, txt1);
        }
        // Names the ID that was not found, using its resource name, in the thrown
        // NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

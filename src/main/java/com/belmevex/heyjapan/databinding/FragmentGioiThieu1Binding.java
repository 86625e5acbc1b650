/*
 * Binds the fragment_gioi_thieu1 layout, whose root is a CardView that also serves as cardContent,
 * plus one required TextView with ID txt1. inflate builds the tree and passes its root to bind,
 * which throws if txt1 is absent.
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

public final class FragmentGioiThieu1Binding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final CardView cardContent;

    @NonNull
    public final TextView txt1;

    private FragmentGioiThieu1Binding(@NonNull CardView rootView, @NonNull CardView cardContent,
            @NonNull TextView txt1) {
        this.rootView = rootView;
        this.cardContent = cardContent;
        this.txt1 = txt1;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGioiThieu1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGioiThieu1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_gioi_thieu1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGioiThieu1Binding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root itself is used as cardContent rather than found by ID, so rootView and
            // cardContent are the same object; the cast runs first, so a non-CardView root fails
            // before any lookup.
            CardView cardContent = (CardView) rootView;
            id = R.id.txt1;
            // A null result breaks to the error path with id still equal to R.id.txt1.
            TextView txt1 = ViewBindings.findChildViewById(rootView, id);
            if (txt1 == null) {
                break missingId;
            }

            // The root is cast again for the rootView argument, giving the same reference as
            // cardContent.
            return new FragmentGioiThieu1Binding((CardView) rootView, cardContent, txt1);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the fragment_gioi_thieu2 layout, whose CardView root doubles as cardContent, together with
 * seven required children. The inflate overloads build the tree without attaching during inflation
 * and pass the root to bind. bind casts the root first, then resolves the children in a fixed
 * order, stopping at the first absent ID and throwing a NullPointerException that names it. All
 * fields are final and set once by the private constructor.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class FragmentGioiThieu2Binding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final CardView cardContent;

    @NonNull
    public final LinearLayout line2;

    @NonNull
    public final RelativeLayout rela1;

    @NonNull
    public final TextView txt3;

    @NonNull
    public final TextView txt9;

    /**
     * view3, view4 and view9 are typed as plain View, so any view class with these IDs satisfies
     * the lookup.
     */
    @NonNull
    public final View view3;

    @NonNull
    public final View view4;

    @NonNull
    public final View view9;

    /**
     * Private, so the only instances are those bind creates with every argument already checked.
     */
    private FragmentGioiThieu2Binding(@NonNull CardView rootView, @NonNull CardView cardContent,
            @NonNull LinearLayout line2, @NonNull RelativeLayout rela1, @NonNull TextView txt3, @NonNull TextView txt9,
            @NonNull View view3, @NonNull View view4, @NonNull View view9) {
        this.rootView = rootView;
        this.cardContent = cardContent;
        this.line2 = line2;
        this.rela1 = rela1;
        this.txt3 = txt3;
        this.txt9 = txt9;
        this.view3 = view3;
        this.view4 = view4;
        this.view9 = view9;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGioiThieu2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGioiThieu2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only lends layout parameters here; attaching happens afterwards via addView,
        // which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_gioi_thieu2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGioiThieu2Binding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // cardContent is the root, not a child found by ID, so the two fields refer to the
            // same CardView; a root of another type throws ClassCastException here before any
            // lookup.
            CardView cardContent = (CardView) rootView;
            // id is updated before each lookup so the error path can report which one failed.
            // Example: if line2 and rela1 resolve but txt3 does not, control leaves the block with
            // id equal to R.id.txt3 and the four later lookups never run.
            id = R.id.line2;
            LinearLayout line2 = ViewBindings.findChildViewById(rootView, id);
            if (line2 == null) {
                break missingId;
            }

            id = R.id.rela1;
            RelativeLayout rela1 = ViewBindings.findChildViewById(rootView, id);
            if (rela1 == null) {
                break missingId;
            }

            id = R.id.txt3;
            TextView txt3 = ViewBindings.findChildViewById(rootView, id);
            if (txt3 == null) {
                break missingId;
            }

            id = R.id.txt9;
            TextView txt9 = ViewBindings.findChildViewById(rootView, id);
            if (txt9 == null) {
                break missingId;
            }

            id = R.id.view3;
            View view3 = ViewBindings.findChildViewById(rootView, id);
            if (view3 == null) {
                break missingId;
            }

            id = R.id.view4;
            View view4 = ViewBindings.findChildViewById(rootView, id);
            if (view4 == null) {
                break missingId;
            }

            id = R.id.view9;
            View view9 = ViewBindings.findChildViewById(rootView, id);
            if (view9 == null) {
                break missingId;
            }

            // Runs only when all seven lookups returned non-null views.
            return new FragmentGioiThieu2Binding((CardView) rootView, cardContent, line2, rela1, txt3, txt9, view3,
                    view4, view9);
        }
        // Converts the failed numeric ID to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

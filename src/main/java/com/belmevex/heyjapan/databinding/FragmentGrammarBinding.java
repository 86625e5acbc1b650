/*
 * Binds the fragment_grammar layout, whose root is a RelativeLayout, to six required children: an
 * image, a RecyclerView, a nested RelativeLayout, two text views and a plain View. The inflate
 * overloads build the tree without attaching during inflation and pass the root to bind. bind
 * resolves the children in a fixed order, stops at the first absent ID with a NullPointerException
 * naming it, and otherwise casts the root and calls the private constructor.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class FragmentGrammarBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imgBag;

    @NonNull
    public final RecyclerView recycleGrammar;

    /**
     * A RelativeLayout like the root but a separate child found by ID rela_notdata, so it is a
     * different object from rootView.
     */
    @NonNull
    public final RelativeLayout relaNotdata;

    @NonNull
    public final TextView txt1;

    @NonNull
    public final TextView txtTitle2;

    /**
     * Typed as plain View, so whatever view class carries ID view1 satisfies the lookup.
     */
    @NonNull
    public final View view1;

    /**
     * Private, so instances only come from bind once all six children are known to be non-null.
     */
    private FragmentGrammarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgBag,
            @NonNull RecyclerView recycleGrammar, @NonNull RelativeLayout relaNotdata, @NonNull TextView txt1,
            @NonNull TextView txtTitle2, @NonNull View view1) {
        this.rootView = rootView;
        this.imgBag = imgBag;
        this.recycleGrammar = recycleGrammar;
        this.relaNotdata = relaNotdata;
        this.txt1 = txt1;
        this.txtTitle2 = txtTitle2;
        this.view1 = view1;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGrammarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGrammarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent, if any, only lends layout parameters; attachment is done by the addView
        // below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_grammar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGrammarBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress so the error path can name the view that failed.
        int id;
        // A null from any lookup breaks out of this block and skips the rest. Example: if img_bag
        // and recycle_grammar are found but rela_notdata is not, id is R.id.rela_notdata when the
        // break happens.
        missingId: {
            id = R.id.img_bag;
            ImageView imgBag = ViewBindings.findChildViewById(rootView, id);
            if (imgBag == null) {
                break missingId;
            }

            id = R.id.recycle_grammar;
            RecyclerView recycleGrammar = ViewBindings.findChildViewById(rootView, id);
            if (recycleGrammar == null) {
                break missingId;
            }

            id = R.id.rela_notdata;
            RelativeLayout relaNotdata = ViewBindings.findChildViewById(rootView, id);
            if (relaNotdata == null) {
                break missingId;
            }

            id = R.id.txt1;
            TextView txt1 = ViewBindings.findChildViewById(rootView, id);
            if (txt1 == null) {
                break missingId;
            }

            id = R.id.txt_title2;
            TextView txtTitle2 = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle2 == null) {
                break missingId;
            }

            id = R.id.view1;
            View view1 = ViewBindings.findChildViewById(rootView, id);
            if (view1 == null) {
                break missingId;
            }

            // The cast runs only after all six lookups succeed, so a root that is not a
            // RelativeLayout throws ClassCastException at this point.
            return new FragmentGrammarBinding((RelativeLayout) rootView, imgBag, recycleGrammar, relaNotdata, txt1,
                    txtTitle2, view1);
        }
        // Uses the resource name of the failed ID to build a readable NullPointerException
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

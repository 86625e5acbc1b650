/*
 * Binds the fragment_grammar_conversation layout to a RelativeLayout root and six required
 * children. Its field names, types and looked-up IDs match FragmentGrammarBinding exactly, but it
 * inflates a different layout resource and is a separate type, so the two bindings cannot be used
 * in place of each other. Both inflate overloads pass the inflated root to bind, which throws a
 * NullPointerException naming the first absent ID and otherwise calls the private constructor.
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

public final class FragmentGrammarConversationBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imgBag;

    @NonNull
    public final RecyclerView recycleGrammar;

    /**
     * Found by ID rela_notdata, so it is a child distinct from the RelativeLayout root even though
     * both share a type.
     */
    @NonNull
    public final RelativeLayout relaNotdata;

    @NonNull
    public final TextView txt1;

    @NonNull
    public final TextView txtTitle2;

    /**
     * Plain View type, so any view class with ID view1 is accepted.
     */
    @NonNull
    public final View view1;

    /**
     * Private, so the only instances are those bind builds after every lookup returned non-null.
     */
    private FragmentGrammarConversationBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgBag,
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
    public static FragmentGrammarConversationBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attachment, so the root gets no container layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGrammarConversationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Never attaches during inflation; a true attachToParent then relies on a non-null parent
        // for the addView below.
        View root = inflater.inflate(R.layout.fragment_grammar_conversation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGrammarConversationBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it holds the ID that was not found.
        int id;
        // The first null lookup breaks out of this block, skipping the remaining lookups and the
        // return. Example: if the first four IDs resolve but txt_title2 does not, id is
        // R.id.txt_title2 when control leaves.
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

            // Reached only once all six children were found; the cast throws ClassCastException if
            // the root is not a RelativeLayout.
            return new FragmentGrammarConversationBinding((RelativeLayout) rootView, imgBag, recycleGrammar,
                    relaNotdata, txt1, txtTitle2, view1);
        }
        // Turns the failed numeric ID into its resource name for the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Gives typed access to the item_trophies layout: a RelativeLayout root with a CardView, two
 * ImageViews and two TextViews. inflate builds the tree and calls bind, which resolves the five
 * children by id in a fixed order, stops at the first absent one and throws a NullPointerException
 * with its resource name; otherwise it wraps them in a new instance. Every field is final and
 * references the live view.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class ItemTrophiesBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CardView cardTrophy;

    /**
     * ivNew and ivTrophy share a type but come from different ids, so they are distinct views.
     */
    @NonNull
    public final ImageView ivNew;

    @NonNull
    public final ImageView ivTrophy;

    @NonNull
    public final TextView tvRequire;

    @NonNull
    public final TextView tvTrophy;

    private ItemTrophiesBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardTrophy,
            @NonNull ImageView ivNew, @NonNull ImageView ivTrophy, @NonNull TextView tvRequire,
            @NonNull TextView tvTrophy) {
        this.rootView = rootView;
        this.cardTrophy = cardTrophy;
        this.ivNew = ivNew;
        this.ivTrophy = ivTrophy;
        this.tvRequire = tvRequire;
        this.tvTrophy = tvTrophy;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTrophiesBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root is not attached and its XML layout params are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTrophiesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false returns the RelativeLayout itself for bind; attachToParent true requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.item_trophies, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTrophiesBinding bind(@NonNull View rootView) {
        // Stops at the first missing child; id then holds its resource id.
        int id;
        missingId: {
            // Order is card_trophy, iv_new, iv_trophy, tv_require, tv_trophy; with iv_new and
            // tv_trophy both missing, iv_new is reported.
            id = R.id.card_trophy;
            CardView cardTrophy = ViewBindings.findChildViewById(rootView, id);
            if (cardTrophy == null) {
                break missingId;
            }

            id = R.id.iv_new;
            ImageView ivNew = ViewBindings.findChildViewById(rootView, id);
            if (ivNew == null) {
                break missingId;
            }

            id = R.id.iv_trophy;
            ImageView ivTrophy = ViewBindings.findChildViewById(rootView, id);
            if (ivTrophy == null) {
                break missingId;
            }

            id = R.id.tv_require;
            TextView tvRequire = ViewBindings.findChildViewById(rootView, id);
            if (tvRequire == null) {
                break missingId;
            }

            id = R.id.tv_trophy;
            TextView tvTrophy = ViewBindings.findChildViewById(rootView, id);
            if (tvTrophy == null) {
                break missingId;
            }

            // Throws ClassCastException unless the root is a RelativeLayout; runs only once all
            // five children exist.
            return new ItemTrophiesBinding((RelativeLayout) rootView, cardTrophy, ivNew, ivTrophy,
                    tvRequire, tvTrophy);
        }
        // Reached only by a break, with id on the absent child.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Gives typed access to the item_tip_learn layout, whose root is a custom ButtonView holding an
 * ImageView and a TextView. inflate creates the tree and passes its root to bind, which looks up
 * both children by id and throws naming the first one missing, so an instance exists only with
 * both views present.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.view_custom.ButtonView;

public final class ItemTipLearnBinding implements ViewBinding {
    /**
     * bind casts the incoming view to ButtonView, so a layout with any other root class fails with
     * ClassCastException.
     */
    @NonNull
    private final ButtonView rootView;

    @NonNull
    public final ImageView imgFavorite;

    @NonNull
    public final TextView txtTipsJ;

    private ItemTipLearnBinding(@NonNull ButtonView rootView, @NonNull ImageView imgFavorite,
            @NonNull TextView txtTipsJ) {
        this.rootView = rootView;
        this.imgFavorite = imgFavorite;
        this.txtTipsJ = txtTipsJ;
    }

    @Override
    @NonNull
    public ButtonView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTipLearnBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTipLearnBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false returns the ButtonView itself rather than the parent; with attachToParent true,
        // parent must be non-null for addView.
        View root = inflater.inflate(R.layout.item_tip_learn, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTipLearnBinding bind(@NonNull View rootView) {
        // Stops at the first missing child; id then holds its resource id.
        int id;
        missingId: {
            // img_favorite is checked first, so if both children are missing the message names
            // img_favorite.
            id = R.id.img_favorite;
            ImageView imgFavorite = ViewBindings.findChildViewById(rootView, id);
            if (imgFavorite == null) {
                break missingId;
            }

            id = R.id.txt_tipsJ;
            TextView txtTipsJ = ViewBindings.findChildViewById(rootView, id);
            if (txtTipsJ == null) {
                break missingId;
            }

            return new ItemTipLearnBinding((ButtonView) rootView, imgFavorite, txtTipsJ);
        }
        // Reached only by a break, with id left on the absent child.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

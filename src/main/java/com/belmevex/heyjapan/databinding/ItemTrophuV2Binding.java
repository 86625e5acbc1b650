/*
 * Binds the item_trophu_v2 layout, whose root is a LinearLayout, to six typed child references,
 * two of them CircleImageView from the de.hdodenhof library. Either inflate overload builds the
 * view tree and then calls bind. bind finds each child and hands them to the private constructor.
 * The binding holds no state beyond its final fields, so one instance matches exactly one inflated
 * tree.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemTrophuV2Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as CircleImageView, so the layout must declare that class under this id; any other
     * view type fails with ClassCastException when bind assigns the lookup result.
     */
    @NonNull
    public final CircleImageView imaTrophyV2;

    @NonNull
    public final CircleImageView imaTrophyv2Hide;

    @NonNull
    public final ImageView imgCircleCheck;

    @NonNull
    public final ImageView imgUp;

    @NonNull
    public final TextView txtContenTrophy;

    @NonNull
    public final TextView txtNameTrophy;

    private ItemTrophuV2Binding(@NonNull LinearLayout rootView, @NonNull CircleImageView imaTrophyV2,
            @NonNull CircleImageView imaTrophyv2Hide, @NonNull ImageView imgCircleCheck, @NonNull ImageView imgUp,
            @NonNull TextView txtContenTrophy, @NonNull TextView txtNameTrophy) {
        this.rootView = rootView;
        this.imaTrophyV2 = imaTrophyV2;
        this.imaTrophyv2Hide = imaTrophyv2Hide;
        this.imgCircleCheck = imgCircleCheck;
        this.imgUp = imgUp;
        this.txtContenTrophy = txtContenTrophy;
        this.txtNameTrophy = txtNameTrophy;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTrophuV2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTrophuV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only to build layout params. The explicit false keeps the returned
        // view as the layout root, not the parent.
        View root = inflater.inflate(R.layout.item_trophu_v2, parent, false);
        // Needs a non-null parent when attachToParent is true; addView then appends the root as
        // the parent's last child.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTrophuV2Binding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its resource name.
        int id;
        // A failed lookup breaks out here, leaving id at the failing resource so the message below
        // can name it.
        missingId: {
            id = R.id.ima_trophy_v2;
            CircleImageView imaTrophyV2 = ViewBindings.findChildViewById(rootView, id);
            if (imaTrophyV2 == null) {
                break missingId;
            }

            id = R.id.ima_trophyv2_hide;
            CircleImageView imaTrophyv2Hide = ViewBindings.findChildViewById(rootView, id);
            if (imaTrophyv2Hide == null) {
                break missingId;
            }

            id = R.id.img_circle_check;
            ImageView imgCircleCheck = ViewBindings.findChildViewById(rootView, id);
            if (imgCircleCheck == null) {
                break missingId;
            }

            id = R.id.img_up;
            ImageView imgUp = ViewBindings.findChildViewById(rootView, id);
            if (imgUp == null) {
                break missingId;
            }

            id = R.id.txt_conten_trophy;
            TextView txtContenTrophy = ViewBindings.findChildViewById(rootView, id);
            if (txtContenTrophy == null) {
                break missingId;
            }

            id = R.id.txt_name_trophy;
            TextView txtNameTrophy = ViewBindings.findChildViewById(rootView, id);
            if (txtNameTrophy == null) {
                break missingId;
            }

            // rootView is cast to LinearLayout only here, after every child lookup has succeeded.
            return new ItemTrophuV2Binding((LinearLayout) rootView, imaTrophyV2, imaTrophyv2Hide, imgCircleCheck,
                    imgUp, txtContenTrophy, txtNameTrophy);
        }
        // getResourceName turns the numeric id into its package:id/name form. For example, a
        // missing ima_trophyv2_hide is reported by that name rather than by a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

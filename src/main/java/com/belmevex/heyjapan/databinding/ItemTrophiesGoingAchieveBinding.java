/*
 * Binds the item_trophies_going_achieve layout to typed references, so callers can read its nine
 * child views as fields instead of looking each one up again. Both inflate overloads end in bind.
 * bind finds each child by id under the inflated root and passes them, with the root, to the
 * private constructor. Every field is final and non-null once construction succeeds. If any child
 * is missing, or the root is not a RelativeLayout, bind throws and never returns a partial
 * binding.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class ItemTrophiesGoingAchieveBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CardView cardTrophy;

    @NonNull
    public final ImageView ivHide;

    @NonNull
    public final ImageView ivNew;

    @NonNull
    public final ImageView ivTrophy;

    @NonNull
    public final RelativeLayout layoutProgress;

    @NonNull
    public final ProgressBar pbQuestion;

    @NonNull
    public final TextView tvRequire;

    @NonNull
    public final TextView tvTrophy;

    @NonNull
    public final RelativeLayout viewLock;

    /**
     * Private, so bind is the only way to build an instance, and every argument has been
     * null-checked before it arrives here.
     */
    private ItemTrophiesGoingAchieveBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardTrophy,
            @NonNull ImageView ivHide, @NonNull ImageView ivNew, @NonNull ImageView ivTrophy,
            @NonNull RelativeLayout layoutProgress, @NonNull ProgressBar pbQuestion, @NonNull TextView tvRequire,
            @NonNull TextView tvTrophy, @NonNull RelativeLayout viewLock) {
        this.rootView = rootView;
        this.cardTrophy = cardTrophy;
        this.ivHide = ivHide;
        this.ivNew = ivNew;
        this.ivTrophy = ivTrophy;
        this.layoutProgress = layoutProgress;
        this.pbQuestion = pbQuestion;
        this.tvRequire = tvRequire;
        this.tvTrophy = tvTrophy;
        this.viewLock = viewLock;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTrophiesGoingAchieveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTrophiesGoingAchieveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout params for the parent's type. The explicit
        // false makes inflate return the layout root rather than the parent, and bind needs that
        // root.
        View root = inflater.inflate(R.layout.item_trophies_going_achieve, parent, false);
        // attachToParent true requires a non-null parent; with a null parent, addView is called on
        // null and throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTrophiesGoingAchieveBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its resource name.
        int id;
        // Any break skips the return below and falls through to the error path, with id still
        // holding the resource that was looked up last.
        missingId: {
            id = R.id.card_trophy;
            CardView cardTrophy = ViewBindings.findChildViewById(rootView, id);
            if (cardTrophy == null) {
                break missingId;
            }

            id = R.id.iv_hide;
            ImageView ivHide = ViewBindings.findChildViewById(rootView, id);
            if (ivHide == null) {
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

            id = R.id.layout_progress;
            RelativeLayout layoutProgress = ViewBindings.findChildViewById(rootView, id);
            if (layoutProgress == null) {
                break missingId;
            }

            id = R.id.pb_question;
            ProgressBar pbQuestion = ViewBindings.findChildViewById(rootView, id);
            if (pbQuestion == null) {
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

            id = R.id.view_lock;
            RelativeLayout viewLock = ViewBindings.findChildViewById(rootView, id);
            if (viewLock == null) {
                break missingId;
            }

            // The cast runs only after all nine children are found, so a root of the wrong type
            // shows up as ClassCastException, not as the missing-view error.
            return new ItemTrophiesGoingAchieveBinding((RelativeLayout) rootView, cardTrophy, ivHide, ivNew,
                    ivTrophy, layoutProgress, pbQuestion, tvRequire, tvTrophy, viewLock);
        }
        // Example: if iv_new is absent, the block breaks with id equal to R.id.iv_new, and the
        // message carries that id's full package:id/iv_new name, which points straight at the
        // layout entry to check.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

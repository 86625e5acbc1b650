/*
 * Binds the item_unit_conversation_2 layout, rooted at a RelativeLayout, to ten typed children:
 * three CardViews, three images, three texts and one nested RelativeLayout. Inflation always ends
 * in bind, which finds the children in a fixed order and builds the instance only when all of them
 * are present. A caller that already holds an inflated tree of this layout can call bind directly
 * and skip inflation. The binding holds only final references, so it carries no state beyond the
 * view tree it was built from.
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

public final class ItemUnitConversation2Binding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CardView cardNameLesson;

    @NonNull
    public final CardView cardParent;

    @NonNull
    public final CardView cardUnit;

    @NonNull
    public final ImageView icLock;

    @NonNull
    public final ImageView ivCurveConversation;

    /**
     * Declared as a TextView, so the layout must provide a TextView or subclass under
     * iv_name_unit, and callers set text on it, not an image.
     */
    @NonNull
    public final TextView ivNameUnit;

    @NonNull
    public final ImageView ivUnit;

    /**
     * A RelativeLayout distinct from rootView, found by id among the root's descendants.
     */
    @NonNull
    public final RelativeLayout relativeNameLesson;

    @NonNull
    public final TextView tvNumberComplete;

    @NonNull
    public final TextView tvType;

    /**
     * Values are positional, and the three CardViews and the TextViews share types. A reordering
     * here or in bind's call would compile but swap which view each field refers to.
     */
    private ItemUnitConversation2Binding(@NonNull RelativeLayout rootView, @NonNull CardView cardNameLesson,
            @NonNull CardView cardParent, @NonNull CardView cardUnit, @NonNull ImageView icLock,
            @NonNull ImageView ivCurveConversation, @NonNull TextView ivNameUnit, @NonNull ImageView ivUnit,
            @NonNull RelativeLayout relativeNameLesson, @NonNull TextView tvNumberComplete,
            @NonNull TextView tvType) {
        this.rootView = rootView;
        this.cardNameLesson = cardNameLesson;
        this.cardParent = cardParent;
        this.cardUnit = cardUnit;
        this.icLock = icLock;
        this.ivCurveConversation = ivCurveConversation;
        this.ivNameUnit = ivNameUnit;
        this.ivUnit = ivUnit;
        this.relativeNameLesson = relativeNameLesson;
        this.tvNumberComplete = tvNumberComplete;
        this.tvType = tvType;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemUnitConversation2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemUnitConversation2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to build layout params. The explicit false returns the layout
        // root rather than the parent, which is what bind must receive.
        View root = inflater.inflate(R.layout.item_unit_conversation_2, parent, false);
        // With attachToParent true the parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemUnitConversation2Binding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its resource name.
        int id;
        // Each break leaves this block with id set to the child just looked up, so the error path
        // names exactly that child.
        missingId: {
            id = R.id.card_name_lesson;
            CardView cardNameLesson = ViewBindings.findChildViewById(rootView, id);
            if (cardNameLesson == null) {
                break missingId;
            }

            id = R.id.card_parent;
            CardView cardParent = ViewBindings.findChildViewById(rootView, id);
            if (cardParent == null) {
                break missingId;
            }

            id = R.id.card_unit;
            CardView cardUnit = ViewBindings.findChildViewById(rootView, id);
            if (cardUnit == null) {
                break missingId;
            }

            id = R.id.ic_lock;
            ImageView icLock = ViewBindings.findChildViewById(rootView, id);
            if (icLock == null) {
                break missingId;
            }

            id = R.id.iv_curve_conversation;
            ImageView ivCurveConversation = ViewBindings.findChildViewById(rootView, id);
            if (ivCurveConversation == null) {
                break missingId;
            }

            id = R.id.iv_name_unit;
            TextView ivNameUnit = ViewBindings.findChildViewById(rootView, id);
            if (ivNameUnit == null) {
                break missingId;
            }

            id = R.id.iv_unit;
            ImageView ivUnit = ViewBindings.findChildViewById(rootView, id);
            if (ivUnit == null) {
                break missingId;
            }

            id = R.id.relative_name_lesson;
            RelativeLayout relativeNameLesson = ViewBindings.findChildViewById(rootView, id);
            if (relativeNameLesson == null) {
                break missingId;
            }

            id = R.id.tv_number_complete;
            TextView tvNumberComplete = ViewBindings.findChildViewById(rootView, id);
            if (tvNumberComplete == null) {
                break missingId;
            }

            id = R.id.tv_type;
            TextView tvType = ViewBindings.findChildViewById(rootView, id);
            if (tvType == null) {
                break missingId;
            }

            // The cast to RelativeLayout runs only after all ten children are found, so a wrong
            // root type fails here with ClassCastException.
            return new ItemUnitConversation2Binding((RelativeLayout) rootView, cardNameLesson, cardParent, cardUnit,
                    icLock, ivCurveConversation, ivNameUnit, ivUnit, relativeNameLesson, tvNumberComplete, tvType);
        }
        // tv_type is checked last, so it can be reported only when all nine earlier children
        // exist. Any earlier gap, say a missing ic_lock, is reported instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the item_unit layout, whose root is a CardView, to fifteen typed references: fourteen
 * child views plus itemView. Either inflate overload builds the tree and then calls bind, which
 * checks each child in a fixed order before calling the private constructor. itemView is the root
 * itself rather than a child, so it needs no lookup and can never be reported missing. The binding
 * keeps no mutable state, and each instance describes exactly one inflated card.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class ItemUnitBinding implements ViewBinding {
    /**
     * The same object as itemView; bind passes the root CardView into both.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final CardView cradHistory;

    @NonNull
    public final CardView cradStart;

    @NonNull
    public final RelativeLayout itemContent;

    /**
     * Refers to the root CardView itself, not a descendant, so this field and getRoot() return the
     * same instance.
     */
    @NonNull
    public final CardView itemView;

    @NonNull
    public final ImageView ivBackgroundLock;

    @NonNull
    public final ImageView ivCurrent;

    @NonNull
    public final ImageView ivLock;

    @NonNull
    public final FrameLayout layoutRight;

    @NonNull
    public final RelativeLayout relativeExtend;

    @NonNull
    public final TextView tvPercent;

    @NonNull
    public final TextView tvResult;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvUnit;

    @NonNull
    public final TextView txtStart;

    @NonNull
    public final View viewLine;

    /**
     * Arguments are positional, and several share a type. Swapping two CardView or TextView
     * arguments here or in bind's call would still compile but wire fields to the wrong views.
     */
    private ItemUnitBinding(@NonNull CardView rootView, @NonNull CardView cradHistory,
            @NonNull CardView cradStart, @NonNull RelativeLayout itemContent, @NonNull CardView itemView,
            @NonNull ImageView ivBackgroundLock, @NonNull ImageView ivCurrent, @NonNull ImageView ivLock,
            @NonNull FrameLayout layoutRight, @NonNull RelativeLayout relativeExtend,
            @NonNull TextView tvPercent, @NonNull TextView tvResult, @NonNull TextView tvTitle,
            @NonNull TextView tvUnit, @NonNull TextView txtStart, @NonNull View viewLine) {
        this.rootView = rootView;
        this.cradHistory = cradHistory;
        this.cradStart = cradStart;
        this.itemContent = itemContent;
        this.itemView = itemView;
        this.ivBackgroundLock = ivBackgroundLock;
        this.ivCurrent = ivCurrent;
        this.ivLock = ivLock;
        this.layoutRight = layoutRight;
        this.relativeExtend = relativeExtend;
        this.tvPercent = tvPercent;
        this.tvResult = tvResult;
        this.tvTitle = tvTitle;
        this.tvUnit = tvUnit;
        this.txtStart = txtStart;
        this.viewLine = viewLine;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemUnitBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the card starts detached and without
        // parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemUnitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only for layout params. The explicit false makes inflate return the
        // CardView root itself, which bind casts.
        View root = inflater.inflate(R.layout.item_unit, parent, false);
        // attachToParent true needs a non-null parent; otherwise addView is called on null and
        // throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemUnitBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its resource name.
        int id;
        // id records the most recent lookup so the error path after the block can name the child
        // that was not found.
        missingId: {
            id = R.id.crad_history;
            CardView cradHistory = ViewBindings.findChildViewById(rootView, id);
            if (cradHistory == null) {
                break missingId;
            }

            id = R.id.crad_start;
            CardView cradStart = ViewBindings.findChildViewById(rootView, id);
            if (cradStart == null) {
                break missingId;
            }

            id = R.id.item_content;
            RelativeLayout itemContent = ViewBindings.findChildViewById(rootView, id);
            if (itemContent == null) {
                break missingId;
            }

            // Taken straight from the root rather than looked up, so it cannot lead to the
            // missing-view path. Because this cast happens mid-sequence, a root that is not a
            // CardView throws ClassCastException before iv_background_lock and the later ids are
            // ever checked.
            CardView itemView = (CardView) rootView;

            id = R.id.iv_background_lock;
            ImageView ivBackgroundLock = ViewBindings.findChildViewById(rootView, id);
            if (ivBackgroundLock == null) {
                break missingId;
            }

            id = R.id.iv_current;
            ImageView ivCurrent = ViewBindings.findChildViewById(rootView, id);
            if (ivCurrent == null) {
                break missingId;
            }

            id = R.id.iv_lock;
            ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
            if (ivLock == null) {
                break missingId;
            }

            id = R.id.layout_right;
            FrameLayout layoutRight = ViewBindings.findChildViewById(rootView, id);
            if (layoutRight == null) {
                break missingId;
            }

            id = R.id.relative_extend;
            RelativeLayout relativeExtend = ViewBindings.findChildViewById(rootView, id);
            if (relativeExtend == null) {
                break missingId;
            }

            id = R.id.tv_percent;
            TextView tvPercent = ViewBindings.findChildViewById(rootView, id);
            if (tvPercent == null) {
                break missingId;
            }

            id = R.id.tv_result;
            TextView tvResult = ViewBindings.findChildViewById(rootView, id);
            if (tvResult == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_unit;
            TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvUnit == null) {
                break missingId;
            }

            id = R.id.txt_start;
            TextView txtStart = ViewBindings.findChildViewById(rootView, id);
            if (txtStart == null) {
                break missingId;
            }

            id = R.id.view_line;
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            // rootView and itemView are the same CardView, passed twice so that getRoot and the
            // public field both expose it.
            return new ItemUnitBinding((CardView) rootView, cradHistory, cradStart, itemContent, itemView,
                    ivBackgroundLock, ivCurrent, ivLock, layoutRight, relativeExtend, tvPercent, tvResult, tvTitle,
                    tvUnit, txtStart, viewLine);
        }
        // Example: if layout_right is absent, the first seven lookups pass, id is left at
        // R.id.layout_right, and the message names that resource in package:id/layout_right form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Inflates the dailog_review_premium layout and wraps its FrameLayout root, so callers get typed
 * access through getRoot and framePremium; both inflate overloads end in bind.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belmevex.heyjapan.R;

public final class DailogReviewPremiumBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * This is the same object as rootView, because bind passes the one cast root for both fields.
     */
    @NonNull
    public final FrameLayout framePremium;

    private DailogReviewPremiumBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout framePremium) {
        this.rootView = rootView;
        this.framePremium = framePremium;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DailogReviewPremiumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DailogReviewPremiumBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and added afterward, so the root returned is the
        // layout's own root and not parent; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.dailog_review_premium, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DailogReviewPremiumBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root view itself is the premium frame.
        FrameLayout framePremium = (FrameLayout) rootView;

        // A root that is not a FrameLayout throws ClassCastException here.
        return new DailogReviewPremiumBinding((FrameLayout) rootView, framePremium);
    }
}

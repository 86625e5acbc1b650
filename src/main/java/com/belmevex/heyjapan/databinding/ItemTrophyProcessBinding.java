/*
 * Binds the item_trophy_process layout, rooted at a RelativeLayout, to eight typed children: two
 * DashedLineView instances, two images, two texts and two plain views. Callers either inflate the
 * layout through one of the two inflate overloads or pass an already inflated root to bind. Every
 * path ends in bind, which checks each child before the instance is built. The fields are public
 * and final, so callers can update the views directly but cannot swap them for others.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import dashline.DashedLineView;

public final class ItemTrophyProcessBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * DashedLineView comes from the dashline package; the layout must declare that class under
     * this id, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final DashedLineView dashViewBottom;

    @NonNull
    public final DashedLineView dashViewTop;

    @NonNull
    public final ImageView ivCurrent;

    @NonNull
    public final ImageView ivDot;

    @NonNull
    public final TextView tvRequire;

    @NonNull
    public final TextView tvTrophy;

    /**
     * Held as a plain View, so any widget type under view_bottom satisfies the lookup, but callers
     * get only View methods without a cast.
     */
    @NonNull
    public final View viewBottom;

    @NonNull
    public final View viewTop;

    private ItemTrophyProcessBinding(@NonNull RelativeLayout rootView, @NonNull DashedLineView dashViewBottom,
            @NonNull DashedLineView dashViewTop, @NonNull ImageView ivCurrent, @NonNull ImageView ivDot,
            @NonNull TextView tvRequire, @NonNull TextView tvTrophy, @NonNull View viewBottom,
            @NonNull View viewTop) {
        this.rootView = rootView;
        this.dashViewBottom = dashViewBottom;
        this.dashViewTop = dashViewTop;
        this.ivCurrent = ivCurrent;
        this.ivDot = ivDot;
        this.tvRequire = tvRequire;
        this.tvTrophy = tvTrophy;
        this.viewBottom = viewBottom;
        this.viewTop = viewTop;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTrophyProcessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTrophyProcessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params. The explicit false keeps the returned view
        // as the layout root, which bind expects.
        View root = inflater.inflate(R.layout.item_trophy_process, parent, false);
        // A null parent combined with attachToParent true throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTrophyProcessBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its resource name.
        int id;
        // The return inside this block is reached only if all eight lookups succeed. Lookup order
        // decides which id is reported when several are absent; for example, with both dash views
        // missing, dash_view_bottom is named because it is checked first.
        missingId: {
            id = R.id.dash_view_bottom;
            DashedLineView dashViewBottom = ViewBindings.findChildViewById(rootView, id);
            if (dashViewBottom == null) {
                break missingId;
            }

            id = R.id.dash_view_top;
            DashedLineView dashViewTop = ViewBindings.findChildViewById(rootView, id);
            if (dashViewTop == null) {
                break missingId;
            }

            id = R.id.iv_current;
            ImageView ivCurrent = ViewBindings.findChildViewById(rootView, id);
            if (ivCurrent == null) {
                break missingId;
            }

            id = R.id.iv_dot;
            ImageView ivDot = ViewBindings.findChildViewById(rootView, id);
            if (ivDot == null) {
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

            id = R.id.view_bottom;
            View viewBottom = ViewBindings.findChildViewById(rootView, id);
            if (viewBottom == null) {
                break missingId;
            }

            id = R.id.view_top;
            View viewTop = ViewBindings.findChildViewById(rootView, id);
            if (viewTop == null) {
                break missingId;
            }

            return new ItemTrophyProcessBinding((RelativeLayout) rootView, dashViewBottom, dashViewTop, ivCurrent,
                    ivDot, tvRequire, tvTrophy, viewBottom, viewTop);
        }
        // Reached only through a break, when id names the first absent child in lookup order.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Holds typed references to the views of the fragment_favourite_post layout, so callers reach them
 * through fields instead of repeated lookups. Either inflate overload builds the layout and passes
 * its root to bind. Instances are only made in bind: it finds each required child by ID, stops at
 * the first one absent, and otherwise hands them all to the private constructor. The root must be
 * a CoordinatorLayout and all nine child IDs must be present, or bind throws. Every field is final
 * and set once, so a binding stays tied to the view tree it was bound to.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class FragmentFavouritePostBinding implements ViewBinding {
    /**
     * The layout's top-level view, the same object passed to bind; it stays private and is reached
     * through getRoot.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final SwipeRefreshLayout btnRefresh;

    @NonNull
    public final CollapsingToolbarLayout collapLayout;

    @NonNull
    public final ImageView ivEmptyData;

    @NonNull
    public final LinearLayout linearNotData;

    @NonNull
    public final ProgressBar pbLoading;

    @NonNull
    public final RecyclerView rvPostNew;

    @NonNull
    public final TextView tvError;

    @NonNull
    public final TextView tvErrorContent;

    /**
     * Private, so the only instances are the ones bind builds after every child was found; it
     * stores the references without checking them again.
     */
    private FragmentFavouritePostBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull SwipeRefreshLayout btnRefresh, @NonNull CollapsingToolbarLayout collapLayout,
            @NonNull ImageView ivEmptyData, @NonNull LinearLayout linearNotData, @NonNull ProgressBar pbLoading,
            @NonNull RecyclerView rvPostNew, @NonNull TextView tvError, @NonNull TextView tvErrorContent) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.btnRefresh = btnRefresh;
        this.collapLayout = collapLayout;
        this.ivEmptyData = ivEmptyData;
        this.linearNotData = linearNotData;
        this.pbLoading = pbLoading;
        this.rvPostNew = rvPostNew;
        this.tvError = tvError;
        this.tvErrorContent = tvErrorContent;
    }

    /**
     * Narrows the ViewBinding return type to CoordinatorLayout, so callers can use that class's
     * methods without a cast.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Form for when there is no container: the root gets no layout parameters from a parent and is
     * attached nowhere.
     */
    @NonNull
    public static FragmentFavouritePostBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFavouritePostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches here; parent, when given, only supplies layout parameters for
        // the root, and attaching is left to the addView below.
        View root = inflater.inflate(R.layout.fragment_favourite_post, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFavouritePostBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so after a break it still names the view that was not
        // found.
        int id;
        // Each failed lookup breaks out of this labeled block to the error path after it; the
        // return inside runs only when all nine are found. Example: if app_bar and btn_refresh are
        // found but collap_layout is not, the break happens with id equal to R.id.collap_layout
        // and the remaining lookups are skipped.
        missingId: {
            id = R.id.app_bar;
            // findChildViewById searches below the root and returns null when nothing matches, and
            // the check below turns that null into a break.
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.btn_refresh;
            SwipeRefreshLayout btnRefresh = ViewBindings.findChildViewById(rootView, id);
            if (btnRefresh == null) {
                break missingId;
            }

            id = R.id.collap_layout;
            CollapsingToolbarLayout collapLayout = ViewBindings.findChildViewById(rootView, id);
            if (collapLayout == null) {
                break missingId;
            }

            id = R.id.iv_empty_data;
            ImageView ivEmptyData = ViewBindings.findChildViewById(rootView, id);
            if (ivEmptyData == null) {
                break missingId;
            }

            id = R.id.linear_not_data;
            LinearLayout linearNotData = ViewBindings.findChildViewById(rootView, id);
            if (linearNotData == null) {
                break missingId;
            }

            id = R.id.pb_loading;
            ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbLoading == null) {
                break missingId;
            }

            id = R.id.rv_post_new;
            RecyclerView rvPostNew = ViewBindings.findChildViewById(rootView, id);
            if (rvPostNew == null) {
                break missingId;
            }

            id = R.id.tv_error;
            TextView tvError = ViewBindings.findChildViewById(rootView, id);
            if (tvError == null) {
                break missingId;
            }

            id = R.id.tv_error_content;
            TextView tvErrorContent = ViewBindings.findChildViewById(rootView, id);
            if (tvErrorContent == null) {
                break missingId;
            }

            // The cast comes after all lookups, so a root of another type shows up as a
            // ClassCastException only once every child was found.
            return new FragmentFavouritePostBinding((CoordinatorLayout) rootView, appBar, btnRefresh, collapLayout,
                    ivEmptyData, linearNotData, pbLoading, rvPostNew, tvError, tvErrorContent);
        }
        // Turns the numeric ID into its resource name so the exception message names the absent
        // view readably.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

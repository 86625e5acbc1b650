/*
 * Holds typed references to the sixteen required children of the fragment_flash_card layout, whose
 * root is a RelativeLayout. The inflate overloads build the layout without attaching it during
 * inflation, then pass the root to bind. bind looks the children up one by one in a fixed order
 * and reports the first absent ID as a NullPointerException; when all are found it casts the root
 * and calls the private constructor. Fields are final, so a binding always points at the tree it
 * was bound to and must be rebuilt for a new tree.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.google.android.material.appbar.AppBarLayout;
import com.yuyakaido.android.cardstackview.CardStackView;

public final class FragmentFlashCardBinding implements ViewBinding {
    /**
     * The top-level view passed to bind, kept private and exposed through getRoot with its
     * RelativeLayout type.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final CardView btnInfor;

    @NonNull
    public final ImageView btnNote;

    @NonNull
    public final ImageView btnOrder;

    @NonNull
    public final CardView btnRefresh;

    @NonNull
    public final ImageView btnSetting;

    /**
     * Typed as CardStackView from the cardstackview library, so bind only succeeds if the view
     * with ID card_stack_view is of that class.
     */
    @NonNull
    public final CardStackView cardStackView;

    @NonNull
    public final ImageView imgBack;

    @NonNull
    public final FrameLayout layoutProgress;

    /**
     * Two separate progress bars are bound: pbLoading comes from ID pb_loading and progressBar
     * from ID progressBar, and both must exist.
     */
    @NonNull
    public final ProgressBar pbLoading;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final Toolbar toolBar;

    @NonNull
    public final TextView tvGreatJob;

    @NonNull
    public final TextView tvRemember;

    @NonNull
    public final TextView tvReview;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so instances only come from bind; every argument was already checked for null
     * there.
     */
    private FragmentFlashCardBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull CardView btnInfor, @NonNull ImageView btnNote, @NonNull ImageView btnOrder,
            @NonNull CardView btnRefresh, @NonNull ImageView btnSetting, @NonNull CardStackView cardStackView,
            @NonNull ImageView imgBack, @NonNull FrameLayout layoutProgress, @NonNull ProgressBar pbLoading,
            @NonNull ProgressBar progressBar, @NonNull Toolbar toolBar, @NonNull TextView tvGreatJob,
            @NonNull TextView tvRemember, @NonNull TextView tvReview, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.btnInfor = btnInfor;
        this.btnNote = btnNote;
        this.btnOrder = btnOrder;
        this.btnRefresh = btnRefresh;
        this.btnSetting = btnSetting;
        this.cardStackView = cardStackView;
        this.imgBack = imgBack;
        this.layoutProgress = layoutProgress;
        this.pbLoading = pbLoading;
        this.progressBar = progressBar;
        this.toolBar = toolBar;
        this.tvGreatJob = tvGreatJob;
        this.tvRemember = tvRemember;
        this.tvReview = tvReview;
        this.tvTitle = tvTitle;
    }

    /**
     * Returns the RelativeLayout root so callers can use it without a cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the root gets no container layout parameters and stays
     * detached.
     */
    @NonNull
    public static FragmentFlashCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFlashCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is forced to false during inflation so the parent only lends layout
        // parameters; a true flag then needs a non-null parent for the addView below.
        View root = inflater.inflate(R.layout.fragment_flash_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFlashCardBinding bind(@NonNull View rootView) {
        // id always holds the ID of the lookup in progress, which is what the error path reports
        // after a break.
        int id;
        // Any null lookup breaks out of this labeled block, skipping every later lookup and the
        // return. Example: if the first five IDs resolve but btn_setting does not, id is
        // R.id.btn_setting when control leaves the block.
        missingId: {
            id = R.id.app_bar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.btn_infor;
            CardView btnInfor = ViewBindings.findChildViewById(rootView, id);
            if (btnInfor == null) {
                break missingId;
            }

            id = R.id.btn_note;
            ImageView btnNote = ViewBindings.findChildViewById(rootView, id);
            if (btnNote == null) {
                break missingId;
            }

            id = R.id.btn_order;
            ImageView btnOrder = ViewBindings.findChildViewById(rootView, id);
            if (btnOrder == null) {
                break missingId;
            }

            id = R.id.btn_refresh;
            // btnRefresh is a CardView here, while the favourite post binding types its
            // btn_refresh as a SwipeRefreshLayout; each binding takes the type from its own
            // layout, so the fields are not interchangeable.
            CardView btnRefresh = ViewBindings.findChildViewById(rootView, id);
            if (btnRefresh == null) {
                break missingId;
            }

            id = R.id.btn_setting;
            ImageView btnSetting = ViewBindings.findChildViewById(rootView, id);
            if (btnSetting == null) {
                break missingId;
            }

            id = R.id.card_stack_view;
            CardStackView cardStackView = ViewBindings.findChildViewById(rootView, id);
            if (cardStackView == null) {
                break missingId;
            }

            id = R.id.img_back;
            ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
            if (imgBack == null) {
                break missingId;
            }

            id = R.id.layout_progress;
            FrameLayout layoutProgress = ViewBindings.findChildViewById(rootView, id);
            if (layoutProgress == null) {
                break missingId;
            }

            id = R.id.pb_loading;
            ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbLoading == null) {
                break missingId;
            }

            // This ID is written in camel case, unlike the underscore IDs around it, and the
            // lookup uses it as it stands.
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tool_bar;
            Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }

            id = R.id.tv_great_job;
            TextView tvGreatJob = ViewBindings.findChildViewById(rootView, id);
            if (tvGreatJob == null) {
                break missingId;
            }

            id = R.id.tv_remember;
            TextView tvRemember = ViewBindings.findChildViewById(rootView, id);
            if (tvRemember == null) {
                break missingId;
            }

            id = R.id.tv_review;
            TextView tvReview = ViewBindings.findChildViewById(rootView, id);
            if (tvReview == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only after all sixteen lookups succeed; the cast throws ClassCastException
            // if the root is not a RelativeLayout.
            return new FragmentFlashCardBinding((RelativeLayout) rootView, appBar, btnInfor, btnNote, btnOrder,
                    btnRefresh, btnSetting, cardStackView, imgBack, layoutProgress, pbLoading, progressBar, toolBar,
                    tvGreatJob, tvRemember, tvReview, tvTitle);
        }
        // Builds a readable message from the resource name of the ID that failed, then reports it
        // as a NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

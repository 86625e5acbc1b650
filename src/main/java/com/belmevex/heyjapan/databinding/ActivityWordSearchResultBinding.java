/*
 * Binds the views of the word search result layout to typed fields so callers can reach them
 * without their own lookups. Both inflate overloads read the layout and hand its root to bind.
 * bind looks up twenty required child ids in a fixed order and stops at the first one that is
 * absent. A binding is built only once every lookup succeeds, so each public field refers to a
 * live view inside the tree that getRoot returns. All fields are final and set once in the private
 * constructor, so a binding always describes the tree it was bound to.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.github.ybq.android.spinkit.SpinKitView;

public final class ActivityWordSearchResultBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final CardView btnRank;

  @NonNull
  public final CardView btnTryAgain;

  @NonNull
  public final ConstraintLayout layoutContainer;

  /**
   * Typed as the SpinKitView library class, so if the layout's pb_loading element is another
   * widget, bind fails with a ClassCastException at the assignment rather than with the missing-id
   * error.
   */
  @NonNull
  public final SpinKitView pbLoading;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvRound1;

  @NonNull
  public final TextView tvRound2;

  @NonNull
  public final TextView tvRound3;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvWord1;

  @NonNull
  public final TextView tvWord2;

  @NonNull
  public final TextView tvWord3;

  /**
   * Declared as plain View, so the layout may use any widget class for v1 to v4 without breaking
   * bind.
   */
  @NonNull
  public final View v1;

  @NonNull
  public final View v2;

  @NonNull
  public final View v3;

  @NonNull
  public final View v4;

  @NonNull
  public final LinearLayout viewHolder;

  @NonNull
  public final ConstraintLayout viewResult;

  /**
   * Private, so instances come only from bind, which has already checked that no argument is null.
   */
  private ActivityWordSearchResultBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull CardView btnRank, @NonNull CardView btnTryAgain,
      @NonNull ConstraintLayout layoutContainer, @NonNull SpinKitView pbLoading,
      @NonNull TextView tvError, @NonNull TextView tvRound1, @NonNull TextView tvRound2,
      @NonNull TextView tvRound3, @NonNull TextView tvScore, @NonNull TextView tvTime,
      @NonNull TextView tvWord1, @NonNull TextView tvWord2, @NonNull TextView tvWord3,
      @NonNull View v1, @NonNull View v2, @NonNull View v3, @NonNull View v4,
      @NonNull LinearLayout viewHolder, @NonNull ConstraintLayout viewResult) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnRank = btnRank;
    this.btnTryAgain = btnTryAgain;
    this.layoutContainer = layoutContainer;
    this.pbLoading = pbLoading;
    this.tvError = tvError;
    this.tvRound1 = tvRound1;
    this.tvRound2 = tvRound2;
    this.tvRound3 = tvRound3;
    this.tvScore = tvScore;
    this.tvTime = tvTime;
    this.tvWord1 = tvWord1;
    this.tvWord2 = tvWord2;
    this.tvWord3 = tvWord3;
    this.v1 = v1;
    this.v2 = v2;
    this.v3 = v3;
    this.v4 = v4;
    this.viewHolder = viewHolder;
    this.viewResult = viewResult;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWordSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes have no container to build
    // LayoutParams from; use the three-argument form when the eventual parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWordSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, because with true LayoutInflater would return the parent instead
    // of the layout's own root, which bind needs; the parent is still passed so matching
    // LayoutParams are built for the root.
    View root = inflater.inflate(R.layout.activity_word_search_result, parent, false);
    if (attachToParent) {
      // Attaching is done by hand and adds the root as the last child; a caller passing true must
      // also pass a non-null parent.
      parent.addView(root);
    }
    // Any missing required id makes bind throw, so a mismatched layout fails here at inflation
    // time rather than later at first use.
    return bind(root);
  }

  @NonNull
  public static ActivityWordSearchResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step sets id before its lookup, so after a break id still names the view that failed;
    // with several missing, the earliest step wins, e.g. if tv_score and tv_time are both absent,
    // tv_score is reported.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_rank;
      CardView btnRank = ViewBindings.findChildViewById(rootView, id);
      if (btnRank == null) {
        break missingId;
      }

      id = R.id.btn_try_again;
      CardView btnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      id = R.id.layout_container;
      ConstraintLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      SpinKitView pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_round_1;
      TextView tvRound1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRound1 == null) {
        break missingId;
      }

      id = R.id.tv_round_2;
      TextView tvRound2 = ViewBindings.findChildViewById(rootView, id);
      if (tvRound2 == null) {
        break missingId;
      }

      id = R.id.tv_round_3;
      TextView tvRound3 = ViewBindings.findChildViewById(rootView, id);
      if (tvRound3 == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_word_1;
      TextView tvWord1 = ViewBindings.findChildViewById(rootView, id);
      if (tvWord1 == null) {
        break missingId;
      }

      id = R.id.tv_word_2;
      TextView tvWord2 = ViewBindings.findChildViewById(rootView, id);
      if (tvWord2 == null) {
        break missingId;
      }

      id = R.id.tv_word_3;
      TextView tvWord3 = ViewBindings.findChildViewById(rootView, id);
      if (tvWord3 == null) {
        break missingId;
      }

      id = R.id.v1;
      View v1 = ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }

      id = R.id.v2;
      View v2 = ViewBindings.findChildViewById(rootView, id);
      if (v2 == null) {
        break missingId;
      }

      id = R.id.v3;
      View v3 = ViewBindings.findChildViewById(rootView, id);
      if (v3 == null) {
        break missingId;
      }

      id = R.id.v4;
      View v4 = ViewBindings.findChildViewById(rootView, id);
      if (v4 == null) {
        break missingId;
      }

      id = R.id.view_holder;
      LinearLayout viewHolder = ViewBindings.findChildViewById(rootView, id);
      if (viewHolder == null) {
        break missingId;
      }

      id = R.id.view_result;
      ConstraintLayout viewResult = ViewBindings.findChildViewById(rootView, id);
      if (viewResult == null) {
        break missingId;
      }

      // Reached only after all twenty lookups returned non-null; the cast assumes the layout's
      // top-level element is a RelativeLayout and throws ClassCastException otherwise.
      return new ActivityWordSearchResultBinding((RelativeLayout) rootView, btnBack, btnRank,
          btnTryAgain, layoutContainer, pbLoading, tvError, tvRound1, tvRound2, tvRound3, tvScore,
          tvTime, tvWord1, tvWord2, tvWord3, v1, v2, v3, v4, viewHolder, viewResult);
    }
    // Turns the numeric id into its full resource name, in package:type/entry form, so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException, matching the non-null contract of the field that could
    // not be filled.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

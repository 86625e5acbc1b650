/*
 * Binds the views of R.layout.layout_short_rank_user to typed final fields, so callers reach each
 * view without repeating id lookups. An instance comes either from inflate, which builds the view
 * tree and hands it to bind, or from bind called directly on a tree inflated elsewhere. bind
 * resolves ten child ids in a fixed order, stops at the first one that is absent, and builds the
 * object only when every lookup has succeeded. The fields never change after construction.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class LayoutShortRankUserBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind passes the same root object for layoutShortRank, so both refer to
   * one RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardReloadRank;

  @NonNull
  public final CardView cardShortRank;

  @NonNull
  public final RelativeLayout layoutShortRank;

  @NonNull
  public final LinearLayout linearTypeRank;

  @NonNull
  public final ProgressBar pbLoadingRank;

  @NonNull
  public final RecyclerView rvShortRank;

  @NonNull
  public final TextView tvAchieveRank;

  @NonNull
  public final TextView tvExpRank;

  @NonNull
  public final TextView tvMoreRank;

  @NonNull
  public final TextView tvTitleRank;

  @NonNull
  public final View viewLineShortRank;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every child view was found.
   */
  private LayoutShortRankUserBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardReloadRank, @NonNull CardView cardShortRank,
      @NonNull RelativeLayout layoutShortRank, @NonNull LinearLayout linearTypeRank,
      @NonNull ProgressBar pbLoadingRank, @NonNull RecyclerView rvShortRank,
      @NonNull TextView tvAchieveRank, @NonNull TextView tvExpRank, @NonNull TextView tvMoreRank,
      @NonNull TextView tvTitleRank, @NonNull View viewLineShortRank) {
    this.rootView = rootView;
    this.cardReloadRank = cardReloadRank;
    this.cardShortRank = cardShortRank;
    this.layoutShortRank = layoutShortRank;
    this.linearTypeRank = linearTypeRank;
    this.pbLoadingRank = pbLoadingRank;
    this.rvShortRank = rvShortRank;
    this.tvAchieveRank = tvAchieveRank;
    this.tvExpRank = tvExpRank;
    this.tvMoreRank = tvMoreRank;
    this.tvTitleRank = tvTitleRank;
    this.viewLineShortRank = viewLineShortRank;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShortRankUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not resolved against any container
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShortRankUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout params, with attach set to false.
    // Attaching is done by the addView branch below, so attachToParent set to true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_short_rank_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShortRankUserBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that after a break the error path can name the
    // view that was not found.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below. The block's last
    // statement is a return, so control reaches the throw only through a break.
    missingId: {
      id = R.id.card_reload_rank;
      CardView cardReloadRank = ViewBindings.findChildViewById(rootView, id);
      if (cardReloadRank == null) {
        break missingId;
      }

      id = R.id.card_short_rank;
      CardView cardShortRank = ViewBindings.findChildViewById(rootView, id);
      if (cardShortRank == null) {
        break missingId;
      }

      // No lookup happens here: the root itself becomes layoutShortRank, and id keeps its previous
      // value. The cast throws ClassCastException if the inflated root is not a RelativeLayout.
      RelativeLayout layoutShortRank = (RelativeLayout) rootView;

      id = R.id.linear_type_rank;
      LinearLayout linearTypeRank = ViewBindings.findChildViewById(rootView, id);
      if (linearTypeRank == null) {
        break missingId;
      }

      id = R.id.pb_loading_rank;
      ProgressBar pbLoadingRank = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingRank == null) {
        break missingId;
      }

      id = R.id.rv_short_rank;
      RecyclerView rvShortRank = ViewBindings.findChildViewById(rootView, id);
      if (rvShortRank == null) {
        break missingId;
      }

      id = R.id.tv_achieve_rank;
      TextView tvAchieveRank = ViewBindings.findChildViewById(rootView, id);
      if (tvAchieveRank == null) {
        break missingId;
      }

      id = R.id.tv_exp_rank;
      TextView tvExpRank = ViewBindings.findChildViewById(rootView, id);
      if (tvExpRank == null) {
        break missingId;
      }

      id = R.id.tv_more_rank;
      TextView tvMoreRank = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreRank == null) {
        break missingId;
      }

      id = R.id.tv_title_rank;
      TextView tvTitleRank = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleRank == null) {
        break missingId;
      }

      id = R.id.view_line_short_rank;
      View viewLineShortRank = ViewBindings.findChildViewById(rootView, id);
      if (viewLineShortRank == null) {
        break missingId;
      }

      // Reached only when all ten lookups have returned non-null.
      return new LayoutShortRankUserBinding((RelativeLayout) rootView, cardReloadRank, cardShortRank,
          layoutShortRank, linearTypeRank, pbLoadingRank, rvShortRank, tvAchieveRank, tvExpRank,
          tvMoreRank, tvTitleRank, viewLineShortRank);
    }
    // Turns the failing id into its full resource name. For example, a missing tv_title_rank
    // yields "com.belmevex.heyjapan:id/tv_title_rank" in the message. Only the first missing id is
    // reported, because the lookups stop there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the item_layout_trophies layout: a CardView, a RecyclerView, two TextViews
 * and a plain View under a RelativeLayout root. Each inflate overload inflates the layout and
 * passes the result to bind. bind resolves card_2, rv_trophies, tv_number_trophies, tv_trophies
 * and view_more_trophies_achieved in that order. If any is missing, bind stops at the first and
 * throws a NullPointerException with its resource name. Otherwise it builds the holder, in which
 * layoutAchieved and getRoot give the same root.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

/**
 * Instances come only from bind, because the constructor is private. The fields never change after
 * that.
 */
public final class ItemLayoutTrophiesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView card2;

  /**
   * This is the root itself, not a child, so it shares one reference with rootView.
   */
  @NonNull
  public final RelativeLayout layoutAchieved;

  @NonNull
  public final RecyclerView rvTrophies;

  @NonNull
  public final TextView tvNumberTrophies;

  @NonNull
  public final TextView tvTrophies;

  /**
   * The field is typed as plain View, so callers get only View methods on it unless they cast.
   */
  @NonNull
  public final View viewMoreTrophiesAchieved;

  private ItemLayoutTrophiesBinding(@NonNull RelativeLayout rootView, @NonNull CardView card2,
      @NonNull RelativeLayout layoutAchieved, @NonNull RecyclerView rvTrophies,
      @NonNull TextView tvNumberTrophies, @NonNull TextView tvTrophies,
      @NonNull View viewMoreTrophiesAchieved) {
    this.rootView = rootView;
    this.card2 = card2;
    this.layoutAchieved = layoutAchieved;
    this.rvTrophies = rvTrophies;
    this.tvNumberTrophies = tvNumberTrophies;
    this.tvTrophies = tvTrophies;
    this.viewMoreTrophiesAchieved = viewMoreTrophiesAchieved;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLayoutTrophiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayoutTrophiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the inflated layout. Attaching, if asked for, happens on the
    // next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_layout_trophies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayoutTrophiesBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.card_2;
      CardView card2 = ViewBindings.findChildViewById(rootView, id);
      if (card2 == null) {
        break missingId;
      }

      // The root is cast without a lookup, so a root that is not a RelativeLayout throws
      // ClassCastException rather than the missing-view error.
      RelativeLayout layoutAchieved = (RelativeLayout) rootView;

      id = R.id.rv_trophies;
      RecyclerView rvTrophies = ViewBindings.findChildViewById(rootView, id);
      if (rvTrophies == null) {
        break missingId;
      }

      id = R.id.tv_number_trophies;
      TextView tvNumberTrophies = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberTrophies == null) {
        break missingId;
      }

      id = R.id.tv_trophies;
      TextView tvTrophies = ViewBindings.findChildViewById(rootView, id);
      if (tvTrophies == null) {
        break missingId;
      }

      id = R.id.view_more_trophies_achieved;
      View viewMoreTrophiesAchieved = ViewBindings.findChildViewById(rootView, id);
      if (viewMoreTrophiesAchieved == null) {
        break missingId;
      }

      // The argument order must match the constructor's. tvNumberTrophies and tvTrophies share a
      // type, so a swap would still compile.
      return new ItemLayoutTrophiesBinding((RelativeLayout) rootView, card2, layoutAchieved,
          rvTrophies, tvNumberTrophies, tvTrophies, viewMoreTrophiesAchieved);
    }
    // The message names the failed lookup, for example "com.belmevex.heyjapan:id/rv_trophies".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

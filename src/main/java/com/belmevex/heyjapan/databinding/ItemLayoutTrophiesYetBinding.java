/*
 * Binds the views of the item_layout_trophies_yet layout: a CardView, a RecyclerView and two
 * TextViews inside a RelativeLayout root. The inflate overloads produce the tree and hand its root
 * to bind. bind resolves card_3, rv_trophies_going_achieve, tv_more_trophies and
 * tv_trophies_going_achieve in that order. The first id not found ends the lookups with a
 * NullPointerException naming it; otherwise the holder is built. layoutAchievedYet is not looked
 * up: it is the root, the same object getRoot returns.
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
 * The private constructor means bind is the only way to obtain an instance. Once bind returns,
 * none of the fields is null.
 */
public final class ItemLayoutTrophiesYetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView card3;

  /**
   * Holds the root reference, not a descendant.
   */
  @NonNull
  public final RelativeLayout layoutAchievedYet;

  /**
   * bind only finds this RecyclerView and does not configure it in any way.
   */
  @NonNull
  public final RecyclerView rvTrophiesGoingAchieve;

  @NonNull
  public final TextView tvMoreTrophies;

  @NonNull
  public final TextView tvTrophiesGoingAchieve;

  private ItemLayoutTrophiesYetBinding(@NonNull RelativeLayout rootView, @NonNull CardView card3,
      @NonNull RelativeLayout layoutAchievedYet, @NonNull RecyclerView rvTrophiesGoingAchieve,
      @NonNull TextView tvMoreTrophies, @NonNull TextView tvTrophiesGoingAchieve) {
    this.rootView = rootView;
    this.card3 = card3;
    this.layoutAchievedYet = layoutAchievedYet;
    this.rvTrophiesGoingAchieve = rvTrophiesGoingAchieve;
    this.tvMoreTrophies = tvMoreTrophies;
    this.tvTrophiesGoingAchieve = tvTrophiesGoingAchieve;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLayoutTrophiesYetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayoutTrophiesYetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params, because inflation never attaches. With
    // attachToParent true, the view is added below and parent must not be null.
    View root = inflater.inflate(R.layout.item_layout_trophies_yet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayoutTrophiesYetBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.card_3;
      CardView card3 = ViewBindings.findChildViewById(rootView, id);
      if (card3 == null) {
        break missingId;
      }

      // No lookup runs and id is not updated here. A root of another view type fails the cast with
      // ClassCastException.
      RelativeLayout layoutAchievedYet = (RelativeLayout) rootView;

      id = R.id.rv_trophies_going_achieve;
      RecyclerView rvTrophiesGoingAchieve = ViewBindings.findChildViewById(rootView, id);
      if (rvTrophiesGoingAchieve == null) {
        break missingId;
      }

      id = R.id.tv_more_trophies;
      TextView tvMoreTrophies = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreTrophies == null) {
        break missingId;
      }

      id = R.id.tv_trophies_going_achieve;
      TextView tvTrophiesGoingAchieve = ViewBindings.findChildViewById(rootView, id);
      if (tvTrophiesGoingAchieve == null) {
        break missingId;
      }

      // The root appears twice in this call, as rootView and as layoutAchievedYet.
      return new ItemLayoutTrophiesYetBinding((RelativeLayout) rootView, card3, layoutAchievedYet,
          rvTrophiesGoingAchieve, tvMoreTrophies, tvTrophiesGoingAchieve);
    }
    // id is the first missing view's, so the message reads like
    // "com.belmevex.heyjapan:id/tv_more_trophies".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the achievement-type item layout. inflate creates the view tree and passes its root to
 * bind, which looks up cardTrophy, rvAchieve, tvAchieve and tvTitle among the root's descendants
 * in that order. It wraps them with the root in a holder of final references, and binding stops at
 * the first absent child with a NullPointerException naming it.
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

public final class ItemAchievementTypeBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot; unlike the four child fields it is not found by id but
   * cast from the view given to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardTrophy;

  @NonNull
  public final RecyclerView rvAchieve;

  @NonNull
  public final TextView tvAchieve;

  @NonNull
  public final TextView tvTitle;

  private ItemAchievementTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardTrophy, @NonNull RecyclerView rvAchieve, @NonNull TextView tvAchieve,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cardTrophy = cardTrophy;
    this.rvAchieve = rvAchieve;
    this.tvAchieve = tvAchieve;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAchievementTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAchievementTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout params come from parent without attaching; attaching
    // happens below only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_achievement_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAchievementTypeBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block and is reported by its resource id.
    int id;
    missingId: {
      id = R.id.card_trophy;
      CardView cardTrophy = ViewBindings.findChildViewById(rootView, id);
      if (cardTrophy == null) {
        break missingId;
      }

      id = R.id.rv_achieve;
      RecyclerView rvAchieve = ViewBindings.findChildViewById(rootView, id);
      if (rvAchieve == null) {
        break missingId;
      }

      id = R.id.tv_achieve;
      TextView tvAchieve = ViewBindings.findChildViewById(rootView, id);
      if (tvAchieve == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after all four lookups succeed, so a root of another
      // type with every child present throws ClassCastException here.
      return new ItemAchievementTypeBinding((RelativeLayout) rootView, cardTrophy, rvAchieve,
          tvAchieve, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

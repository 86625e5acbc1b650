/*
 * Binds the rewards dialog layout, rooted at a CardView, to its cancel image, two card buttons,
 * background image and reward text as final fields. Both inflate overloads build the
 * dialog_rewards layout and pass it to bind. bind looks up each of the five children by ID and
 * throws if one is missing.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class DialogRewardsBinding implements ViewBinding {
  /**
   * Only reachable through getRoot; bind obtains it by casting the view it was given.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView btnCancel;

  @NonNull
  public final CardView btnPremium;

  @NonNull
  public final CardView btnRewards;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final TextView txtRewards;

  private DialogRewardsBinding(@NonNull CardView rootView, @NonNull ImageView btnCancel,
      @NonNull CardView btnPremium, @NonNull CardView btnRewards, @NonNull ImageView ivBg,
      @NonNull TextView txtRewards) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnPremium = btnPremium;
    this.btnRewards = btnRewards;
    this.ivBg = ivBg;
    this.txtRewards = txtRewards;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRewardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given it only shapes the root's LayoutParams. Adding the root is done
    // separately, so a true attachToParent with a null parent fails in addView.
    View root = inflater.inflate(R.layout.dialog_rewards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRewardsBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, which the code after the block reads to name the
    // missing view.
    int id;
    missingId: {
      // The root is not cast until the constructor call, so a root that is not a CardView fails
      // with ClassCastException only after all five lookups succeed.
      id = R.id.btn_cancel;
      ImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_premium;
      CardView btnPremium = ViewBindings.findChildViewById(rootView, id);
      if (btnPremium == null) {
        break missingId;
      }

      id = R.id.btn_rewards;
      CardView btnRewards = ViewBindings.findChildViewById(rootView, id);
      if (btnRewards == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.txt_rewards;
      TextView txtRewards = ViewBindings.findChildViewById(rootView, id);
      if (txtRewards == null) {
        break missingId;
      }

      return new DialogRewardsBinding((CardView) rootView, btnCancel, btnPremium, btnRewards, ivBg,
          txtRewards);
    }
    // Reached only through a break; it resolves the failed ID to its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the dialog_show_ads_or_upgrade layout, whose root is a
 * CardView. inflate loads the layout, and bind checks four required children in turn, throwing at
 * the first one that is absent. If all four are found, bind stores them with the root in final
 * fields.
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

public final class DialogShowAdsOrUpgradeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardShowAds;

  @NonNull
  public final CardView cardUpgrade;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final TextView txtContentUnlock;

  private DialogShowAdsOrUpgradeBinding(@NonNull CardView rootView, @NonNull CardView cardShowAds,
      @NonNull CardView cardUpgrade, @NonNull ImageView ivBg,
      @NonNull TextView txtContentUnlock) {
    this.rootView = rootView;
    this.cardShowAds = cardShowAds;
    this.cardUpgrade = cardUpgrade;
    this.ivBg = ivBg;
    this.txtContentUnlock = txtContentUnlock;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShowAdsOrUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root is returned detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShowAdsOrUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so that bind gets the layout root. The parent is joined only by
    // addView below, which needs it to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_show_ads_or_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShowAdsOrUpgradeBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it holding the id of the first missing
    // view.
    missingId: {
      id = R.id.card_show_ads;
      CardView cardShowAds = ViewBindings.findChildViewById(rootView, id);
      if (cardShowAds == null) {
        break missingId;
      }

      id = R.id.card_upgrade;
      CardView cardUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (cardUpgrade == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.txt_content_unlock;
      TextView txtContentUnlock = ViewBindings.findChildViewById(rootView, id);
      if (txtContentUnlock == null) {
        break missingId;
      }

      // The cast to CardView throws ClassCastException if bind is given a root of another type.
      return new DialogShowAdsOrUpgradeBinding((CardView) rootView, cardShowAds, cardUpgrade, ivBg,
          txtContentUnlock);
    }
    // getResourceName gives a readable name for the message; for example, it ends in "id/iv_bg"
    // when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

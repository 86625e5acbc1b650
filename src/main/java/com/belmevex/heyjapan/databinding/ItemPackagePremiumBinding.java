/*
 * Keeps typed references to the views of the item_package_premium layout. inflate creates the view
 * tree and hands its root to bind, and bind can also wrap a root that was inflated elsewhere. bind
 * looks up nine children by ID and throws a NullPointerException naming the first missing one, so
 * a returned binding never holds a null view. The root must be a RelativeLayout, and itemView is
 * that same root object.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class ItemPackagePremiumBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Set by bind to the root view itself, not found among its children.
   */
  @NonNull
  public final RelativeLayout itemView;

  @NonNull
  public final ImageView ivBestChoice;

  @NonNull
  public final LinearLayout layoutPrice;

  @NonNull
  public final TextView tvCoupons;

  @NonNull
  public final TextView tvPackage;

  @NonNull
  public final TextView tvPercent;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceOrigin;

  @NonNull
  public final RelativeLayout viewPriceOrigin;

  @NonNull
  public final FrameLayout viewSale;

  /**
   * Only bind calls this, after each view has been found.
   */
  private ItemPackagePremiumBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemView, @NonNull ImageView ivBestChoice,
      @NonNull LinearLayout layoutPrice, @NonNull TextView tvCoupons, @NonNull TextView tvPackage,
      @NonNull TextView tvPercent, @NonNull TextView tvPrice, @NonNull TextView tvPriceOrigin,
      @NonNull RelativeLayout viewPriceOrigin, @NonNull FrameLayout viewSale) {
    this.rootView = rootView;
    this.itemView = itemView;
    this.ivBestChoice = ivBestChoice;
    this.layoutPrice = layoutPrice;
    this.tvCoupons = tvCoupons;
    this.tvPackage = tvPackage;
    this.tvPercent = tvPercent;
    this.tvPrice = tvPrice;
    this.tvPriceOrigin = tvPriceOrigin;
    this.viewPriceOrigin = viewPriceOrigin;
    this.viewSale = viewSale;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPackagePremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true. Inflating with attachToRoot false lets
   * parent supply the root's layout params while this layout's root, not the parent, is returned
   * and bound.
   */
  @NonNull
  public static ItemPackagePremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_package_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order, and id is set before each one, so a failure reports the ID being
   * searched for at that point.
   */
  @NonNull
  public static ItemPackagePremiumBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Cast first and without a lookup; if the root is not a RelativeLayout, this throws
      // ClassCastException before any child is checked.
      RelativeLayout itemView = (RelativeLayout) rootView;

      id = R.id.iv_best_choice;
      ImageView ivBestChoice = ViewBindings.findChildViewById(rootView, id);
      if (ivBestChoice == null) {
        break missingId;
      }

      id = R.id.layout_price;
      LinearLayout layoutPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrice == null) {
        break missingId;
      }

      id = R.id.tv_coupons;
      TextView tvCoupons = ViewBindings.findChildViewById(rootView, id);
      if (tvCoupons == null) {
        break missingId;
      }

      id = R.id.tv_package;
      TextView tvPackage = ViewBindings.findChildViewById(rootView, id);
      if (tvPackage == null) {
        break missingId;
      }

      id = R.id.tv_percent;
      TextView tvPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvPercent == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_price_origin;
      TextView tvPriceOrigin = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceOrigin == null) {
        break missingId;
      }

      id = R.id.view_price_origin;
      RelativeLayout viewPriceOrigin = ViewBindings.findChildViewById(rootView, id);
      if (viewPriceOrigin == null) {
        break missingId;
      }

      id = R.id.view_sale;
      FrameLayout viewSale = ViewBindings.findChildViewById(rootView, id);
      if (viewSale == null) {
        break missingId;
      }

      return new ItemPackagePremiumBinding((RelativeLayout) rootView, itemView, ivBestChoice,
          layoutPrice, tvCoupons, tvPackage, tvPercent, tvPrice, tvPriceOrigin, viewPriceOrigin,
          viewSale);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only a break from the block above gets here, with id naming the missing child.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

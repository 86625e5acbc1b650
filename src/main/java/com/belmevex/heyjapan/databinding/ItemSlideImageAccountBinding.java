/*
 * Binds the item_slide_image_account layout, a FrameLayout root holding four looked-up children,
 * to typed fields. Both inflate overloads inflate the layout and hand the root to bind. bind
 * resolves each child id in turn and throws naming the first absent id, so a returned binding
 * always has every field set.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class ItemSlideImageAccountBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView btnCancelSale;

  @NonNull
  public final LinearLayout btnRemoveAds;

  /**
   * This is not a child but the root view itself, the same object getRoot returns.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView ivIntroduce;

  @NonNull
  public final TextView tvDiscount;

  private ItemSlideImageAccountBinding(@NonNull FrameLayout rootView,
      @NonNull CardView btnCancelSale, @NonNull LinearLayout btnRemoveAds,
      @NonNull FrameLayout frameLayout, @NonNull ImageView ivIntroduce,
      @NonNull TextView tvDiscount) {
    this.rootView = rootView;
    this.btnCancelSale = btnCancelSale;
    this.btnRemoveAds = btnRemoveAds;
    this.frameLayout = frameLayout;
    this.ivIntroduce = ivIntroduce;
    this.tvDiscount = tvDiscount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSlideImageAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSlideImageAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the parent only contributes layout params; when requested,
    // attaching happens in the addView call just after.
    View root = inflater.inflate(R.layout.item_slide_image_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSlideImageAccountBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.btn_cancel_sale;
      CardView btnCancelSale = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelSale == null) {
        break missingId;
      }

      id = R.id.btn_remove_ads;
      LinearLayout btnRemoveAds = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveAds == null) {
        break missingId;
      }

      // This is a plain cast of the root placed in field order. A root that is not a FrameLayout
      // throws ClassCastException only after btn_cancel_sale and btn_remove_ads were found; if
      // either is missing, the missing-view exception comes first.
      FrameLayout frameLayout = (FrameLayout) rootView;

      id = R.id.iv_introduce;
      ImageView ivIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (ivIntroduce == null) {
        break missingId;
      }

      id = R.id.tv_discount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      return new ItemSlideImageAccountBinding((FrameLayout) rootView, btnCancelSale, btnRemoveAds,
          frameLayout, ivIntroduce, tvDiscount);
    }
    // When the block is left by break, id holds the id whose lookup failed, and its resource name
    // goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

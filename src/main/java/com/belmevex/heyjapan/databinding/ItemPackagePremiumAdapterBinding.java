/*
 * Keeps typed references to the views of the item_package_premium_adapter layout so callers can
 * reach them without repeated lookups. Both inflate overloads build the layout and pass its root
 * to bind, and bind can also wrap a root that was inflated elsewhere. bind finds each required
 * child by ID, and a missing child stops it with a NullPointerException, so a returned binding has
 * every field filled. The root must be a RelativeLayout, and relaLifetime refers to that same root
 * object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class ItemPackagePremiumAdapterBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot and filled by casting the view passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView itemCard;

  @NonNull
  public final ImageView ivNumberSaleLifetime;

  @NonNull
  public final LinearLayout line1CardLifetime;

  @NonNull
  public final LinearLayout lineCardLifetime;

  @NonNull
  public final RelativeLayout raleNumberSaleLifetime;

  @NonNull
  public final RelativeLayout relaGauLifetime;

  /**
   * Not a separate child: bind sets it to the root view, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout relaLifetime;

  @NonNull
  public final TextView tvPercent;

  @NonNull
  public final TextView tvPriceCoupons;

  @NonNull
  public final TextView tvPriceLifetime;

  @NonNull
  public final TextView tvPriceOrigin;

  @NonNull
  public final TextView txtLifetime;

  @NonNull
  public final RelativeLayout viewPriceOrigin;

  /**
   * Private, so instances come only from bind, after every reference has been checked for null.
   */
  private ItemPackagePremiumAdapterBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView itemCard, @NonNull ImageView ivNumberSaleLifetime,
      @NonNull LinearLayout line1CardLifetime, @NonNull LinearLayout lineCardLifetime,
      @NonNull RelativeLayout raleNumberSaleLifetime, @NonNull RelativeLayout relaGauLifetime,
      @NonNull RelativeLayout relaLifetime, @NonNull TextView tvPercent,
      @NonNull TextView tvPriceCoupons, @NonNull TextView tvPriceLifetime,
      @NonNull TextView tvPriceOrigin, @NonNull TextView txtLifetime,
      @NonNull RelativeLayout viewPriceOrigin) {
    this.rootView = rootView;
    this.itemCard = itemCard;
    this.ivNumberSaleLifetime = ivNumberSaleLifetime;
    this.line1CardLifetime = line1CardLifetime;
    this.lineCardLifetime = lineCardLifetime;
    this.raleNumberSaleLifetime = raleNumberSaleLifetime;
    this.relaGauLifetime = relaGauLifetime;
    this.relaLifetime = relaLifetime;
    this.tvPercent = tvPercent;
    this.tvPriceCoupons = tvPriceCoupons;
    this.tvPriceLifetime = tvPriceLifetime;
    this.tvPriceOrigin = tvPriceOrigin;
    this.txtLifetime = txtLifetime;
    this.viewPriceOrigin = viewPriceOrigin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container; use the
   * three-argument form when a parent is known.
   */
  @NonNull
  public static ItemPackagePremiumAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * view.
   */
  @NonNull
  public static ItemPackagePremiumAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the inflater can use parent to build the
    // root's layout params while still returning this layout's root rather than the parent.
    View root = inflater.inflate(R.layout.item_package_premium_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Assigns id before each lookup, so when a child is absent, id still holds that child's ID for
   * the error message.
   */
  @NonNull
  public static ItemPackagePremiumAdapterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup breaks out of this labelled block to the throw below; only a complete
    // set of views reaches the return inside it.
    missingId: {
      id = R.id.item_card;
      CardView itemCard = ViewBindings.findChildViewById(rootView, id);
      if (itemCard == null) {
        break missingId;
      }

      id = R.id.iv_number_sale_lifetime;
      ImageView ivNumberSaleLifetime = ViewBindings.findChildViewById(rootView, id);
      if (ivNumberSaleLifetime == null) {
        break missingId;
      }

      id = R.id.line1_card_lifetime;
      LinearLayout line1CardLifetime = ViewBindings.findChildViewById(rootView, id);
      if (line1CardLifetime == null) {
        break missingId;
      }

      id = R.id.line_card_lifetime;
      LinearLayout lineCardLifetime = ViewBindings.findChildViewById(rootView, id);
      if (lineCardLifetime == null) {
        break missingId;
      }

      id = R.id.rale_number_sale_lifetime;
      RelativeLayout raleNumberSaleLifetime = ViewBindings.findChildViewById(rootView, id);
      if (raleNumberSaleLifetime == null) {
        break missingId;
      }

      id = R.id.rela_gau_lifetime;
      RelativeLayout relaGauLifetime = ViewBindings.findChildViewById(rootView, id);
      if (relaGauLifetime == null) {
        break missingId;
      }

      // This step neither looks anything up nor updates id, because the root is used directly; a
      // root of another type fails here with ClassCastException, not the missing-view error.
      RelativeLayout relaLifetime = (RelativeLayout) rootView;

      id = R.id.tv_percent;
      TextView tvPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvPercent == null) {
        break missingId;
      }

      id = R.id.tv_price_coupons;
      TextView tvPriceCoupons = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceCoupons == null) {
        break missingId;
      }

      id = R.id.tv_price_lifetime;
      TextView tvPriceLifetime = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceLifetime == null) {
        break missingId;
      }

      id = R.id.tv_price_origin;
      TextView tvPriceOrigin = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceOrigin == null) {
        break missingId;
      }

      id = R.id.txt_lifetime;
      TextView txtLifetime = ViewBindings.findChildViewById(rootView, id);
      if (txtLifetime == null) {
        break missingId;
      }

      id = R.id.view_price_origin;
      RelativeLayout viewPriceOrigin = ViewBindings.findChildViewById(rootView, id);
      if (viewPriceOrigin == null) {
        break missingId;
      }

      return new ItemPackagePremiumAdapterBinding((RelativeLayout) rootView, itemCard,
          ivNumberSaleLifetime, line1CardLifetime, lineCardLifetime, raleNumberSaleLifetime,
          relaGauLifetime, relaLifetime, tvPercent, tvPriceCoupons, tvPriceLifetime, tvPriceOrigin,
          txtLifetime, viewPriceOrigin);
    }
    // This resolves the numeric ID to its full resource name, giving a message such as "Missing
    // required view with ID: com.belmevex.heyjapan:id/item_card".
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so id is the first ID whose lookup returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

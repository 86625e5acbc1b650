/*
 * Binds the views, drawables and strings of a package-premium card holder from an inflated item
 * view, and clears the view references again on unbind. The constructor does every lookup once and
 * writes straight into the holder's package-private fields, so the holder can use them as soon as
 * it exists. unbind drops only the view fields and leaves the drawables and strings in place.
 */
package com.belmevex.heyjapan.adapter.user;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

/**
 * ButterKnife.bind creates one of these for each holder; the stored target is its only state and
 * becomes null after the first unbind.
 */
public class PackagePremiumAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private PackagePremiumAdapter.MyViewHolder target;

  public PackagePremiumAdapter$MyViewHolder_ViewBinding(PackagePremiumAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the layout or the view has another
    // type, naming the quoted field in the message, so a layout change fails when the holder is
    // created rather than later during binding.
    target.item_card = Utils.findRequiredViewAsType(source, R.id.item_card, "field 'item_card'", CardView.class);
    target.line_card_lifetime = Utils.findRequiredViewAsType(source, R.id.line_card_lifetime, "field 'line_card_lifetime'", LinearLayout.class);
    target.rale_number_sale_lifetime = Utils.findRequiredViewAsType(source, R.id.rale_number_sale_lifetime, "field 'rale_number_sale_lifetime'", RelativeLayout.class);
    target.iv_number_sale_lifetime = Utils.findRequiredViewAsType(source, R.id.iv_number_sale_lifetime, "field 'iv_number_sale_lifetime'", ImageView.class);
    target.tv_percent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tv_percent'", TextView.class);
    target.tv_price_lifetime = Utils.findRequiredViewAsType(source, R.id.tv_price_lifetime, "field 'tv_price_lifetime'", TextView.class);
    target.txt_lifetime = Utils.findRequiredViewAsType(source, R.id.txt_lifetime, "field 'txt_lifetime'", TextView.class);
    target.view_price_origin = Utils.findRequiredViewAsType(source, R.id.view_price_origin, "field 'view_price_origin'", RelativeLayout.class);
    target.tv_price_origin = Utils.findRequiredViewAsType(source, R.id.tv_price_origin, "field 'tv_price_origin'", TextView.class);
    target.tv_price_coupons = Utils.findRequiredViewAsType(source, R.id.tv_price_coupons, "field 'tv_price_coupons'", TextView.class);

    // Drawables and strings are read through the item view's own context, so they follow that
    // context's theme and configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.bg_button_white_24_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_24_light);
    target.bg_button_gray_10 = ContextCompat.getDrawable(context, R.drawable.bg_button_gray_10);
    target.bg_stroke_button_green_1 = ContextCompat.getDrawable(context, R.drawable.bg_stroke_button_green_1);
    target.bg_button_gray_9 = ContextCompat.getDrawable(context, R.drawable.bg_button_gray_9);
    target.bg_button_gray_12 = ContextCompat.getDrawable(context, R.drawable.bg_button_gray_12);
    target.img_sale_forever = ContextCompat.getDrawable(context, R.drawable.img_sale_forever);
    target.img_sale_6_month = ContextCompat.getDrawable(context, R.drawable.img_sale_6_month);

    target.month_6 = res.getString(R.string.month_6);
    target.month_3 = res.getString(R.string.month_3);
    target.lifetime = res.getString(R.string.lifetime);
    target.month_12 = res.getString(R.string.month_12);
    target.month_2 = res.getString(R.string.month_2);
    target.did_upgrade = res.getString(R.string.did_upgrade);
    target.expires_on = res.getString(R.string.expires_on);
    target.voucher = res.getString(R.string.voucher);
  }

  @Override
  public void unbind() {
    // Copying target to a local before nulling the field lets the method release the binding first
    // and still clear the holder's fields afterwards.
    PackagePremiumAdapter.MyViewHolder target = this.target;
    // A second unbind fails loudly instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are nulled here; the drawable and string fields keep their values after
    // unbind.
    target.item_card = null;
    target.line_card_lifetime = null;
    target.rale_number_sale_lifetime = null;
    target.iv_number_sale_lifetime = null;
    target.tv_percent = null;
    target.tv_price_lifetime = null;
    target.txt_lifetime = null;
    target.view_price_origin = null;
    target.tv_price_origin = null;
    target.tv_price_coupons = null;
  }
}

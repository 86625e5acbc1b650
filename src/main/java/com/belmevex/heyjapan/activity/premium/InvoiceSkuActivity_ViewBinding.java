/*
 * Binds an InvoiceSkuActivity layout by finding twenty-three required views and storing them in
 * the activity's fields, then loads three colors and six strings. Unlike the other bindings, it
 * attaches no click listeners and keeps no extra view references, so unbind only clears the target
 * and the view fields. Every listed id must exist in the layout with a matching widget type, or
 * construction throws and the remaining fields are never set. unbind may run once; a second call
 * throws because target is already null.
 */
package com.belmevex.heyjapan.activity.premium;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

public class InvoiceSkuActivity_ViewBinding implements Unbinder {
  private InvoiceSkuActivity target;

  /**
   * Delegates with the decor view as the search root, so binding has to happen after
   * setContentView.
   */
  public InvoiceSkuActivity_ViewBinding(InvoiceSkuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is not final here because no anonymous listener captures it.
   */
  public InvoiceSkuActivity_ViewBinding(InvoiceSkuActivity target, View source) {
    this.target = target;

    // The expected class is the AndroidX Toolbar, so a platform android.widget.Toolbar in the
    // layout would fail the type check and throw.
    target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", Toolbar.class);
    target.layout_summary_payment = Utils.findRequiredViewAsType(source, R.id.layout_summary_payment, "field 'layout_summary_payment'", LinearLayout.class);
    target.linear_payment = Utils.findRequiredViewAsType(source, R.id.linear_payment, "field 'linear_payment'", LinearLayout.class);
    // btn_back and btn_payment are bound only as fields; this binding sets no click handler on
    // either of them.
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", ImageView.class);
    target.btn_payment = Utils.findRequiredViewAsType(source, R.id.btn_payment, "field 'btn_payment'", TextView.class);
    target.relative_bottom = Utils.findRequiredViewAsType(source, R.id.relative_bottom, "field 'relative_bottom'", RelativeLayout.class);
    target.tv_order_value = Utils.findRequiredViewAsType(source, R.id.tv_order_value, "field 'tv_order_value'", TextView.class);
    target.linear_event = Utils.findRequiredViewAsType(source, R.id.linear_event, "field 'linear_event'", LinearLayout.class);
    target.tv_event_voucher = Utils.findRequiredViewAsType(source, R.id.tv_event_voucher, "field 'tv_event_voucher'", TextView.class);
    target.linear_transfer = Utils.findRequiredViewAsType(source, R.id.linear_transfer, "field 'linear_transfer'", LinearLayout.class);
    target.tv_transfer = Utils.findRequiredViewAsType(source, R.id.tv_transfer, "field 'tv_transfer'", TextView.class);
    target.tv_total_order = Utils.findRequiredViewAsType(source, R.id.tv_total_order, "field 'tv_total_order'", TextView.class);
    target.tv_total_bottom = Utils.findRequiredViewAsType(source, R.id.tv_total_bottom, "field 'tv_total_bottom'", TextView.class);
    target.tv_save_bottom = Utils.findRequiredViewAsType(source, R.id.tv_save_bottom, "field 'tv_save_bottom'", TextView.class);
    target.relative_transfer = Utils.findRequiredViewAsType(source, R.id.relative_transfer, "field 'relative_transfer'", RelativeLayout.class);
    // The two radio buttons are bound independently; nothing here groups them or sets which one is
    // checked.
    target.rd_transfer = Utils.findRequiredViewAsType(source, R.id.rd_transfer, "field 'rd_transfer'", RadioButton.class);
    target.rd_google = Utils.findRequiredViewAsType(source, R.id.rd_google, "field 'rd_google'", RadioButton.class);
    target.tv_3_months = Utils.findRequiredViewAsType(source, R.id.tv_3_months, "field 'tv_3_months'", TextView.class);
    target.tv_life_time = Utils.findRequiredViewAsType(source, R.id.tv_life_time, "field 'tv_life_time'", TextView.class);
    target.tv_year = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tv_year'", TextView.class);
    target.tv_discount_sku = Utils.findRequiredViewAsType(source, R.id.tv_discount_sku, "field 'tv_discount_sku'", TextView.class);
    target.tv_price_discount_sku = Utils.findRequiredViewAsType(source, R.id.tv_price_discount_sku, "field 'tv_price_discount_sku'", TextView.class);
    target.linear_discount_sale = Utils.findRequiredViewAsType(source, R.id.linear_discount_sale, "field 'linear_discount_sale'", LinearLayout.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // Both the day and night gray variants are resolved up front, each as a fixed color int from
    // this context.
    target.colorWhite = ContextCompat.getColor(context, R.color.colorWhite);
    target.colorGray_Day = ContextCompat.getColor(context, R.color.colorGray_Day);
    target.colorGray_Night = ContextCompat.getColor(context, R.color.colorGray_Night);
    // Strings are read once in the context's current locale, and unbind does not clear them.
    target.you_have_saved = res.getString(R.string.you_have_saved);
    target.discount = res.getString(R.string.discount);
    target.month_3 = res.getString(R.string.month_3);
    target.month_6 = res.getString(R.string.month_6);
    target.grand_permission_media = res.getString(R.string.grand_permission_media);
    target.hotline_number = res.getString(R.string.hotline_number);
  }

  @Override
  public void unbind() {
    InvoiceSkuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field drops the activity's references to the layout's views once the
    // binding is released.
    target.tool_bar = null;
    target.layout_summary_payment = null;
    target.linear_payment = null;
    target.btn_back = null;
    target.btn_payment = null;
    target.relative_bottom = null;
    target.tv_order_value = null;
    target.linear_event = null;
    target.tv_event_voucher = null;
    target.linear_transfer = null;
    target.tv_transfer = null;
    target.tv_total_order = null;
    target.tv_total_bottom = null;
    target.tv_save_bottom = null;
    target.relative_transfer = null;
    target.rd_transfer = null;
    target.rd_google = null;
    target.tv_3_months = null;
    target.tv_life_time = null;
    target.tv_year = null;
    target.tv_discount_sku = null;
    target.tv_price_discount_sku = null;
    target.linear_discount_sale = null;
  }
}

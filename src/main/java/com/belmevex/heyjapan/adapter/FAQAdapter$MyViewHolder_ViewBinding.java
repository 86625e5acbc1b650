/*
 * Fills FAQAdapter.MyViewHolder's fields from one inflated item_faq row. Nine views are found by
 * id inside the row, and three button backgrounds are loaded from the row's context. The holder's
 * constructor reaches this class through ButterKnife.bind, so every new holder runs these lookups
 * once. unbind clears only the view fields, and it may be called only once per binding.
 */
package com.belmevex.heyjapan.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

public class FAQAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private FAQAdapter.MyViewHolder target;

  public FAQAdapter$MyViewHolder_ViewBinding(FAQAdapter.MyViewHolder target, View source) {
    this.target = target;

    // A missing id or a wrong view type in the row layout makes this throw, and the message names
    // the field.
    target.card_head = Utils.findRequiredViewAsType(source, R.id.card_head, "field 'card_head'", CardView.class);
    target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.linear_more = Utils.findRequiredViewAsType(source, R.id.linear_more, "field 'linear_more'", LinearLayout.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.layout_transfer = Utils.findRequiredViewAsType(source, R.id.layout_transfer, "field 'layout_transfer'", LinearLayout.class);
    target.btn_email = Utils.findRequiredViewAsType(source, R.id.btn_email, "field 'btn_email'", CardView.class);
    target.btn_call = Utils.findRequiredViewAsType(source, R.id.btn_call, "field 'btn_call'", CardView.class);
    target.btn_messenger = Utils.findRequiredViewAsType(source, R.id.btn_messenger, "field 'btn_messenger'", CardView.class);
    // The drawables are resolved through the row's context, so they follow the theme that the row
    // was inflated with.
    Context context = source.getContext();
    target.bg_button_green_4 = ContextCompat.getDrawable(context, R.drawable.bg_button_green_4);
    target.bg_button_orange_30 = ContextCompat.getDrawable(context, R.drawable.bg_button_orange_30);
    target.bg_button_blue_30 = ContextCompat.getDrawable(context, R.drawable.bg_button_blue_30);
  }

  @Override
  public void unbind() {
    FAQAdapter.MyViewHolder target = this.target;
    // A repeated unbind fails here, because the target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The three drawables are left in place; only the views are released.
    target.card_head = null;
    target.iv_arrow = null;
    target.tv_title = null;
    target.linear_more = null;
    target.tv_content = null;
    target.layout_transfer = null;
    target.btn_email = null;
    target.btn_call = null;
    target.btn_messenger = null;
  }
}

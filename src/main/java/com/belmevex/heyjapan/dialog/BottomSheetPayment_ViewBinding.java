/*
 * Binds the payment sheet's nine views, four drawables and three strings onto a
 * BottomSheetPayment, and routes clicks on both payment cards to its onClick(View). It has only
 * the (target, source) constructor, used with the fragment's inflated view, and no activity-based
 * one. unbind() may run once; it nulls the view fields and detaches the two saved listeners,
 * leaving the drawables and strings in place.
 */
package com.belmevex.heyjapan.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

public class BottomSheetPayment_ViewBinding implements Unbinder {
  private BottomSheetPayment target;

  /**
   * The two saved card views let unbind() remove their listeners after the fragment's fields are
   * nulled.
   */
  private View cardGooglePlayClickable;

  private View cardTransferClickable;

  public BottomSheetPayment_ViewBinding(final BottomSheetPayment target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of the wrong class, makes each required lookup throw while binding.
    target.card_content = Utils.findRequiredViewAsType(source, R.id.card_content, "field 'card_content'", CardView.class);
    view = Utils.findRequiredView(source, R.id.card_google_play, "field 'card_google_play' and method 'onClick'");
    target.card_google_play = Utils.castView(view, R.id.card_google_play, "field 'card_google_play'", CardView.class);
    cardGooglePlayClickable = view;
    // Both cards share one debounced handler, onClick(View), which switches on the view id; rapid
    // repeat taps are filtered here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_transfer, "field 'card_transfer' and method 'onClick'");
    target.card_transfer = Utils.castView(view, R.id.card_transfer, "field 'card_transfer'", CardView.class);
    cardTransferClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txt_price_google = Utils.findRequiredViewAsType(source, R.id.txt_price_google, "field 'txt_price_google'", TextView.class);
    target.txt_price_transfer = Utils.findRequiredViewAsType(source, R.id.txt_price_transfer, "field 'txt_price_transfer'", TextView.class);
    target.tv_title_1 = Utils.findRequiredViewAsType(source, R.id.tv_title_1, "field 'tv_title_1'", TextView.class);
    target.tv_title_2 = Utils.findRequiredViewAsType(source, R.id.tv_title_2, "field 'tv_title_2'", TextView.class);
    target.card_hot = Utils.findRequiredViewAsType(source, R.id.card_hot, "field 'card_hot'", CardView.class);
    target.relative_hot = Utils.findRequiredViewAsType(source, R.id.relative_hot, "field 'relative_hot'", RelativeLayout.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // The bg_button_white_30_* fields are loaded from the radius_top_20 drawables, and all
    // resources come from the root view's Context.
    target.bg_button_white_17_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_17_light);
    target.bg_button_white_17_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_17_night);
    target.bg_button_white_30_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_radius_top_20_light);
    target.bg_button_white_30_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_radius_top_20_night);
    target.title_paymemt_transfer = res.getString(R.string.title_paymemt_transfer);
    target.payment_web = res.getString(R.string.payment_web);
    target.could_be_un = res.getString(R.string.could_be_un);
  }

  @Override
  public void unbind() {
    BottomSheetPayment target = this.target;
    // A second unbind() sees the nulled target and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.card_content = null;
    target.card_google_play = null;
    target.card_transfer = null;
    target.txt_price_google = null;
    target.txt_price_transfer = null;
    target.tv_title_1 = null;
    target.tv_title_2 = null;
    target.card_hot = null;
    target.relative_hot = null;

    // Listeners are cleared through the saved views, because target.card_google_play and
    // target.card_transfer were already nulled above.
    cardGooglePlayClickable.setOnClickListener(null);
    cardGooglePlayClickable = null;
    cardTransferClickable.setOnClickListener(null);
    cardTransferClickable = null;
  }
}

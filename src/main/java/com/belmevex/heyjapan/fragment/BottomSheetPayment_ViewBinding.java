/*
 * Connects BottomSheetPayment's annotated fields to the inflated layout for ButterKnife. It finds
 * each required view, casts it to its declared type and loads the four background drawables. Both
 * payment cards get debouncing click listeners that forward to the fragment's onClick. unbind
 * later clears the view fields and removes those listeners, and can be called only once.
 */
package com.belmevex.heyjapan.fragment;

import android.content.Context;
import android.view.View;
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
   * The card views are kept here so unbind can remove their listeners even after the fragment
   * fields are nulled.
   */
  private View cardGooglePlayClickView;

  private View cardTransferClickView;

  public BottomSheetPayment_ViewBinding(BottomSheetPayment target, View source) {
    this.target = target;

    target.card_content = Utils.findRequiredViewAsType(source, R.id.card_content, "field 'card_content'", CardView.class);
    View view;
    // Each required lookup fails at once if the layout lacks the id. The message names both the
    // field and the onClick method that depend on it.
    view = Utils.findRequiredView(source, R.id.card_google_play, "field 'card_google_play' and method 'onClick'");
    target.card_google_play = Utils.castView(view, R.id.card_google_play, "field 'card_google_play'", CardView.class);
    cardGooglePlayClickView = view;
    // The debouncing listener drops rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_transfer, "field 'card_transfer' and method 'onClick'");
    target.card_transfer = Utils.castView(view, R.id.card_transfer, "field 'card_transfer'", CardView.class);
    cardTransferClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txt_price_google = Utils.findRequiredViewAsType(source, R.id.txt_price_google, "field 'txt_price_google'", TextView.class);
    target.txt_price_transfer = Utils.findRequiredViewAsType(source, R.id.txt_price_transfer, "field 'txt_price_transfer'", TextView.class);

    // The drawables come from the view's context, so they follow its theme resources.
    Context context = source.getContext();
    target.bg_button_white_17_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_17_light);
    target.bg_button_white_17_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_17_night);
    target.bg_button_white_30_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_30_light);
    target.bg_button_white_30_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_30_night);
  }

  @Override
  public void unbind() {
    BottomSheetPayment target = this.target;
    // A second unbind throws instead of silently running again, because the target reference is
    // cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.card_content = null;
    target.card_google_play = null;
    target.card_transfer = null;
    target.txt_price_google = null;
    target.txt_price_transfer = null;

    // The drawable fields are left set; only views and listeners are released here.
    cardGooglePlayClickView.setOnClickListener(null);
    cardGooglePlayClickView = null;
    cardTransferClickView.setOnClickListener(null);
    cardTransferClickView = null;
  }
}

/*
 * Binds BottomSheetReportPayment's title, email and Facebook buttons, two light and night
 * backgrounds, and two prompt strings from the layout and resources. Both buttons forward
 * debounced clicks to the fragment's onClick. unbind nulls the view fields and detaches both
 * listeners, and throws if called again.
 */
package com.belmevex.heyjapan.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

public class BottomSheetReportPayment_ViewBinding implements Unbinder {
  private BottomSheetReportPayment target;

  /**
   * Kept so unbind can detach the listeners after the fragment's button fields are cleared.
   */
  private View btnEmailClickView;

  private View btnFacebookClickView;

  public BottomSheetReportPayment_ViewBinding(BottomSheetReportPayment target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    View view;
    // Fails immediately if btn_email is missing from the layout, naming the field and method that
    // need it.
    view = Utils.findRequiredView(source, R.id.btn_email, "field 'btn_email' and method 'onClick'");
    target.btn_email = Utils.castView(view, R.id.btn_email, "field 'btn_email'", CardView.class);
    btnEmailClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_facebook, "field 'btn_facebook' and method 'onClick'");
    target.btn_facebook = Utils.castView(view, R.id.btn_facebook, "field 'btn_facebook'", CardView.class);
    btnFacebookClickView = view;
    // Both buttons share one onClick, which tells them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    Context context = source.getContext();
    // Strings and drawables are resolved once at bind time from the view's context.
    Resources res = context.getResources();
    target.bg_button_white_11_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_11_light);
    target.bg_button_white_11_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_11_night);
    target.choose_contact = res.getString(R.string.choose_contact);
    target.choose_payment = res.getString(R.string.choose_payment);
  }

  @Override
  public void unbind() {
    BottomSheetReportPayment target = this.target;
    // The target reference is cleared on the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.btn_email = null;
    target.btn_facebook = null;

    // Only listeners and views are released; the strings and drawables stay on the fragment.
    btnEmailClickView.setOnClickListener(null);
    btnEmailClickView = null;
    btnFacebookClickView.setOnClickListener(null);
    btnFacebookClickView = null;
  }
}

/*
 * Connects BottomSheetReportPayment's annotated fields and click handler to its inflated view. The
 * constructor looks up the title and both buttons, gives each button a debouncing listener that
 * calls target.onClick, and loads the two drawables and two strings from the view's context.
 * unbind undoes the view and listener work and may run only once.
 */
package com.belmevex.heyjapan.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

public class BottomSheetReportPayment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind call is detected and rejected.
   */
  private BottomSheetReportPayment target;

  /**
   * These are kept so unbind can detach the listeners after the target's own view fields are
   * cleared.
   */
  private View viewBtnEmail;
  private View viewBtnFacebook;

  @UiThread
  public BottomSheetReportPayment_ViewBinding(final BottomSheetReportPayment target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw if the id is missing from the layout, and the quoted text
    // names the field in that error.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_email, "field 'btn_email' and method 'onClick'");
    target.btn_email = Utils.castView(view, R.id.btn_email, "field 'btn_email'", CardView.class);
    viewBtnEmail = view;
    // The debouncing listener suppresses clicks repeated in quick succession, so rapid taps do not
    // each reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_facebook, "field 'btn_facebook' and method 'onClick'");
    target.btn_facebook = Utils.castView(view, R.id.btn_facebook, "field 'btn_facebook'", CardView.class);
    viewBtnFacebook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    target.bg_button_white_11_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_30_light);
    target.bg_button_white_11_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_30_night);
    target.choose_contact = res.getString(R.string.choose_contact);
    target.choose_payment = res.getString(R.string.choose_payment);
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomSheetReportPayment target = this.target;
    // Only views and listeners are cleared; the drawables and strings stay on the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.btn_email = null;
    target.btn_facebook = null;

    viewBtnEmail.setOnClickListener(null);
    viewBtnEmail = null;
    viewBtnFacebook.setOnClickListener(null);
    viewBtnFacebook = null;
  }
}

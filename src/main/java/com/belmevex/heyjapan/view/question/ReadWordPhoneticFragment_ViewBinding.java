/*
 * Looks up the four views and five drawables of ReadWordPhoneticFragment by resource id and routes
 * clicks on the check button to its action method. unbind clears the view fields and detaches that
 * click listener, and a second unbind throws.
 */
package com.belmevex.heyjapan.view.question;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

public class ReadWordPhoneticFragment_ViewBinding implements Unbinder {
  private ReadWordPhoneticFragment target;

  /**
   * Kept so unbind can remove the click listener it installs.
   */
  private View btnCheckView;

  @UiThread
  public ReadWordPhoneticFragment_ViewBinding(ReadWordPhoneticFragment target) {
    // Uses the target itself as the root in which views are searched.
    this(target, target);
  }

  @UiThread
  public ReadWordPhoneticFragment_ViewBinding(ReadWordPhoneticFragment target, View source) {
    this.target = target;

    target.tv_mean = Utils.findRequiredViewAsType(source, R.id.tv_mean, "field 'tv_mean'", TextView.class);
    target.rv_answer = Utils.findRequiredViewAsType(source, R.id.rv_answer, "field 'rv_answer'", RecyclerView.class);
    View view;
    // The button is looked up once and then cast, because the same view is both stored in a field
    // and given the click listener.
    view = Utils.findRequiredView(source, R.id.btn_check, "field 'btn_check' and method 'action'");
    target.btn_check = Utils.castView(view, R.id.btn_check, "field 'btn_check'", CardView.class);
    btnCheckView = view;
    // The debouncing listener drops further clicks that arrive right after one has been handled,
    // so a rapid double tap does not run action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // action receives the clicked view and checks its id itself.
        target.action(clicked);
      }
    });
    target.layout_queston = Utils.findRequiredViewAsType(source, R.id.layout_queston, "field 'layout_queston'", CardView.class);
    // Drawables are resolved through the source view's context.
    Context context = source.getContext();
    target.bg_button_gray = ContextCompat.getDrawable(context, R.drawable.bg_button_gray);
    target.bg_green_30_light = ContextCompat.getDrawable(context, R.drawable.bg_green_30_light);
    target.bg_green_30_night = ContextCompat.getDrawable(context, R.drawable.bg_green_30_night);
    target.bg_button_white_5_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_light);
    target.bg_button_white_5_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_night);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadWordPhoneticFragment target = this.target;
    // The target is dropped before clearing, and a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_mean = null;
    target.rv_answer = null;
    target.btn_check = null;
    target.layout_queston = null;

    // Removes the listener so a later click cannot reach the unbound target.
    btnCheckView.setOnClickListener(null);
    btnCheckView = null;
  }
}

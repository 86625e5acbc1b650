/*
 * Binds the fragment's views, its check-button click and four drawables. The constructor looks up
 * each required view by id, routes clicks on btn_check to action through a debouncing listener,
 * and loads the drawables from the source view's context. unbind clears the view fields and the
 * click listener, and it may run only once.
 */
package com.belmevex.heyjapan.fragment.question;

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

  private View btnCheckView;

  @UiThread
  public ReadWordPhoneticFragment_ViewBinding(final ReadWordPhoneticFragment target, View source) {
    this.target = target;

    target.tv_mean = Utils.findRequiredViewAsType(source, R.id.tv_mean, "field 'tv_mean'", TextView.class);
    target.rv_answer = Utils.findRequiredViewAsType(source, R.id.rv_answer, "field 'rv_answer'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_check, "field 'btn_check' and method 'action'");
    target.btn_check = Utils.castView(view, R.id.btn_check, "field 'btn_check'", CardView.class);
    btnCheckView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so action cannot run
    // twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.action(clicked);
      }
    });
    target.layout_queston = Utils.findRequiredViewAsType(source, R.id.layout_queston, "field 'layout_queston'", CardView.class);

    Context context = source.getContext();
    target.bg_button_gray = ContextCompat.getDrawable(context, R.drawable.bg_button_gray);
    target.bg_button_green_4 = ContextCompat.getDrawable(context, R.drawable.bg_button_green_4);
    target.bg_button_white_5_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_light);
    target.bg_button_white_5_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_night);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadWordPhoneticFragment target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are cleared; the drawable fields keep their values.
    target.tv_mean = null;
    target.rv_answer = null;
    target.btn_check = null;
    target.layout_queston = null;

    btnCheckView.setOnClickListener(null);
    btnCheckView = null;
  }
}

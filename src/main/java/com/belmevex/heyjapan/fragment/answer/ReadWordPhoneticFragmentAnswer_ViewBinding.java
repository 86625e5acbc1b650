/*
 * Connects ReadWordPhoneticFragmentAnswer's fields to views in its inflated layout and to four
 * drawables, and sends clicks on the explain button to the fragment's action method. unbind
 * reverses the view bindings and the click listener, and may be called only once.
 */
package com.belmevex.heyjapan.fragment.answer;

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

public class ReadWordPhoneticFragmentAnswer_ViewBinding implements Unbinder {
  private ReadWordPhoneticFragmentAnswer target;

  /**
   * Keeps the button view so that unbind can remove its click listener.
   */
  private View view7f0a00e3;

  @UiThread
  public ReadWordPhoneticFragmentAnswer_ViewBinding(final ReadWordPhoneticFragmentAnswer target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is missing from the layout or the view has a different
    // type.
    target.tv_mean = Utils.findRequiredViewAsType(source, R.id.tv_mean, "field 'tv_mean'", TextView.class);
    target.rv_answer = Utils.findRequiredViewAsType(source, R.id.rv_answer, "field 'rv_answer'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_explain, "field 'btn_explain' and method 'action'");
    target.btn_explain = Utils.castView(view, R.id.btn_explain, "field 'btn_explain'", CardView.class);
    view7f0a00e3 = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before calling action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.layout_queston = Utils.findRequiredViewAsType(source, R.id.layout_queston, "field 'layout_queston'", CardView.class);
    // The drawables are loaded with the layout's context, so their resources match that view.
    Context context = source.getContext();
    target.bg_button_red_30 = ContextCompat.getDrawable(context, R.drawable.bg_button_red_30);
    target.bg_green_30_light = ContextCompat.getDrawable(context, R.drawable.bg_green_30_light);
    target.bg_button_white_5_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_light);
    target.bg_button_white_5_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_night);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadWordPhoneticFragmentAnswer target = this.target;
    // A second unbind throws, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are cleared; the drawable fields keep their values.
    target.tv_mean = null;
    target.rv_answer = null;
    target.btn_explain = null;
    target.layout_queston = null;

    view7f0a00e3.setOnClickListener(null);
    view7f0a00e3 = null;
  }
}

/*
 * Fills the view, color and drawable fields of a DayAdapter.MyViewHolder from its inflated item
 * view, and clears the view fields again on unbind. All lookups happen once in the constructor, so
 * an id missing from the layout fails there rather than during a later bind. Each binding can be
 * unbound only once.
 */
package com.belmevex.heyjapan.adapter.plan_study;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

public class DayAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private DayAdapter.MyViewHolder target;

  /**
   * Reads the three views by id from source, and the colors and drawables from source's Context,
   * writing them straight into the holder's fields.
   */
  @UiThread
  public DayAdapter$MyViewHolder_ViewBinding(DayAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.card_day = Utils.findRequiredViewAsType(source, R.id.card_day, "field 'card_day'", CardView.class);
    target.txtDay = Utils.findRequiredViewAsType(source, R.id.txtDay, "field 'txtDay'", TextView.class);
    target.view_notify = Utils.findRequiredView(source, R.id.view_notify, "field 'view_notify'");
    // Resources are resolved through the item view's own Context, so they follow that context's
    // configuration.
    Context context = source.getContext();
    target.colorWhite = ContextCompat.getColor(context, R.color.colorWhite);
    target.colorGreen = ContextCompat.getColor(context, R.color.colorGreen);
    target.bg_button_green_5 = ContextCompat.getDrawable(context, R.drawable.bg_button_green_5_light);
    target.bg_button_green_24 = ContextCompat.getDrawable(context, R.drawable.bg_button_green_24);
    target.bg_button_green_11 = ContextCompat.getDrawable(context, R.drawable.bg_button_green_11);
  }

  @Override
  @CallSuper
  public void unbind() {
    DayAdapter.MyViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the holder reference first leaves this binding holding nothing once unbind returns.
    this.target = null;

    // Only the three view fields are reset; the color and drawable fields keep their values.
    target.card_day = null;
    target.txtDay = null;
    target.view_notify = null;
  }
}

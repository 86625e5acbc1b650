/*
 * Connects an onboarding page holder to its layout. The constructor looks up the frame and image
 * view in the inflated item by id and loads the four background drawables from the view's context.
 * unbind later clears the two view fields.
 */
package com.belmevex.heyjapan.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

public class Onboard2Adapter$ViewHolder_ViewBinding implements Unbinder {
  private Onboard2Adapter.ViewHolder target;

  @UiThread
  public Onboard2Adapter$ViewHolder_ViewBinding(Onboard2Adapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from the layout or the view has another type,
    // rather than leaving a null field.
    target.layout_item = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layout_item'", FrameLayout.class);
    target.iv_onboard = Utils.findRequiredViewAsType(source, R.id.iv_onboard, "field 'iv_onboard'", ImageView.class);
    Context context = source.getContext();
    // Each holder gets its own drawable instances, loaded once here and reused on every bind.
    target.img_bg_onboard_2_1 = ContextCompat.getDrawable(context, R.drawable.img_bg_onboard_2_1);
    target.img_bg_onboard_2_2 = ContextCompat.getDrawable(context, R.drawable.img_bg_onboard_2_2);
    target.img_bg_onboard_2_3 = ContextCompat.getDrawable(context, R.drawable.img_bg_onboard_2_3);
    target.img_bg_onboard_2_4 = ContextCompat.getDrawable(context, R.drawable.img_bg_onboard_2_4);
  }

  @Override
  @CallSuper
  public void unbind() {
    Onboard2Adapter.ViewHolder target = this.target;
    // A second unbind on the same binding throws; the drawable fields are left set.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_item = null;
    target.iv_onboard = null;
  }
}

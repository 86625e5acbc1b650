/*
 * Binds the activity's three view fields by id and clears them again in unbind.
 * Utils.findRequiredViewAsType fails if a view is absent or has the wrong type.
 * ButterKnife.bind(this) in the activity reaches this class through its name.
 */
package com.belmevex.heyjapan.bangchucai.gioithieu;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import com.jinqiu.view.scaleviewpager.ScaleViewPager;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public class GioiThieuBangCCActivity_ViewBinding implements Unbinder {
  private GioiThieuBangCCActivity target;

  @UiThread
  public GioiThieuBangCCActivity_ViewBinding(GioiThieuBangCCActivity target) {
    // The activity form searches the window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GioiThieuBangCCActivity_ViewBinding(GioiThieuBangCCActivity target, View source) {
    this.target = target;

    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", ImageView.class);
    target.dots_indicator = Utils.findRequiredViewAsType(source, R.id.dots_indicator, "field 'dots_indicator'", DotsIndicator.class);
    target.scaleViewPager = Utils.findRequiredViewAsType(source, R.id.scaleViewPager, "field 'scaleViewPager'", ScaleViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GioiThieuBangCCActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.dots_indicator = null;
    target.scaleViewPager = null;
  }
}

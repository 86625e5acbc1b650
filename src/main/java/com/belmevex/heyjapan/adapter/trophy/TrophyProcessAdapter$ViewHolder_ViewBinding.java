/*
 * Fills a TrophyProcessAdapter.ViewHolder's fields from the inflated row: eight views looked up by
 * id, plus two drawables from the row's context. All binding happens in the constructor. unbind()
 * clears the view fields and drops the holder, and a second call throws IllegalStateException.
 */
package com.belmevex.heyjapan.adapter.trophy;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import dashline.DashedLineView;

/**
 * Unbinder that ties one ViewHolder to the row view it was built from.
 */
public class TrophyProcessAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind(), which is how a repeated unbind() is detected.
   */
  private TrophyProcessAdapter.ViewHolder target;

  @UiThread
  public TrophyProcessAdapter$ViewHolder_ViewBinding(TrophyProcessAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type; the
    // quoted text names the field in that error.
    target.tv_trophy = Utils.findRequiredViewAsType(source, R.id.tv_trophy, "field 'tv_trophy'", TextView.class);
    target.tv_require = Utils.findRequiredViewAsType(source, R.id.tv_require, "field 'tv_require'", TextView.class);
    target.iv_current = Utils.findRequiredViewAsType(source, R.id.iv_current, "field 'iv_current'", ImageView.class);
    target.iv_dot = Utils.findRequiredViewAsType(source, R.id.iv_dot, "field 'iv_dot'", ImageView.class);
    // view_top and view_bottom use findRequiredView with no cast because they are declared as
    // plain View.
    target.view_top = Utils.findRequiredView(source, R.id.view_top, "field 'view_top'");
    target.dash_view_top = Utils.findRequiredViewAsType(source, R.id.dash_view_top, "field 'dash_view_top'", DashedLineView.class);
    target.view_bottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'view_bottom'");
    target.dash_view_bottom = Utils.findRequiredViewAsType(source, R.id.dash_view_bottom, "field 'dash_view_bottom'", DashedLineView.class);

    Context context = source.getContext();
    // Dot drawables are read from the row view's context, so they follow its theme.
    target.bg_button_green_3 = ContextCompat.getDrawable(context, R.drawable.bg_button_green_3);
    target.bg_button_white_10 = ContextCompat.getDrawable(context, R.drawable.bg_button_white_10);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taking a local copy and nulling the field first makes a second unbind() throw instead of
    // clearing again.
    TrophyProcessAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are cleared; the two drawables stay set.
    target.tv_trophy = null;
    target.tv_require = null;
    target.iv_current = null;
    target.iv_dot = null;
    target.view_top = null;
    target.dash_view_top = null;
    target.view_bottom = null;
    target.dash_view_bottom = null;
  }
}

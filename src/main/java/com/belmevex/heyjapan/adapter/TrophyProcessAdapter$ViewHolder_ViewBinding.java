/*
 * Attaches the views of one trophy-track row to a TrophyProcessAdapter.ViewHolder and detaches
 * them later. The constructor finds each of the eight views by id in the inflated row and throws
 * if one is missing or has the wrong type. It then loads the two dot drawables from the row's
 * context. unbind may run only once.
 */
package com.belmevex.heyjapan.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import dashline.DashedLineView;

// ButterKnife finds this class by its generated name
public class TrophyProcessAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. A null value means unbind has already run.
   */
  private TrophyProcessAdapter.ViewHolder target;

  public TrophyProcessAdapter$ViewHolder_ViewBinding(TrophyProcessAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_trophy = Utils.findRequiredViewAsType(source, R.id.tv_trophy, "field 'tv_trophy'", TextView.class);
    target.tv_require = Utils.findRequiredViewAsType(source, R.id.tv_require, "field 'tv_require'", TextView.class);
    target.iv_current = Utils.findRequiredViewAsType(source, R.id.iv_current, "field 'iv_current'", ImageView.class);
    target.iv_dot = Utils.findRequiredViewAsType(source, R.id.iv_dot, "field 'iv_dot'", ImageView.class);
    target.view_top = Utils.findRequiredView(source, R.id.view_top, "field 'view_top'");
    target.dash_view_top = Utils.findRequiredViewAsType(source, R.id.dash_view_top, "field 'dash_view_top'", DashedLineView.class);
    target.view_bottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'view_bottom'");
    target.dash_view_bottom = Utils.findRequiredViewAsType(source, R.id.dash_view_bottom, "field 'dash_view_bottom'", DashedLineView.class);

    // The drawables come from the row's own context, so they follow that context's theme and
    // configuration.
    Context context = source.getContext();
    target.bg_button_white_10 = ContextCompat.getDrawable(context, R.drawable.bg_button_white_10);
    target.bg_button_green_3 = ContextCompat.getDrawable(context, R.drawable.bg_button_green_3);
  }

  @Override
  public void unbind() {
    TrophyProcessAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are cleared. The two drawables stay set on the holder.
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

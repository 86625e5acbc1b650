/*
 * Attaches a unit row's views and resources to UnitAdapter.ViewHolder and releases them later. The
 * constructor finds seven views by id and throws if any is missing or has the wrong type. It then
 * loads two colours, eight drawables and the unit_number string from the row's context. unbind
 * clears only the view fields and refuses to run a second time.
 */
package com.belmevex.heyjapan.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

// ButterKnife finds this class by its generated name
public class UnitAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. Setting it to null in unbind is what blocks a second unbind.
   */
  private UnitAdapter.ViewHolder target;

  public UnitAdapter$ViewHolder_ViewBinding(UnitAdapter.ViewHolder target, View source) {
    this.target = target;

    target.item_view = Utils.findRequiredViewAsType(source, R.id.item_view, "field 'item_view'", CardView.class);
    target.tv_unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tv_unit'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_lock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'iv_lock'", ImageView.class);
    target.iv_current = Utils.findRequiredViewAsType(source, R.id.iv_current, "field 'iv_current'", ImageView.class);
    target.item_content = Utils.findRequiredViewAsType(source, R.id.item_content, "field 'item_content'", RelativeLayout.class);
    target.iv_background_lock = Utils.findRequiredViewAsType(source, R.id.iv_background_lock, "field 'iv_background_lock'", ImageView.class);

    Context context = source.getContext();
    // Resources is needed only for the unit_number string. Colours and drawables come through
    // ContextCompat.
    Resources res = context.getResources();
    target.colorWhite = ContextCompat.getColor(context, R.color.colorWhite);
    target.colorTextBlack = ContextCompat.getColor(context, R.color.colorTextBlack);
    // The ic_next field holds the ic_next_2 drawable, so the field and resource names differ.
    target.ic_next = ContextCompat.getDrawable(context, R.drawable.ic_next_2);
    target.ic_pass = ContextCompat.getDrawable(context, R.drawable.ic_pass);
    target.ic_pass_2 = ContextCompat.getDrawable(context, R.drawable.ic_pass_2);
    target.ic_arrow_right = ContextCompat.getDrawable(context, R.drawable.ic_arrow_right);
    target.ic_lock = ContextCompat.getDrawable(context, R.drawable.ic_lock);
    target.ic_lock_green_2 = ContextCompat.getDrawable(context, R.drawable.ic_lock_green_2);
    target.bg_button_white_28_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_28_light);
    target.bg_button_white_28_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_28_night);
    // A format string. UnitAdapter fills it with the 1-based unit number for the row heading and
    // the click label.
    target.unit_number = res.getString(R.string.unit_number);
  }

  @Override
  public void unbind() {
    UnitAdapter.ViewHolder target = this.target;
    // Calling unbind again after the target was cleared throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The colours, drawables and string stay on the holder. Only the views are released.
    target.item_view = null;
    target.tv_unit = null;
    target.tv_title = null;
    target.iv_lock = null;
    target.iv_current = null;
    target.item_content = null;
    target.iv_background_lock = null;
  }

}

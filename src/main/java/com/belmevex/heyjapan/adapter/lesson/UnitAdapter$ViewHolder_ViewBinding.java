/*
 * Binds a UnitAdapter.ViewHolder to an item_unit row. The constructor looks up twelve child views
 * by id and casts each to its field's type. It then resolves three colors, six drawables and three
 * strings through the row's context and stores them on the holder. unbind clears only the view
 * fields and the stored holder, so it can succeed once; a second call throws
 * IllegalStateException.
 */
package com.belmevex.heyjapan.adapter.lesson;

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

public class UnitAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here. It is set to null by unbind and tested there to reject a
   * repeated call.
   */
  private UnitAdapter.ViewHolder target;

  public UnitAdapter$ViewHolder_ViewBinding(UnitAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row or the view has another class. The
    // quoted field name appears in that error, so a layout change that removes or retypes a view
    // fails at bind time.
    target.item_view = Utils.findRequiredViewAsType(source, R.id.item_view, "field 'item_view'", CardView.class);
    target.tv_unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tv_unit'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_lock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'iv_lock'", ImageView.class);
    target.iv_current = Utils.findRequiredViewAsType(source, R.id.iv_current, "field 'iv_current'", ImageView.class);
    target.item_content = Utils.findRequiredViewAsType(source, R.id.item_content, "field 'item_content'", RelativeLayout.class);
    target.iv_background_lock = Utils.findRequiredViewAsType(source, R.id.iv_background_lock, "field 'iv_background_lock'", ImageView.class);
    // These five views exist only in the plain unit row: the expandable panel, its history and
    // start cards, and the percent and result texts.
    target.relative_extend = Utils.findRequiredViewAsType(source, R.id.relative_extend, "field 'relative_extend'", RelativeLayout.class);
    target.crad_history = Utils.findRequiredViewAsType(source, R.id.crad_history, "field 'crad_history'", CardView.class);
    target.crad_start = Utils.findRequiredViewAsType(source, R.id.crad_start, "field 'crad_start'", CardView.class);
    target.tv_percent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tv_percent'", TextView.class);
    target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);

    // Resources come from the row's context, so a holder keeps the values resolved when it was
    // created.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.colorRed = ContextCompat.getColor(context, R.color.colorRed);
    target.colorYellow = ContextCompat.getColor(context, R.color.colorYellow);
    target.colorGreen = ContextCompat.getColor(context, R.color.colorGreen);
    target.ic_next = ContextCompat.getDrawable(context, R.drawable.ic_next_2);
    target.ic_pass = ContextCompat.getDrawable(context, R.drawable.ic_pass);
    target.ic_pass_2 = ContextCompat.getDrawable(context, R.drawable.ic_pass_2);
    target.ic_lock_green_2 = ContextCompat.getDrawable(context, R.drawable.ic_lock_green_2);
    target.bg_button_white_28_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_28_light);
    target.bg_button_white_28_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_28_night);
    target.unit_number = res.getString(R.string.unit_number);
    // UnitAdapter formats db_name with the lesson id to build a file path, and uses result as the
    // label of the score line.
    target.db_name = res.getString(R.string.db_name);
    target.result = res.getString(R.string.result);
  }

  @Override
  public void unbind() {
    // The local copy lets the field be cleared first, so a later unbind finds null and throws.
    UnitAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only views are cleared; colors, drawables and the three strings remain on the holder.
    target.item_view = null;
    target.tv_unit = null;
    target.tv_title = null;
    target.iv_lock = null;
    target.iv_current = null;
    target.item_content = null;
    target.iv_background_lock = null;
    target.relative_extend = null;
    target.crad_history = null;
    target.crad_start = null;
    target.tv_percent = null;
    target.tv_result = null;
  }
}

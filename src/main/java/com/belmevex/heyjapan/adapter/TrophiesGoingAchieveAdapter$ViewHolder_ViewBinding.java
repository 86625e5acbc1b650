/*
 * Binds a TrophiesGoingAchieveAdapter row holder: eight views are found by id in the inflated row,
 * and four colors and six drawables are resolved from the row's context into the holder's fields.
 * Unbind runs once, nulling the target first so that a second call throws, and it resets only the
 * view fields.
 */
package com.belmevex.heyjapan.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

public class TrophiesGoingAchieveAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TrophiesGoingAchieveAdapter.ViewHolder target;

  public TrophiesGoingAchieveAdapter$ViewHolder_ViewBinding(TrophiesGoingAchieveAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent or the view has another
    // type.
    target.iv_trophy = Utils.findRequiredViewAsType(source, R.id.iv_trophy, "field 'iv_trophy'", ImageView.class);
    target.tv_trophy = Utils.findRequiredViewAsType(source, R.id.tv_trophy, "field 'tv_trophy'", TextView.class);
    target.tv_require = Utils.findRequiredViewAsType(source, R.id.tv_require, "field 'tv_require'", TextView.class);
    target.layout_progress = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'layout_progress'", RelativeLayout.class);
    target.pb_question = Utils.findRequiredViewAsType(source, R.id.pb_question, "field 'pb_question'", ProgressBar.class);
    target.tv_percent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tv_percent'", TextView.class);
    target.iv_hide = Utils.findRequiredViewAsType(source, R.id.iv_hide, "field 'iv_hide'", ImageView.class);
    target.iv_new = Utils.findRequiredViewAsType(source, R.id.iv_new, "field 'iv_new'", ImageView.class);
    // Resources are read from the row view's context, so they resolve when the holder is created,
    // not when rows are bound.
    Context context = source.getContext();
    target.colorGray_6 = ContextCompat.getColor(context, R.color.colorGray_6);
    target.colorGray_7 = ContextCompat.getColor(context, R.color.colorGray_7);
    target.colorTextBlack = ContextCompat.getColor(context, R.color.colorTextBlack);
    target.colorWhite = ContextCompat.getColor(context, R.color.colorWhite);
    target.bg_button_white_8 = ContextCompat.getDrawable(context, R.drawable.bg_button_white_8);
    target.bg_button_gray_5 = ContextCompat.getDrawable(context, R.drawable.bg_button_gray_5);
    target.bg_button_gray_5_1 = ContextCompat.getDrawable(context, R.drawable.bg_button_gray_5_1);
    target.progress_bar_horizontal = ContextCompat.getDrawable(context, R.drawable.progress_bar_horizontal);
    // The field named progress_bar_horizontal_gray receives the gray_1 drawable; the adapter picks
    // it for themeID 0 and gray_2 for other values.
    target.progress_bar_horizontal_gray = ContextCompat.getDrawable(context, R.drawable.progress_bar_horizontal_gray_1);
    target.progress_bar_horizontal_gray_2 = ContextCompat.getDrawable(context, R.drawable.progress_bar_horizontal_gray_2);
  }

  @Override
  public void unbind() {
    TrophiesGoingAchieveAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Colors and drawables stay in the holder after unbind; only these eight view references are
    // cleared.
    target.iv_trophy = null;
    target.tv_trophy = null;
    target.tv_require = null;
    target.layout_progress = null;
    target.pb_question = null;
    target.tv_percent = null;
    target.iv_hide = null;
    target.iv_new = null;
  }
}

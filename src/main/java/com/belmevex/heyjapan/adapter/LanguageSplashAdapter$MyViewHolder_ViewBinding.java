/*
 * Fills a LanguageSplashAdapter.MyViewHolder from its row view. The constructor finds the flag
 * image, country name, check mark and row container, then resolves four colours and eight round
 * flag drawables through the row's context. unbind releases the four view references once and
 * refuses a second call.
 */
package com.belmevex.heyjapan.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

public class LanguageSplashAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null value marks the bindings as cleared.
   */
  private LanguageSplashAdapter.MyViewHolder target;

  public LanguageSplashAdapter$MyViewHolder_ViewBinding(LanguageSplashAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view of another class, makes the lookup throw with the quoted field name
    // in the message, so the item_language_splash layout must hold all four ids.
    target.img_flag = Utils.findRequiredViewAsType(source, R.id.img_flag, "field 'img_flag'", ImageView.class);
    target.txt_name_country = Utils.findRequiredViewAsType(source, R.id.txt_name_country, "field 'txt_name_country'", TextView.class);
    target.img_choose = Utils.findRequiredViewAsType(source, R.id.img_choose, "field 'img_choose'", ImageView.class);
    target.line_item = Utils.findRequiredViewAsType(source, R.id.line_item, "field 'line_item'", RelativeLayout.class);

    Context context = source.getContext();
    // Colours are stored as resolved colour ints, ready for setTextColor and setBackgroundColor.
    target.colorPink = ContextCompat.getColor(context, R.color.colorPink);
    target.colorGreen_7 = ContextCompat.getColor(context, R.color.colorGreen_7);
    target.colorTextBlack = ContextCompat.getColor(context, R.color.colorTextBlack);
    target.colorWhite = ContextCompat.getColor(context, R.color.colorWhite);
    // All eight flags are loaded for every holder, whichever language its row shows.
    target.ic_flag_vietnam_round = ContextCompat.getDrawable(context, R.drawable.ic_flag_vietnam_round);
    target.ic_flag_english_round = ContextCompat.getDrawable(context, R.drawable.ic_flag_english_round);
    target.ic_flag_spain_round = ContextCompat.getDrawable(context, R.drawable.ic_flag_spain_round);
    target.ic_flag_french_round = ContextCompat.getDrawable(context, R.drawable.ic_flag_french_round);
    target.ic_flag_russia_round = ContextCompat.getDrawable(context, R.drawable.ic_flag_russia_round);
    target.ic_flag_germany_round = ContextCompat.getDrawable(context, R.drawable.ic_flag_germany_round);
    target.ic_flag_portugal_round = ContextCompat.getDrawable(context, R.drawable.ic_flag_portugal_round);
    target.ic_flag_indo_round = ContextCompat.getDrawable(context, R.drawable.ic_flag_indo_round);
  }

  @Override
  public void unbind() {
    LanguageSplashAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so that a repeat call throws; only the views are cleared, and the colours and
    // drawables stay set.
    this.target = null;

    target.img_flag = null;
    target.txt_name_country = null;
    target.img_choose = null;
    target.line_item = null;
  }
}

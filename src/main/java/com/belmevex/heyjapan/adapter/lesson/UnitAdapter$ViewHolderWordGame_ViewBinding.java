/*
 * Binds a UnitAdapter.ViewHolderWordGame to its inflated row. The constructor looks up ten child
 * views by id, casts each to its field's widget type and stores it on the holder. It then resolves
 * two colors, six drawables and the unit_number format string through the row's context. unbind
 * releases only the view references and drops the stored holder, so it works once; a second call
 * throws IllegalStateException.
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

public class UnitAdapter$ViewHolderWordGame_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets this to null, which is how a repeated unbind is detected.
   */
  private UnitAdapter.ViewHolderWordGame target;

  public UnitAdapter$ViewHolderWordGame_ViewBinding(UnitAdapter.ViewHolderWordGame target, View source) {
    this.target = target;

    // Each lookup throws if the row has no view with that id or the view is not of the requested
    // class. The quoted text names the field in that error.
    target.item_view = Utils.findRequiredViewAsType(source, R.id.item_view, "field 'item_view'", CardView.class);
    target.tv_unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tv_unit'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_lock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'iv_lock'", ImageView.class);
    target.iv_current = Utils.findRequiredViewAsType(source, R.id.iv_current, "field 'iv_current'", ImageView.class);
    target.item_content = Utils.findRequiredViewAsType(source, R.id.item_content, "field 'item_content'", RelativeLayout.class);
    target.iv_background_lock = Utils.findRequiredViewAsType(source, R.id.iv_background_lock, "field 'iv_background_lock'", ImageView.class);
    target.btnWordGame = Utils.findRequiredViewAsType(source, R.id.btn_word_game, "field 'btnWordGame'", CardView.class);
    target.ivWordGameText = Utils.findRequiredViewAsType(source, R.id.iv_word_game_text, "field 'ivWordGameText'", ImageView.class);
    target.ivWordGamePlay = Utils.findRequiredViewAsType(source, R.id.iv_word_game_play, "field 'ivWordGamePlay'", ImageView.class);

    // Colors, drawables and the string are resolved once per holder from the row's own context,
    // not on every bind.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.colorBlack = ContextCompat.getColor(context, R.color.colorBlack);
    target.colorWhite = ContextCompat.getColor(context, R.color.colorWhite);
    target.ic_next = ContextCompat.getDrawable(context, R.drawable.ic_next_2);
    target.ic_pass = ContextCompat.getDrawable(context, R.drawable.ic_pass);
    target.ic_pass_2 = ContextCompat.getDrawable(context, R.drawable.ic_pass_2);
    target.ic_lock_green_2 = ContextCompat.getDrawable(context, R.drawable.ic_lock_green_2);
    target.bg_button_white_28_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_28_light);
    target.bg_button_white_28_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_28_night);
    target.unit_number = res.getString(R.string.unit_number);
  }

  @Override
  public void unbind() {
    // The field is cleared before the views are released, so any later call sees null and throws.
    UnitAdapter.ViewHolderWordGame target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are released. The colors, drawables and unit_number string stay set on
    // the holder.
    target.item_view = null;
    target.tv_unit = null;
    target.tv_title = null;
    target.iv_lock = null;
    target.iv_current = null;
    target.item_content = null;
    target.iv_background_lock = null;
    target.btnWordGame = null;
    target.ivWordGameText = null;
    target.ivWordGamePlay = null;
  }
}

/*
 * Binds a TrophyAdapter row holder: six views are found by id in the inflated row, then six colors
 * and the check-circle drawable are resolved from the row's context. Unbind works once and clears
 * only the six view fields; the colors, the drawable and the holder's typefaces are not touched.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class TrophyAdapter$MyViewHolderV2_ViewBinding implements Unbinder {
  private TrophyAdapter.MyViewHolderV2 target;

  public TrophyAdapter$MyViewHolderV2_ViewBinding(TrophyAdapter.MyViewHolderV2 target,
      View source) {
    this.target = target;

    target.ima_trophy_v2 = Utils.findRequiredViewAsType(source, R.id.ima_trophy_v2, "field 'ima_trophy_v2'", CircleImageView.class);
    // Both trophy images are CircleImageView, and the adapter sets border width and color on them
    // directly.
    target.ima_trophyv2_hide = Utils.findRequiredViewAsType(source, R.id.ima_trophyv2_hide, "field 'ima_trophyv5_hide'", CircleImageView.class);
    target.txt_name_trophy = Utils.findRequiredViewAsType(source, R.id.txt_name_trophy, "field 'txt_name_trophy'", TextView.class);
    target.img_circle_check = Utils.findRequiredViewAsType(source, R.id.img_circle_check, "field 'img_circle_check'", ImageView.class);
    target.txt_conten_trophy = Utils.findRequiredViewAsType(source, R.id.txt_conten_trophy, "field 'txt_conten_trophy'", TextView.class);
    target.img_up = Utils.findRequiredViewAsType(source, R.id.img_up, "field 'img_up'", ImageView.class);
    // Colors are resolved once per holder from the row view's context, at creation time.
    Context context = source.getContext();
    target.colorWhite = ContextCompat.getColor(context, R.color.colorWhite);
    target.colorWhite_3 = ContextCompat.getColor(context, R.color.colorWhite_3);
    target.colorWhite_4 = ContextCompat.getColor(context, R.color.colorWhite_4);
    target.colorTextBlack = ContextCompat.getColor(context, R.color.colorTextBlack);
    target.colorGreen = ContextCompat.getColor(context, R.color.colorGreen);
    target.colorGray_8 = ContextCompat.getColor(context, R.color.colorGray_8);
    // The check drawable is put into img_circle_check only for done trophies on the branch where
    // day equals toDay.
    target.ic_check_circle = ContextCompat.getDrawable(context, R.drawable.ic_check_circle);
  }

  @Override
  public void unbind() {
    TrophyAdapter.MyViewHolderV2 target = this.target;
    // Nulling the target first makes a second unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ima_trophy_v2 = null;
    target.ima_trophyv2_hide = null;
    target.txt_name_trophy = null;
    target.img_circle_check = null;
    target.txt_conten_trophy = null;
    target.img_up = null;
  }
}

/*
 * Links a TipsLearningAdapter.MyViewHolder to its row. The constructor looks up the card, the tip
 * text and the favorite icon by id and type. It then loads three card backgrounds, one light and
 * two night, and the two favorite icons. unbind clears the three view fields and the stored
 * holder, so a second call throws IllegalStateException; the drawables stay on the holder.
 */
package com.belmevex.heyjapan.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

public class TipsLearningAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private TipsLearningAdapter.MyViewHolder target;

  public TipsLearningAdapter$MyViewHolder_ViewBinding(TipsLearningAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws at once, with the field name in the message.
    target.card_tipsJ = Utils.findRequiredViewAsType(source, R.id.card_tipsJ, "field 'card_tipsJ'", CardView.class);
    target.txt_tipsJ = Utils.findRequiredViewAsType(source, R.id.txt_tipsJ, "field 'txt_tipsJ'", TextView.class);
    target.img_favorite = Utils.findRequiredViewAsType(source, R.id.img_favorite, "field 'img_favorite'", ImageView.class);
    Context context = source.getContext();
    target.bg_button_white_17_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_17_light);
    target.bg_button_white_9_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_9_night);
    target.bg_button_white_17_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_17_night);
    target.ic_favorite_2 = ContextCompat.getDrawable(context, R.drawable.ic_favorite_2);
    target.ic_favorite = ContextCompat.getDrawable(context, R.drawable.ic_favorite);
  }

  @Override
  public void unbind() {
    TipsLearningAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.card_tipsJ = null;
    target.txt_tipsJ = null;
    target.img_favorite = null;
  }
}

/*
 * Wires a UserFeedBackAdapter.MyViewHolder to its row layout. The constructor looks up each
 * required view under source by id and stores it in the holder's field, cast to the expected type,
 * then loads three drawables from the view's context into the holder. unbind detaches the holder
 * again and works only once per binding, because a second call finds target already null and
 * throws.
 */
package com.belmevex.heyjapan.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

public class UserFeedBackAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. The constructor sets it and unbind nulls it, which is how a repeated
   * unbind is detected.
   */
  private UserFeedBackAdapter.MyViewHolder target;

  @UiThread
  public UserFeedBackAdapter$MyViewHolder_ViewBinding(UserFeedBackAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, if the id is missing from source or
    // the view is not of the given class. A layout change that drops or retypes any of these views
    // therefore breaks holder creation.
    target.card_item_user_feedback = Utils.findRequiredViewAsType(source, R.id.card_item_user_feedback, "field 'card_item_user_feedback'", CardView.class);
    target.img_star1 = Utils.findRequiredViewAsType(source, R.id.img_star1, "field 'img_star1'", ImageView.class);
    target.img_star2 = Utils.findRequiredViewAsType(source, R.id.img_star2, "field 'img_star2'", ImageView.class);
    target.img_star3 = Utils.findRequiredViewAsType(source, R.id.img_star3, "field 'img_star3'", ImageView.class);
    target.img_star4 = Utils.findRequiredViewAsType(source, R.id.img_star4, "field 'img_star4'", ImageView.class);
    target.img_star5 = Utils.findRequiredViewAsType(source, R.id.img_star5, "field 'img_star5'", ImageView.class);
    target.txt_nameuser_feedback = Utils.findRequiredViewAsType(source, R.id.txt_nameuser_feedback, "field 'txt_nameuser_feedback'", TextView.class);
    target.txt_date = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txt_date'", TextView.class);
    target.txt_content_feedback = Utils.findRequiredViewAsType(source, R.id.txt_content_feedback, "field 'txt_content_feedback'", TextView.class);
    target.line_vote_1 = Utils.findRequiredViewAsType(source, R.id.line_vote_1, "field 'line_vote_1'", LinearLayout.class);
    target.txt_number_start = Utils.findRequiredViewAsType(source, R.id.txt_number_start, "field 'txt_number_start'", TextView.class);
    target.img_userfeedback = Utils.findRequiredViewAsType(source, R.id.img_userfeedback, "field 'img_userfeedback'", ImageView.class);

    // Taking the context from source means the drawables resolve against that view's resources and
    // theme.
    Context context = source.getContext();
    target.ic_trophy_cunnhanguoita = ContextCompat.getDrawable(context, R.drawable.ic_trophy_cunnhanguoita);
    target.bg_button_white_17_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_17_light);
    target.bg_button_black_1 = ContextCompat.getDrawable(context, R.drawable.bg_button_black_1);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserFeedBackAdapter.MyViewHolder target = this.target;
    // The local copy lets the clearing below go on after this.target has been reset to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the twelve view fields are reset here; the three drawables set in the constructor stay
    // on the holder.
    target.card_item_user_feedback = null;
    target.img_star1 = null;
    target.img_star2 = null;
    target.img_star3 = null;
    target.img_star4 = null;
    target.img_star5 = null;
    target.txt_nameuser_feedback = null;
    target.txt_date = null;
    target.txt_content_feedback = null;
    target.line_vote_1 = null;
    target.txt_number_start = null;
    target.img_userfeedback = null;
  }
}

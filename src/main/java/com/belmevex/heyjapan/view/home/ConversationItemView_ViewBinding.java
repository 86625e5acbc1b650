/*
 * Fills ConversationItemView's ButterKnife fields: six views are found in the given source view,
 * and colors and drawables come from that source's context. Each view lookup throws if the id is
 * missing or the view has another type, and the message names the field. unbind clears only the
 * view references and can run once.
 */
package com.belmevex.heyjapan.view.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.CircularProgressBar;

public class ConversationItemView_ViewBinding implements Unbinder {
  private ConversationItemView target;

  @UiThread
  public ConversationItemView_ViewBinding(ConversationItemView target) {
    // Uses the view itself as the place to search for its children.
    this(target, target);
  }

  @UiThread
  public ConversationItemView_ViewBinding(ConversationItemView target, View source) {
    this.target = target;

    target.relative_parent = Utils.findRequiredViewAsType(source, R.id.relative_parent, "field 'relative_parent'", RelativeLayout.class);
    target.card_conversation = Utils.findRequiredViewAsType(source, R.id.card_conversation, "field 'card_conversation'", CardView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", CircularProgressBar.class);
    target.card_lock = Utils.findRequiredViewAsType(source, R.id.card_lock, "field 'card_lock'", CardView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.img_conversation = Utils.findRequiredViewAsType(source, R.id.img_conversation, "field 'img_conversation'", ImageView.class);

    // Colors and drawables are resolved through the source view's context.
    Context context = source.getContext();
    target.colorRed = ContextCompat.getColor(context, R.color.colorRed);
    target.colorYellow = ContextCompat.getColor(context, R.color.colorYellow);
    target.colorGreen = ContextCompat.getColor(context, R.color.colorGreen);
    target.ic_con_hide = ContextCompat.getDrawable(context, R.drawable.ic_con_hide);
    target.ic_con_show = ContextCompat.getDrawable(context, R.drawable.ic_con_show);
    target.bg_button_gray_6 = ContextCompat.getDrawable(context, R.drawable.bg_button_gray_6);
    target.bg_button_white_12 = ContextCompat.getDrawable(context, R.drawable.bg_button_white_12);
    target.bg_button_gray_11 = ContextCompat.getDrawable(context, R.drawable.bg_button_gray_11);
  }

  @Override
  public void unbind() {
    ConversationItemView target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The colors and drawables stay set; only the view references are dropped.
    target.relative_parent = null;
    target.card_conversation = null;
    target.progressBar = null;
    target.card_lock = null;
    target.tv_name = null;
    target.img_conversation = null;
  }
}

package com.belmevex.heyjapan.view.question;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.messages.MessageInput;
import com.belmevex.heyjapan.view.messages.MessagesList;
import com.nex3z.flowlayout.FlowLayout;

/**
 * Binds ConversationFragment's fields (the views of fragment_conversation, whose root is
 * relative_parent), its two drawables and the bot's name, and routes img_back and img_setting to
 * action(View).
 */
public class ConversationFragment_ViewBinding implements Unbinder {
  private ConversationFragment target;

  private View imgBackView;
  private View imgSettingView;

  public ConversationFragment_ViewBinding(ConversationFragment fragment) {
    this(fragment, fragment);
  }

  public ConversationFragment_ViewBinding(ConversationFragment target, View source) {
    this.target = target;

    View view;
    target.relative_parent = Utils.findRequiredViewAsType(source, R.id.relative_parent, "field 'relative_parent'", ConstraintLayout.class);
    target.card_toolBar = Utils.findRequiredViewAsType(source, R.id.card_toolBar, "field 'card_toolBar'", CardView.class);
    target.card_input = Utils.findRequiredViewAsType(source, R.id.card_input, "field 'card_input'", CardView.class);
    target.messagesList = Utils.findRequiredViewAsType(source, R.id.messagesList, "field 'messagesList'", MessagesList.class);
    target.messageInput = Utils.findRequiredViewAsType(source, R.id.input, "field 'messageInput'", MessageInput.class);
    target.fl_choose = Utils.findRequiredViewAsType(source, R.id.fl_choose, "field 'fl_choose'", FlowLayout.class);
    target.relative_input = Utils.findRequiredViewAsType(source, R.id.relative_input, "field 'relative_input'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'action'");
    target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.action(clicked);
      }
    });
    // img_setting has no field; it is kept only for its listener.
    view = Utils.findRequiredView(source, R.id.img_setting, "method 'action'");
    imgSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.action(clicked);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_title_flow = Utils.findRequiredViewAsType(source, R.id.tv_title_flow, "field 'tv_title_flow'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.bg_button_gray_13 = ContextCompat.getDrawable(context, R.drawable.bg_button_gray_13_light);
    target.bg_button_gray_13_night = ContextCompat.getDrawable(context, R.drawable.bg_button_gray_13_night);
    target.name_bot_conversation = res.getString(R.string.name_bot_conversation);
  }

  @Override
  public void unbind() {
    ConversationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relative_parent = null;
    target.card_toolBar = null;
    target.card_input = null;
    target.messagesList = null;
    target.messageInput = null;
    target.fl_choose = null;
    target.relative_input = null;
    target.img_back = null;
    target.tv_title = null;
    target.tv_title_flow = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgSettingView.setOnClickListener(null);
    imgSettingView = null;
  }
}

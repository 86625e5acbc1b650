/*
 * Wires ConversationActivity to its layout and resources with ButterKnife. The constructor looks
 * up each required view by id, casts it and stores it in the activity's fields. It routes clicks
 * on both the continue button and the dialog's cancel image to the activity's action method, and
 * loads drawables and strings from the view's context. unbind undoes the view side once, clearing
 * the view fields and detaching the two listeners; a second call throws.
 */
package com.belmevex.heyjapan.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

public class ConversationActivity_ViewBinding implements Unbinder {

  private ConversationActivity target;

  /**
   * Held only so unbind can remove the click listener from this same view after the target field
   * is cleared.
   */
  private View btnContinueView;

  private View imgCancelDialogView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set or
   * every required lookup fails.
   */
  public ConversationActivity_ViewBinding(ConversationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConversationActivity_ViewBinding(final ConversationActivity target, View source) {
    this.target = target;

    View view;
    target.fragment_question = Utils.findRequiredViewAsType(source, R.id.fragment_question,
        "field 'fragment_question'", FrameLayout.class);
    // One lookup serves both the field and the click handler; the description text is what appears
    // in the exception if the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btn_continue' and method 'action'");
    target.btn_continue = Utils.castView(view, R.id.btn_continue, "field 'btn_continue'", CardView.class);
    btnContinueView = view;
    // The debouncing listener drops taps that arrive in quick succession, so action runs once per
    // burst; it passes the tapped view, which is how action can tell this button from the cancel
    // image.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.action(clicked);
      }
    });
    target.card_done = Utils.findRequiredViewAsType(source, R.id.card_done, "field 'card_done'", CardView.class);
    target.iv_background_achieve = Utils.findRequiredViewAsType(source, R.id.iv_background_achieve, "field 'iv_background_achieve'", ImageView.class);
    target.bg_done = Utils.findRequiredView(source, R.id.bg_done, "field 'bg_done'");
    target.tv_done_conversation = Utils.findRequiredViewAsType(source, R.id.tv_done_conversation, "field 'tv_done_conversation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_cancel_dialog, "field 'img_cancel_dialog' and method 'action'");
    target.img_cancel_dialog = Utils.castView(view, R.id.img_cancel_dialog, "field 'img_cancel_dialog'", ImageView.class);
    imgCancelDialogView = view;
    // Shares the same action entry point as the continue button, distinguished only by the view
    // passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.action(clicked);
      }
    });

    // Drawables and strings resolve through the source view's context, so they follow its theme
    // and configuration; unbind leaves these resource fields set.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.bg_achievement1 = ContextCompat.getDrawable(context, R.drawable.bg_achievement1);
    target.bg_achievement2 = ContextCompat.getDrawable(context, R.drawable.bg_achievement2);
    target.bg_achievement3 = ContextCompat.getDrawable(context, R.drawable.bg_achievement3);
    target.bg_achievement4 = ContextCompat.getDrawable(context, R.drawable.bg_achievement4);
    target.bg_achievement5 = ContextCompat.getDrawable(context, R.drawable.bg_achievement5);
    target.bg_achievement6 = ContextCompat.getDrawable(context, R.drawable.bg_achievement6);
    target.bg_achievement7 = ContextCompat.getDrawable(context, R.drawable.bg_achievement7);
    target.bg_achievement8 = ContextCompat.getDrawable(context, R.drawable.bg_achievement8);
    target.bg_achievement9 = ContextCompat.getDrawable(context, R.drawable.bg_achievement9);
    target.bg_achievement10 = ContextCompat.getDrawable(context, R.drawable.bg_achievement10);
    target.bg_button_white_22_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_22_light);
    target.bg_button_white_22_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_22_night);
    target.bg_button_green_4 = ContextCompat.getDrawable(context, R.drawable.bg_button_green_4);
    target.ic_speaker_2_green = ContextCompat.getDrawable(context, R.drawable.ic_speaker_2_green);
    target.ic_speaker_3_green = ContextCompat.getDrawable(context, R.drawable.ic_speaker_3_green);
    target.ic_speaker_green = ContextCompat.getDrawable(context, R.drawable.ic_speaker_green);

    target.db_name = res.getString(R.string.db_name);
    target.done_conversation = res.getString(R.string.done_conversation);
  }

  @Override
  public void unbind() {
    ConversationActivity target = this.target;
    // A null target means bindings were already cleared, so a repeated unbind fails fast instead
    // of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragment_question = null;
    target.btn_continue = null;
    target.card_done = null;
    target.iv_background_achieve = null;
    target.bg_done = null;
    target.tv_done_conversation = null;
    target.img_cancel_dialog = null;

    // The anonymous listeners capture the activity, so detaching them stops the views from keeping
    // it reachable after unbind.
    btnContinueView.setOnClickListener(null);
    btnContinueView = null;
    imgCancelDialogView.setOnClickListener(null);
    imgCancelDialogView = null;
  }
}

/*
 * Fills a ConversationActivity's view, drawable and string fields from an already inflated view
 * hierarchy and wires two of its views to click handling. All work happens in the constructor: it
 * looks up each view by id, checks its type, stores it on the target, then loads resources through
 * the source view's context. Each click listener gets the activity plus an index that tells which
 * view fired. Unbinding does nothing, so everything set here stays on the activity.
 */
package com.belmevex.heyjapan.activity.practice;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.belmevex.heyjapan.R;

import androidx.core.content.ContextCompat;

import listener.ActionClickListener;

/**
 * Keeps the two clickable views as fields so they remain reachable from this binding after the
 * constructor returns.
 */
public class ConversationActivity_ViewBinding implements Unbinder {
  public final View btnContinueView;
  public final View imgCancelDialogView;

  /**
   * The lookup helpers throw if an id is absent from the source or the view has the wrong class,
   * and the quoted description goes into that error. A failure part way leaves the fields bound
   * before it already assigned on the target.
   */
  public ConversationActivity_ViewBinding(ConversationActivity target, View source) {
    target.fragment_question = Utils.castView(Utils.findRequiredView(source, R.id.fragment_question, "field 'fragment_question'"), R.id.fragment_question, "field 'fragment_question'", FrameLayout.class);
    // This view is both stored as a field and given a listener, hence the description names the
    // method as well.
    View view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btn_continue' and method 'action'");
    target.btn_continue = Utils.castView(view, R.id.btn_continue, "field 'btn_continue'", CardView.class);
    btnContinueView = view;
    // The second argument selects which view of the activity was clicked
    btnContinueView.setOnClickListener(new ActionClickListener(target, 0));
    target.card_done = Utils.castView(Utils.findRequiredView(source, R.id.card_done, "field 'card_done'"), R.id.card_done, "field 'card_done'", CardView.class);
    target.iv_background_achieve = Utils.castView(Utils.findRequiredView(source, R.id.iv_background_achieve, "field 'iv_background_achieve'"), R.id.iv_background_achieve, "field 'iv_background_achieve'", ImageView.class);
    // Stored as a plain View with no cast, so any widget type with this id is accepted.
    target.bg_done = Utils.findRequiredView(source, R.id.bg_done, "field 'bg_done'");
    target.tv_done_conversation = Utils.castView(Utils.findRequiredView(source, R.id.tv_done_conversation, "field 'tv_done_conversation'"), R.id.tv_done_conversation, "field 'tv_done_conversation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_cancel_dialog, "field 'img_cancel_dialog' and method 'action'");
    target.img_cancel_dialog = Utils.castView(view, R.id.img_cancel_dialog, "field 'img_cancel_dialog'", ImageView.class);
    imgCancelDialogView = view;
    // Uses the same listener class as the continue button, with index 1 instead of 0.
    imgCancelDialogView.setOnClickListener(new ActionClickListener(target, 1));
    // Drawables and strings resolve against the source view's context, so they follow that
    // context's configuration, such as night mode.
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
    target.bg_button_white_22_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_20_light);
    target.bg_button_white_22_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_20_night);
    target.bg_button_green_4 = ContextCompat.getDrawable(context, R.drawable.bg_green_30_light);
    target.ic_speaker_2_green = ContextCompat.getDrawable(context, R.drawable.ic_speaker_2_green);
    target.ic_speaker_3_green = ContextCompat.getDrawable(context, R.drawable.ic_speaker_3_green);
    target.ic_speaker_green = ContextCompat.getDrawable(context, R.drawable.ic_speaker_green);
    // Plain strings come from Resources directly, with no theming involved.
    target.db_name = res.getString(R.string.db_name);
    target.done_conversation = res.getString(R.string.done_conversation);
  }

  /**
   * Clears nothing: fields on the activity and both click listeners remain set after this returns.
   */
  @Override
  public void unbind() {
  }
}

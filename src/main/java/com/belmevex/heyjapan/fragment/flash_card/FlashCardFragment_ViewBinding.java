/*
 * Wires the flash card fragment's views, drawables and strings from an inflated layout, and
 * releases them again. The constructor looks up each required view by id, casts it to its declared
 * class and stores it on the target. It gives five clickable views listeners and keeps those views
 * in its own final fields so that unbind can detach the listeners later. unbind clears the target
 * reference first, so only the first call does any work and later calls return at once.
 */
package com.belmevex.heyjapan.fragment.flash_card;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import com.belmevex.heyjapan.R;
import com.yuyakaido.android.cardstackview.CardStackView;

import c8.ActionClickListener;

public class FlashCardFragment_ViewBinding implements Unbinder {
  /**
   * Butter Knife's findRequiredView throws if source has no view with the id, and castView throws
   * if the view is not of the given class. In both cases the quoted description, such as "field
   * 'tool_bar'", names the binding in the message, so a layout missing any of these ids fails here
   * rather than later.
   */
  public FlashCardFragment_ViewBinding(FlashCardFragment target, View source) {
    this.target = target;
    target.tool_bar = (Toolbar) butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.tool_bar, "field 'tool_bar'"), R.id.tool_bar, "field 'tool_bar'", Toolbar.class);
    target.tv_title = (TextView) butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'", TextView.class);
    target.card_stack_view = (CardStackView) butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.card_stack_view, "field 'card_stack_view'"), R.id.card_stack_view, "field 'card_stack_view'", CardStackView.class);
    target.pb_loading = (ProgressBar) butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.pb_loading, "field 'pb_loading'"), R.id.pb_loading, "field 'pb_loading'", ProgressBar.class);
    target.tv_review = (TextView) butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.tv_review, "field 'tv_review'"), R.id.tv_review, "field 'tv_review'", TextView.class);
    target.tv_remember = (TextView) butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.tv_remember, "field 'tv_remember'"), R.id.tv_remember, "field 'tv_remember'", TextView.class);
    target.progressBar = (ProgressBar) butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.progressBar, "field 'progressBar'"), R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tv_great_job = (TextView) butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.tv_great_job, "field 'tv_great_job'"), R.id.tv_great_job, "field 'tv_great_job'", TextView.class);
    target.btn_refresh = (CardView) butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.btn_refresh, "field 'btn_refresh'"), R.id.btn_refresh, "field 'btn_refresh'", CardView.class);
    // btn_order is both a field and a click target, so the same view is stored on the target as an
    // ImageView and kept here as btnOrderView for unbinding.
    View view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_order, "field 'btn_order' and method 'action'");
    target.btn_order = (ImageView) butterknife.internal.Utils.castView(view, R.id.btn_order, "field 'btn_order'", ImageView.class);
    btnOrderView = view;
    // Each click listener is built with the target and its own index from 0 to 4, one per
    // clickable view.
    view.setOnClickListener(new ActionClickListener(target, 0));
    // img_back, btn_infor, btn_setting and btn_note are looked up only to attach listeners; no
    // field on the target receives them.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.img_back, "method 'action'");
    imgBackView = view;
    view.setOnClickListener(new ActionClickListener(target, 1));
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_infor, "method 'action'");
    btnInforView = view;
    view.setOnClickListener(new ActionClickListener(target, 2));
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_setting, "method 'action'");
    btnSettingView = view;
    view.setOnClickListener(new ActionClickListener(target, 3));
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_note, "method 'action'");
    btnNoteView = view;
    view.setOnClickListener(new ActionClickListener(target, 4));
    // Drawables and strings are resolved through the source view's context. unbind does not clear
    // them, so they stay on the target after unbinding.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.ic_shuffle = ContextCompat.getDrawable(context, R.drawable.ic_shuffle_3);
    target.ic_repeat = ContextCompat.getDrawable(context, R.drawable.ic_repeat_3);
    target.bg_green_30_light = ContextCompat.getDrawable(context, R.drawable.bg_green_30_light);
    target.flash_card = res.getString(R.string.flash_card);
    target.language = res.getString(R.string.language);
    target.language_code = res.getString(R.string.language_code);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before any other work, which makes
    // unbind idempotent: a second call sees null and returns.
    FlashCardFragment target = this.target;
    if (target == null) return;
    this.target = null;

    // Only the view fields are cleared; the drawables and strings set in the constructor are left
    // in place.
    target.tool_bar = null;
    target.tv_title = null;
    target.card_stack_view = null;
    target.pb_loading = null;
    target.tv_review = null;
    target.tv_remember = null;
    target.progressBar = null;
    target.tv_great_job = null;
    target.btn_refresh = null;
    target.btn_order = null;

    // The listeners are removed through the views saved in the constructor. The target's view
    // fields were nulled just above, and four of these views have no target field at all.
    btnOrderView.setOnClickListener(null);
    imgBackView.setOnClickListener(null);
    btnInforView.setOnClickListener(null);
    btnSettingView.setOnClickListener(null);
    btnNoteView.setOnClickListener(null);
  }

  /**
   * Null after unbind; this is the flag that stops a repeated unbind.
   */
  private FlashCardFragment target;


  /**
   * Assigned once in the constructor, so they are always non-null by the time unbind runs.
   */
  public final View btnOrderView;
  public final View imgBackView;
  public final View btnInforView;
  public final View btnSettingView;
  public final View btnNoteView;
}

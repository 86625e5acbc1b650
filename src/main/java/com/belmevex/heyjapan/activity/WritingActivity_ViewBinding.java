/*
 * Connects WritingActivity to its view tree. The constructor resolves fourteen view fields and
 * gives six views debounced listeners that all call the activity's action method. It then caches
 * eleven drawables and two strings from the source view's context. unbind nulls the fourteen view
 * fields, removes the six listeners and releases the target, and it throws if called again.
 */
package com.belmevex.heyjapan.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.CustomScrollView;
import com.belmevex.heyjapan.view.FlowLayout;

public class WritingActivity_ViewBinding implements Unbinder {
  private WritingActivity target;

  /**
   * Each of these six fields keeps a clickable view so unbind can detach its listener later.
   */
  private View btnSpeakerView;

  private View btnCheckView;

  private View btnShowView;

  private View btnEarseView;

  private View layoutQuestonView;

  /**
   * The activity has no field for btn_back, so this reference is the only one kept to that view.
   */
  private View btnBackView;

  @UiThread
  public WritingActivity_ViewBinding(WritingActivity target) {
    // Uses the whole decor view as the search root, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WritingActivity_ViewBinding(final WritingActivity target, View source) {
    this.target = target;

    View view;
    // The casts to CustomScrollView and FlowLayout succeed only if the layout declares these
    // classes or subclasses of them.
    target.nested_scrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollView, "field 'nested_scrollView'", CustomScrollView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.fl_question = Utils.findRequiredViewAsType(source, R.id.fl_question, "field 'fl_question'", FlowLayout.class);
    target.card_queston = Utils.findRequiredViewAsType(source, R.id.card_queston, "field 'card_queston'", CardView.class);
    target.layout_write = Utils.findRequiredViewAsType(source, R.id.layout_write, "field 'layout_write'", LinearLayout.class);
    // The id container_results fills the field layout_word; renaming either side must keep this
    // pairing.
    target.layout_word = Utils.findRequiredViewAsType(source, R.id.container_results, "field 'layout_word'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_speaker, "field 'btn_speaker' and method 'action'");
    target.btn_speaker = Utils.castView(view, R.id.btn_speaker, "field 'btn_speaker'", ImageView.class);
    btnSpeakerView = view;
    // All six listeners pass the tapped view to the same action method, so action must branch on
    // which view was pressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_check, "field 'btn_check' and method 'action'");
    target.btn_check = Utils.castView(view, R.id.btn_check, "field 'btn_check'", CardView.class);
    btnCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_show, "field 'btn_show' and method 'action'");
    target.btn_show = Utils.castView(view, R.id.btn_show, "field 'btn_show'", ImageView.class);
    btnShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.txt_mean_question = Utils.findRequiredViewAsType(source, R.id.txt_mean_question, "field 'txt_mean_question'", TextView.class);
    target.txt_hanviet_question = Utils.findRequiredViewAsType(source, R.id.txt_hanviet_question, "field 'txt_hanviet_question'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_earse, "field 'btn_earse' and method 'action'");
    target.btn_earse = Utils.castView(view, R.id.btn_earse, "field 'btn_earse'", ImageView.class);
    btnEarseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.layout_content = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layout_content'", RelativeLayout.class);
    // The question container is clickable in its own right, in addition to the buttons bound
    // above.
    view = Utils.findRequiredView(source, R.id.layout_queston, "field 'layout_queston' and method 'action'");
    target.layout_queston = Utils.castView(view, R.id.layout_queston, "field 'layout_queston'", RelativeLayout.class);
    layoutQuestonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    // Looked up only for its click handler; the error text names just the method because no field
    // receives this view.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'action'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    // Light and night variants of the button backgrounds are both loaded up front, whatever the
    // current mode is.
    target.ic_eye_open = ContextCompat.getDrawable(context, R.drawable.ic_eye_open);
    target.ic_eye_close = ContextCompat.getDrawable(context, R.drawable.ic_eye_close);
    target.bg_button_white_5_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_light);
    target.bg_button_white_5_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_night);
    target.bg_button_green_4 = ContextCompat.getDrawable(context, R.drawable.bg_button_green_4);
    target.bg_button_gray = ContextCompat.getDrawable(context, R.drawable.bg_button_gray);
    target.ic_speaker = ContextCompat.getDrawable(context, R.drawable.ic_speaker);
    target.ic_speaker_2 = ContextCompat.getDrawable(context, R.drawable.ic_speaker_2);
    target.ic_speaker_3 = ContextCompat.getDrawable(context, R.drawable.ic_speaker_3);
    target.bg_button_white_2_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_2_light);
    target.bg_button_white_2_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_2_night);
    // Both strings are read once in the bind-time configuration and are not refreshed afterwards.
    target.db_name = res.getString(R.string.db_name);
    target.language_code = res.getString(R.string.language_code);
  }

  @Override
  public void unbind() {
    WritingActivity target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are cleared; the drawables and strings stay on the activity.
    target.nested_scrollView = null;
    target.tv_title = null;
    target.fl_question = null;
    target.card_queston = null;
    target.layout_write = null;
    target.layout_word = null;
    target.btn_speaker = null;
    target.btn_check = null;
    target.btn_show = null;
    target.txt_mean_question = null;
    target.txt_hanviet_question = null;
    target.btn_earse = null;
    target.layout_content = null;
    target.layout_queston = null;

    btnSpeakerView.setOnClickListener(null);
    btnSpeakerView = null;
    btnCheckView.setOnClickListener(null);
    btnCheckView = null;
    btnShowView.setOnClickListener(null);
    btnShowView = null;
    btnEarseView.setOnClickListener(null);
    btnEarseView = null;
    layoutQuestonView.setOnClickListener(null);
    layoutQuestonView = null;
    // btnBackView must be released here as well, because no activity field refers to that view.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}

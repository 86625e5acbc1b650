/*
 * Binds the views, click handlers, colors and drawables of a MeanWordSentenceFragment to its
 * fields, and releases them in unbind. The constructor looks up each required view by id in the
 * source view and casts it. For four views it installs a debouncing click listener that forwards
 * to target.action. It keeps those four views in its own fields so unbind can later detach their
 * listeners. unbind works once: it clears the target reference, the target's view fields and the
 * listeners, and a second call throws IllegalStateException.
 */
package com.belmevex.heyjapan.view.question;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.FlowLayout;

public class MeanWordSentenceFragment_ViewBinding implements Unbinder {
  private MeanWordSentenceFragment target;

  /**
   * These four view fields exist only so unbind can remove the click listeners installed in the
   * constructor.
   */
  private View btnCheckView;

  private View btnSpeakerView;

  private View ivNoteView;

  private View layoutQuestonView;

  /**
   * Uses the target as the root view to search, which type-checks only because the target is
   * itself a View.
   */
  public MeanWordSentenceFragment_ViewBinding(MeanWordSentenceFragment target) {
    this(target, target);
  }

  public MeanWordSentenceFragment_ViewBinding(MeanWordSentenceFragment target, View source) {
    this.target = target;

    View view;
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", NestedScrollView.class);
    target.tv_mean = Utils.findRequiredViewAsType(source, R.id.tv_mean, "field 'tv_mean'", TextView.class);
    target.fl_answer = Utils.findRequiredViewAsType(source, R.id.fl_answer, "field 'fl_answer'", FlowLayout.class);
    target.fl_choose = Utils.findRequiredViewAsType(source, R.id.fl_choose, "field 'fl_choose'", FlowLayout.class);
    // The raw view is found first and cast separately because the uncast View is also kept for the
    // listener; the message names both the field and the method so a missing id reports both.
    view = Utils.findRequiredView(source, R.id.btn_check, "field 'btn_check' and method 'action'");
    target.btn_check = Utils.castView(view, R.id.btn_check, "field 'btn_check'", CardView.class);
    btnCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.card_queston = Utils.findRequiredViewAsType(source, R.id.card_queston, "field 'card_queston'", CardView.class);
    view = Utils.findRequiredView(source, R.id.btn_speaker, "field 'btn_speaker' and method 'action'");
    target.btn_speaker = Utils.castView(view, R.id.btn_speaker, "field 'btn_speaker'", ImageView.class);
    btnSpeakerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.layout_line = Utils.findRequiredViewAsType(source, R.id.layout_line, "field 'layout_line'", LinearLayout.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_note, "field 'iv_note' and method 'action'");
    target.iv_note = Utils.castView(view, R.id.iv_note, "field 'iv_note'", ImageView.class);
    ivNoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    // This view only carries the click handler; no field on the target receives it.
    view = Utils.findRequiredView(source, R.id.layout_queston, "method 'action'");
    layoutQuestonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    // Colors and drawables are resolved once, here, from the source view's context; the fields
    // keep these instances afterwards.
    Context context = source.getContext();
    target.colorGray = ContextCompat.getColor(context, R.color.colorGray_4);
    target.colorGreen = ContextCompat.getColor(context, R.color.colorGreen);
    target.colorRed = ContextCompat.getColor(context, R.color.colorRed);
    target.bg_button_gray = ContextCompat.getDrawable(context, R.drawable.bg_button_gray);
    // The field named bg_button_green_4 receives the bg_green_30_light drawable, the same mapping
    // PhoneticEmptyFragment uses.
    target.bg_button_green_4 = ContextCompat.getDrawable(context, R.drawable.bg_green_30_light);
    target.bg_button_white_5_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_light);
    target.bg_button_white_5_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_night);
    target.ic_speaker = ContextCompat.getDrawable(context, R.drawable.ic_speaker);
    target.ic_speaker_2 = ContextCompat.getDrawable(context, R.drawable.ic_speaker_2);
    target.ic_speaker_3 = ContextCompat.getDrawable(context, R.drawable.ic_speaker_3);
  }

  @Override
  public void unbind() {
    MeanWordSentenceFragment target = this.target;
    // Reading and nulling the target first makes a repeated unbind fail fast instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scroll_view = null;
    target.tv_mean = null;
    target.fl_answer = null;
    target.fl_choose = null;
    target.btn_check = null;
    target.card_queston = null;
    target.btn_speaker = null;
    target.layout_line = null;
    target.txt_title = null;
    target.iv_note = null;

    // Detaching the listeners stops the views from holding the anonymous listeners, which
    // reference the target.
    btnCheckView.setOnClickListener(null);
    btnCheckView = null;
    btnSpeakerView.setOnClickListener(null);
    btnSpeakerView = null;
    ivNoteView.setOnClickListener(null);
    ivNoteView = null;
    layoutQuestonView.setOnClickListener(null);
    layoutQuestonView = null;
  }
}

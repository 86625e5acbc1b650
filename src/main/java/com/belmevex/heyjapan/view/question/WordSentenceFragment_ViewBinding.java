/*
 * Binds the views, click handlers and resources of a WordSentenceFragment layout onto the target's
 * fields, and undoes that in unbind. The constructor looks up each required view by id inside
 * source and stores it on the target. It routes clicks from four views to target.action, then
 * resolves colors and drawables from source's context once. The binding keeps the target and the
 * four clickable views so that unbind can clear them, and unbind may be called only once.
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

public class WordSentenceFragment_ViewBinding implements Unbinder {
  /**
   * The target whose fields are filled; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private WordSentenceFragment target;

  /**
   * The four clickable views are kept here so unbind can remove their listeners; layout_speaker
   * and btn_speed are not stored on the target at all.
   */
  private View btnCheckView;

  private View ivNoteView;

  private View layoutSpeakerView;

  private View btnSpeedView;

  /**
   * Uses the target itself as the view tree to search, so the target must be a View that contains
   * every required id.
   */
  public WordSentenceFragment_ViewBinding(WordSentenceFragment fragment) {
    this(fragment, fragment);
  }

  public WordSentenceFragment_ViewBinding(WordSentenceFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the description string in its message when the id is absent or the
    // view is not of the given class, so a layout missing any of these ids cannot be bound.
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", NestedScrollView.class);
    target.fl_answer = Utils.findRequiredViewAsType(source, R.id.fl_answer, "field 'fl_answer'", FlowLayout.class);
    target.fl_choose = Utils.findRequiredViewAsType(source, R.id.fl_choose, "field 'fl_choose'", FlowLayout.class);
    // One lookup serves both the field and the click handler; the same view is then cast, kept for
    // unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.btn_check, "field 'btn_check' and method 'action'");
    target.btn_check = Utils.castView(view, R.id.btn_check, "field 'btn_check'", CardView.class);
    btnCheckView = view;
    // The debouncing listener ignores clicks until the main thread has handled the previous one,
    // so a rapid double tap runs action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.layout_line = Utils.findRequiredViewAsType(source, R.id.layout_line, "field 'layout_line'", LinearLayout.class);
    target.iv_wave_left = Utils.findRequiredViewAsType(source, R.id.iv_wave_left, "field 'iv_wave_left'", ImageView.class);
    target.iv_wave_right = Utils.findRequiredViewAsType(source, R.id.iv_wave_right, "field 'iv_wave_right'", ImageView.class);
    target.btn_slow = Utils.findRequiredViewAsType(source, R.id.btn_slow, "field 'btn_slow'", TextView.class);
    target.btn_normal = Utils.findRequiredViewAsType(source, R.id.btn_normal, "field 'btn_normal'", TextView.class);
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
    // Bound only for its click; no field on the target receives this view.
    view = Utils.findRequiredView(source, R.id.layout_speaker, "method 'action'");
    layoutSpeakerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_speed, "method 'action'");
    btnSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    // Colors and drawables are resolved once from the source's context and copied onto the target;
    // the ten left and ten right wave frames are loaded as separate drawables.
    Context context = source.getContext();
    target.colorGray = ContextCompat.getColor(context, R.color.colorGray_4);
    target.colorGreen = ContextCompat.getColor(context, R.color.colorGreen);
    target.colorRed = ContextCompat.getColor(context, R.color.colorRed);
    target.bg_button_gray = ContextCompat.getDrawable(context, R.drawable.bg_button_gray);
    // This field receives the bg_green_30_light drawable.
    target.bg_button_green_4 = ContextCompat.getDrawable(context, R.drawable.bg_green_30_light);
    target.ic_wave_left_0 = ContextCompat.getDrawable(context, R.drawable.ic_wave_left_0);
    target.ic_wave_left_1 = ContextCompat.getDrawable(context, R.drawable.ic_wave_left_1);
    target.ic_wave_left_2 = ContextCompat.getDrawable(context, R.drawable.ic_wave_left_2);
    target.ic_wave_left_3 = ContextCompat.getDrawable(context, R.drawable.ic_wave_left_3);
    target.ic_wave_left_4 = ContextCompat.getDrawable(context, R.drawable.ic_wave_left_4);
    target.ic_wave_left_5 = ContextCompat.getDrawable(context, R.drawable.ic_wave_left_5);
    target.ic_wave_left_6 = ContextCompat.getDrawable(context, R.drawable.ic_wave_left_6);
    target.ic_wave_left_7 = ContextCompat.getDrawable(context, R.drawable.ic_wave_left_7);
    target.ic_wave_left_8 = ContextCompat.getDrawable(context, R.drawable.ic_wave_left_8);
    target.ic_wave_left_9 = ContextCompat.getDrawable(context, R.drawable.ic_wave_left_9);
    target.ic_wave_right_0 = ContextCompat.getDrawable(context, R.drawable.ic_wave_right_0);
    target.ic_wave_right_1 = ContextCompat.getDrawable(context, R.drawable.ic_wave_right_1);
    target.ic_wave_right_2 = ContextCompat.getDrawable(context, R.drawable.ic_wave_right_2);
    target.ic_wave_right_3 = ContextCompat.getDrawable(context, R.drawable.ic_wave_right_3);
    target.ic_wave_right_4 = ContextCompat.getDrawable(context, R.drawable.ic_wave_right_4);
    target.ic_wave_right_5 = ContextCompat.getDrawable(context, R.drawable.ic_wave_right_5);
    target.ic_wave_right_6 = ContextCompat.getDrawable(context, R.drawable.ic_wave_right_6);
    target.ic_wave_right_7 = ContextCompat.getDrawable(context, R.drawable.ic_wave_right_7);
    target.ic_wave_right_8 = ContextCompat.getDrawable(context, R.drawable.ic_wave_right_8);
    target.ic_wave_right_9 = ContextCompat.getDrawable(context, R.drawable.ic_wave_right_9);
  }

  @Override
  public void unbind() {
    WordSentenceFragment target = this.target;
    // A second call finds target already null and throws, because the first call clears it before
    // doing anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are cleared; the colors and drawables assigned in the constructor stay on
    // the target.
    target.scroll_view = null;
    target.fl_answer = null;
    target.fl_choose = null;
    target.btn_check = null;
    target.layout_line = null;
    target.iv_wave_left = null;
    target.iv_wave_right = null;
    target.btn_slow = null;
    target.btn_normal = null;
    target.txt_title = null;
    target.iv_note = null;

    // Each anonymous listener holds the target, so removing the listeners means these views no
    // longer reference it.
    btnCheckView.setOnClickListener(null);
    btnCheckView = null;
    ivNoteView.setOnClickListener(null);
    ivNoteView = null;
    layoutSpeakerView.setOnClickListener(null);
    layoutSpeakerView = null;
    btnSpeedView.setOnClickListener(null);
    btnSpeedView = null;
  }
}

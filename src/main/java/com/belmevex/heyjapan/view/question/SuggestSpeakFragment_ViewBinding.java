/*
 * Connects SuggestSpeakFragment to its inflated layout: tv_mean, fl_answer and fl_choose are
 * looked up under source, btn_check and btn_micro get click listeners that forward to
 * target.action, and the two white background drawables are loaded. Neither clickable view has a
 * target field, so each is kept only in its own private View field, which unbind uses to remove
 * the listener.
 */
package com.belmevex.heyjapan.view.question;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.FlowLayout;

public class SuggestSpeakFragment_ViewBinding implements Unbinder {
  private SuggestSpeakFragment target;

  private View view7f0a00d8;

  private View view7f0a00f8;

  public SuggestSpeakFragment_ViewBinding(SuggestSpeakFragment target) {
    this(target, target);
  }

  public SuggestSpeakFragment_ViewBinding(SuggestSpeakFragment target, View source) {
    this.target = target;

    View view;
    target.tv_mean = Utils.findRequiredViewAsType(source, R.id.tv_mean, "field 'tv_mean'", TextView.class);
    target.fl_answer = Utils.findRequiredViewAsType(source, R.id.fl_answer, "field 'fl_answer'", FlowLayout.class);
    target.fl_choose = Utils.findRequiredViewAsType(source, R.id.fl_choose, "field 'fl_choose'", FlowLayout.class);
    // The message names only method 'action' because btn_check fills no field; findRequiredView
    // still throws if the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_check, "method 'action'");
    view7f0a00d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_micro, "method 'action'");
    view7f0a00f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    Context context = source.getContext();
    target.bg_button_white_5_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_light);
    target.bg_button_white_5_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_night);
  }

  @Override
  public void unbind() {
    SuggestSpeakFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only views and listeners are released; the two drawable fields stay set in the target.
    target.tv_mean = null;
    target.fl_answer = null;
    target.fl_choose = null;

    view7f0a00d8.setOnClickListener(null);
    view7f0a00d8 = null;
    view7f0a00f8.setOnClickListener(null);
    view7f0a00f8 = null;
  }
}

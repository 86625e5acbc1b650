/*
 * Binds a QuestionReadAnswerFragment to its layout. The constructor finds each required view by id
 * and writes it into the fragment's fields. It gives seven views (btn_check, tv_touch_stop,
 * kv_record, iv_hear, btn_ignore, btn_micro and card_speak) debounced click listeners that all
 * call the fragment's action(View). Next it reads colors, drawables and two strings from the
 * source view's Context into the fragment. The seven clicked views are held in private fields so
 * that unbind(), which may run only once, can null the fragment's view fields and remove every
 * listener.
 */
package com.belmevex.heyjapan.view.question;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.FlowLayout;
import com.github.ybq.android.spinkit.SpinKitView;

public class QuestionReadAnswerFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(). Null means the binding is already released.
   */
  private QuestionReadAnswerFragment target;

  /**
   * Holds btn_check only so unbind can remove its listener. The fields below do the same for
   * tv_touch_stop, kv_record, iv_hear, btn_ignore and btn_micro, in that order.
   */
  private View view7f0a00d8;

  private View view7f0a0882;

  private View view7f0a0414;

  private View view7f0a03a0;

  private View view7f0a00ef;

  private View view7f0a00f8;

  /**
   * Holds card_speak, the one clicked view that has no field on the fragment.
   */
  private View view7f0a019d;

  public QuestionReadAnswerFragment_ViewBinding(QuestionReadAnswerFragment fragment) {
    this(fragment, fragment);
  }

  /**
   * Lookups throw IllegalStateException when an id is missing or the view type does not match. The
   * source layout must therefore carry all fourteen field ids plus card_speak.
   */
  public QuestionReadAnswerFragment_ViewBinding(final QuestionReadAnswerFragment target,
      View source) {
    this.target = target;

    View view;
    target.fl_answer = Utils.findRequiredViewAsType(source, R.id.fl_answer, "field 'fl_answer'", FlowLayout.class);
    target.card_queston = Utils.findRequiredViewAsType(source, R.id.card_queston, "field 'card_queston'", CardView.class);
    // A view that is both a field and a click target is found untyped, cast for the field, then
    // kept raw for unbind. The same three steps repeat for each such view below.
    view = Utils.findRequiredView(source, R.id.btn_check, "field 'btn_check' and method 'action'");
    target.btn_check = Utils.castView(view, R.id.btn_check, "field 'btn_check'", CardView.class);
    view7f0a00d8 = view;
    // Every listener forwards to the same action(View), so the fragment must branch on the clicked
    // view. DebouncingOnClickListener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.tv_answer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tv_answer'", TextView.class);
    target.fl_question = Utils.findRequiredViewAsType(source, R.id.fl_question, "field 'fl_question'", FlowLayout.class);
    target.fl_choose = Utils.findRequiredViewAsType(source, R.id.fl_choose, "field 'fl_choose'", FlowLayout.class);
    target.layout_line = Utils.findRequiredViewAsType(source, R.id.layout_line, "field 'layout_line'", LinearLayout.class);
    target.img_speak = Utils.findRequiredViewAsType(source, R.id.img_speak, "field 'img_speak'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_touch_stop, "field 'tv_touch_stop' and method 'action'");
    target.tv_touch_stop = Utils.castView(view, R.id.tv_touch_stop, "field 'tv_touch_stop'", TextView.class);
    view7f0a0882 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.kv_record, "field 'kv_record' and method 'action'");
    // kv_record is cast to the spinkit library's SpinKitView, yet it receives clicks like the
    // buttons.
    target.kv_record = Utils.castView(view, R.id.kv_record, "field 'kv_record'", SpinKitView.class);
    view7f0a0414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hear, "field 'iv_hear' and method 'action'");
    target.iv_hear = Utils.castView(view, R.id.iv_hear, "field 'iv_hear'", ImageView.class);
    view7f0a03a0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ignore, "field 'btn_ignore' and method 'action'");
    target.btn_ignore = Utils.castView(view, R.id.btn_ignore, "field 'btn_ignore'", TextView.class);
    view7f0a00ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_micro, "field 'btn_micro' and method 'action'");
    target.btn_micro = Utils.castView(view, R.id.btn_micro, "field 'btn_micro'", ImageView.class);
    view7f0a00f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
    // card_speak is bound only for clicks, so no fragment field is set.
    view = Utils.findRequiredView(source, R.id.card_speak, "method 'action'");
    view7f0a019d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    // Colors, drawables and strings are read once from the source Context, so they hold the values
    // of the configuration active at binding.
    Context context = source.getContext();
    Resources res = context.getResources();
    // Several fields take resources with other names, such as colorRed from colorRed_3, colorGray
    // from colorGray_4 and bg_button_green_2 from bg_circle_green_20_light. When changing them, go
    // by the R reference, not the field name.
    target.colorRed = ContextCompat.getColor(context, R.color.colorRed_3);
    target.colorGreen = ContextCompat.getColor(context, R.color.colorGreen);
    target.colorTextBlack = ContextCompat.getColor(context, R.color.colorTextBlack);
    target.colorGray = ContextCompat.getColor(context, R.color.colorGray_4);
    target.bg_button_white_5_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_light);
    target.bg_button_white_5_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_night);
    target.bg_button_green_4 = ContextCompat.getDrawable(context, R.drawable.bg_green_30_light);
    target.bg_button_green_13_night = ContextCompat.getDrawable(context, R.drawable.bg_button_green_13_night);
    target.bg_button_green_13_light = ContextCompat.getDrawable(context, R.drawable.bg_button_green_13_light);
    target.bg_button_red_6_light = ContextCompat.getDrawable(context, R.drawable.bg_button_red_6_light);
    target.bg_button_red_6_night = ContextCompat.getDrawable(context, R.drawable.bg_button_red_6_night);
    target.ic_speaker_3_green = ContextCompat.getDrawable(context, R.drawable.ic_speaker_3_green);
    target.ic_speaker_2_green = ContextCompat.getDrawable(context, R.drawable.ic_speaker_2_green);
    target.ic_speaker_green = ContextCompat.getDrawable(context, R.drawable.ic_speaker_green);
    target.bg_button_green_2 = ContextCompat.getDrawable(context, R.drawable.bg_circle_green_20_light);
    target.bg_button_gray_2 = ContextCompat.getDrawable(context, R.drawable.bg_button_gray_2);
    // res serves only these two string lookups.
    target.test_need_internet = res.getString(R.string.test_need_internet);
    target.process_result = res.getString(R.string.process_result);
  }

  @Override
  public void unbind() {
    // Clearing this.target first makes a repeated unbind() throw IllegalStateException rather than
    // run twice.
    QuestionReadAnswerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are nulled. Colors, drawables and strings stay on the fragment.
    target.fl_answer = null;
    target.card_queston = null;
    target.btn_check = null;
    target.tv_answer = null;
    target.fl_question = null;
    target.fl_choose = null;
    target.layout_line = null;
    target.img_speak = null;
    target.tv_touch_stop = null;
    target.kv_record = null;
    target.iv_hear = null;
    target.btn_ignore = null;
    target.btn_micro = null;
    target.tv_result = null;

    // Each stored view has its listener removed, because the anonymous listener captures the
    // fragment. The reference is then released.
    view7f0a00d8.setOnClickListener(null);
    view7f0a00d8 = null;
    view7f0a0882.setOnClickListener(null);
    view7f0a0882 = null;
    view7f0a0414.setOnClickListener(null);
    view7f0a0414 = null;
    view7f0a03a0.setOnClickListener(null);
    view7f0a03a0 = null;
    view7f0a00ef.setOnClickListener(null);
    view7f0a00ef = null;
    view7f0a00f8.setOnClickListener(null);
    view7f0a00f8 = null;
    view7f0a019d.setOnClickListener(null);
    view7f0a019d = null;
  }
}

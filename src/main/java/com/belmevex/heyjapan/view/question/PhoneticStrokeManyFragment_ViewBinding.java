/*
 * Binds a PhoneticStrokeManyFragment to its layout. The constructor fills the fragment's view
 * fields. It gives eight views a debounced listener: the speaker, check, ignore, show, handwrite,
 * question area, erase and show-introduce views. Each listener passes the clicked view to the
 * fragment's action method. The constructor then loads twelve drawables and two strings from the
 * source view's resources. unbind is allowed once; it nulls the view fields and removes every
 * listener set here.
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

public class PhoneticStrokeManyFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here makes a second unbind throw.
   */
  private PhoneticStrokeManyFragment target;

  /**
   * Kept so unbind can clear each listener; the question area, erase and show-introduce views have
   * no fragment field at all, so these references are the only ones.
   */
  private View btnSpeakerView;

  private View btnCheckView;

  private View btnIgnoreView;

  private View btnShowView;

  private View btnHandwriteView;

  private View layoutQuestonView;

  private View btnEarseView;

  private View btnShowIntroduceView;

  public PhoneticStrokeManyFragment_ViewBinding(PhoneticStrokeManyFragment target) {
    // Uses the target as the root of the lookup.
    this(target, target);
  }

  public PhoneticStrokeManyFragment_ViewBinding(final PhoneticStrokeManyFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing from the tree or the view has a different class.
    target.fl_question = Utils.findRequiredViewAsType(source, R.id.fl_question, "field 'fl_question'", FlowLayout.class);
    target.card_question = Utils.findRequiredViewAsType(source, R.id.card_question, "field 'card_question'", CardView.class);
    target.layout_write = Utils.findRequiredViewAsType(source, R.id.layout_write, "field 'layout_write'", LinearLayout.class);
    // layout_word is filled from the container_results id, not from an id of the same name.
    target.layout_word = Utils.findRequiredViewAsType(source, R.id.container_results, "field 'layout_word'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_speaker, "field 'btn_speaker' and method 'action'");
    target.btn_speaker = Utils.castView(view, R.id.btn_speaker, "field 'btn_speaker'", ImageView.class);
    btnSpeakerView = view;
    // Every listener forwards to action, so action has to branch on the clicked view p0.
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
    view = Utils.findRequiredView(source, R.id.btn_ignore, "field 'btn_ignore' and method 'action'");
    target.btn_ignore = Utils.castView(view, R.id.btn_ignore, "field 'btn_ignore'", TextView.class);
    btnIgnoreView = view;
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
    // The field is btnHandwrite while the id is btn_handwrite; the error text uses the field name.
    view = Utils.findRequiredView(source, R.id.btn_handwrite, "field 'btnHandwrite' and method 'action'");
    target.btnHandwrite = Utils.castView(view, R.id.btn_handwrite, "field 'btnHandwrite'", ImageView.class);
    btnHandwriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_queston, "method 'action'");
    layoutQuestonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    // btn_earse is bound only for clicks; no fragment field receives it in this binding, unlike
    // the stroke-alphabet binding, which stores it.
    view = Utils.findRequiredView(source, R.id.btn_earse, "method 'action'");
    btnEarseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    // btn_show_introduce is also click-only, and its listener is removed in unbind like the
    // others.
    view = Utils.findRequiredView(source, R.id.btn_show_introduce, "method 'action'");
    btnShowIntroduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });

    // Resources are read only after every view lookup has succeeded.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.ic_eye_open = ContextCompat.getDrawable(context, R.drawable.ic_eye_open);
    target.ic_eye_close = ContextCompat.getDrawable(context, R.drawable.ic_eye_close);
    target.ic_handwrite = ContextCompat.getDrawable(context, R.drawable.ic_handwrite);
    target.ic_handwrite_close = ContextCompat.getDrawable(context, R.drawable.ic_handwrite_close);
    target.bg_button_white_5_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_light);
    target.bg_button_white_5_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_night);
    target.bg_button_green_4 = ContextCompat.getDrawable(context, R.drawable.bg_green_30_light);
    target.ic_speaker = ContextCompat.getDrawable(context, R.drawable.ic_speaker);
    target.ic_speaker_2 = ContextCompat.getDrawable(context, R.drawable.ic_speaker_2);
    target.ic_speaker_3 = ContextCompat.getDrawable(context, R.drawable.ic_speaker_3);
    target.bg_button_white_2_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_2_light);
    target.bg_button_white_2_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_2_night);
    target.db_name = res.getString(R.string.db_name);
    // language_code and db_name are read once at bind time and are not reset by unbind.
    target.language_code = res.getString(R.string.language_code);
  }

  @Override
  public void unbind() {
    PhoneticStrokeManyFragment target = this.target;
    // Throws on a repeat call, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are nulled; the drawables and strings remain on the fragment.
    target.fl_question = null;
    target.card_question = null;
    target.layout_write = null;
    target.layout_word = null;
    target.btn_speaker = null;
    target.btn_check = null;
    target.btn_ignore = null;
    target.btn_show = null;
    target.txt_mean_question = null;
    target.txt_hanviet_question = null;
    target.btnHandwrite = null;

    // Removing listeners releases the anonymous classes that capture the fragment, so clicks can
    // no longer reach action.
    btnSpeakerView.setOnClickListener(null);
    btnSpeakerView = null;
    btnCheckView.setOnClickListener(null);
    btnCheckView = null;
    btnIgnoreView.setOnClickListener(null);
    btnIgnoreView = null;
    btnShowView.setOnClickListener(null);
    btnShowView = null;
    btnHandwriteView.setOnClickListener(null);
    btnHandwriteView = null;
    layoutQuestonView.setOnClickListener(null);
    layoutQuestonView = null;
    btnEarseView.setOnClickListener(null);
    btnEarseView = null;
    btnShowIntroduceView.setOnClickListener(null);
    btnShowIntroduceView = null;
  }
}

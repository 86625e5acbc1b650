/*
 * Binds a question-settings fragment to its layout. The constructor finds each required view under
 * the given root by id, casts it, and stores it in the fragment's field. It attaches a debounced
 * click listener to the save card that forwards to the fragment's action method, and loads
 * drawables and a string from the root's context. unbind reverses the view wiring once; a second
 * call throws.
 */
package com.belmevex.heyjapan.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import com.warkiz.widget.IndicatorSeekBar;

public class BsSettingQuestionFragment_ViewBinding implements Unbinder {
  private BsSettingQuestionFragment target;

  /**
   * Kept only so unbind can detach the save card's listener after the fragment's own btn_save
   * field has been cleared.
   */
  private View btnSaveView;

  /**
   * Every lookup here is required, so a layout missing any of these ids fails at bind time with an
   * exception whose message names the field.
   */
  public BsSettingQuestionFragment_ViewBinding(final BsSettingQuestionFragment target, View source) {
    this.target = target;

    target.nested_scrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollView, "field 'nested_scrollView'", NestedScrollView.class);
    View view;
    // The same view serves as the btn_save field and as the click source, so it is fetched once,
    // then cast separately.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'action'");
    target.btn_save = Utils.castView(view, R.id.btn_save, "field 'btn_save'", CardView.class);
    btnSaveView = view;
    // The debouncing listener drops clicks that arrive in quick succession before calling
    // target.action, so a double tap on save runs action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.sc_sound = Utils.findRequiredViewAsType(source, R.id.sc_sound, "field 'sc_sound'", SwitchCompat.class);
    target.indicator_size_text = Utils.findRequiredViewAsType(source, R.id.indicator_size_text, "field 'indicator_size_text'", IndicatorSeekBar.class);
    target.sc_japanese = Utils.findRequiredViewAsType(source, R.id.sc_japanese, "field 'sc_japanese'", SwitchCompat.class);
    target.sc_hiragana = Utils.findRequiredViewAsType(source, R.id.sc_hiragana, "field 'sc_hiragana'", SwitchCompat.class);
    target.sc_romaji = Utils.findRequiredViewAsType(source, R.id.sc_romaji, "field 'sc_romaji'", SwitchCompat.class);
    target.layout_mean = Utils.findRequiredViewAsType(source, R.id.layout_mean, "field 'layout_mean'", RelativeLayout.class);
    target.sc_mean = Utils.findRequiredViewAsType(source, R.id.sc_mean, "field 'sc_mean'", SwitchCompat.class);
    target.sc_title_question = Utils.findRequiredViewAsType(source, R.id.sc_title_question, "field 'sc_title_question'", SwitchCompat.class);
    target.layout_title_question = Utils.findRequiredViewAsType(source, R.id.layout_title_question, "field 'layout_title_question'", RelativeLayout.class);
    target.layout_sound = Utils.findRequiredViewAsType(source, R.id.layout_sound, "field 'layout_sound'", RelativeLayout.class);
    target.txt_cochu = Utils.findRequiredViewAsType(source, R.id.txt_cochu, "field 'txt_cochu'", TextView.class);
    // Drawables and the string come from the root view's context, so the fragment receives them as
    // resolved for that view's theme and configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.bg_button_green_4 = ContextCompat.getDrawable(context, R.drawable.bg_button_green_4);
    target.button_effect = ContextCompat.getDrawable(context, R.drawable.button_effect);
    target.bg_button_white_5_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_light);
    target.bg_button_white_5_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_night);
    target.default_size = res.getString(R.string.default_size);
  }

  @Override
  public void unbind() {
    // Reading target into a local and nulling the field first makes unbind single-use: the second
    // call sees null and throws instead of touching a released fragment.
    BsSettingQuestionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nested_scrollView = null;
    target.btn_save = null;
    target.sc_sound = null;
    target.indicator_size_text = null;
    target.sc_japanese = null;
    target.sc_hiragana = null;
    target.sc_romaji = null;
    target.layout_mean = null;
    target.sc_mean = null;
    target.sc_title_question = null;
    target.layout_title_question = null;
    target.layout_sound = null;
    target.txt_cochu = null;

    // The drawable and string fields are left in place; only views and the click listener are
    // released here.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}

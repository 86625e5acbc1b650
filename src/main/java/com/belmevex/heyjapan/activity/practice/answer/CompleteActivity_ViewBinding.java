/*
 * Binds the practice completion activity's fields to views in its layout, forwards three clicks to
 * the activity, and loads colors, drawables and strings into it. The constructor resolves each
 * required view by id, including a CircularProgressBar that must match that class exactly or the
 * lookup throws. Clickable views get a debouncing listener that calls target.action and are also
 * kept privately. unbind may run once: it nulls the view fields and then detaches those three
 * listeners, leaving the color, drawable and string fields set.
 */
package com.belmevex.heyjapan.activity.practice.answer;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.CircularProgressBar;

public class CompleteActivity_ViewBinding implements Unbinder {
  private CompleteActivity target;

  /**
   * Held only so unbind can remove this view's click listener; btnNextView and cardHistoryView
   * work the same way.
   */
  private View btnErrorView;

  private View btnNextView;

  private View cardHistoryView;

  /**
   * Looks up views across the whole window via the decor view, so it requires setContentView to
   * have already run.
   */
  public CompleteActivity_ViewBinding(CompleteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CompleteActivity_ViewBinding(final CompleteActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type makes the required lookup throw, with the quoted field name
    // in the message.
    target.layout_parent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'layout_parent'", CoordinatorLayout.class);
    target.tv_desc_result = Utils.findRequiredViewAsType(source, R.id.tv_desc_result, "field 'tv_desc_result'", TextView.class);
    target.pb_result = Utils.findRequiredViewAsType(source, R.id.pb_result, "field 'pb_result'", CircularProgressBar.class);
    target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
    target.card_next = Utils.findRequiredViewAsType(source, R.id.card_next, "field 'card_next'", CardView.class);
    target.pb_loading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pb_loading'", ProgressBar.class);
    // btn_error is fetched once, cast into the field, and remembered privately so its listener can
    // be cleared later.
    view = Utils.findRequiredView(source, R.id.btn_error, "field 'btn_error' and method 'action'");
    target.btn_error = Utils.castView(view, R.id.btn_error, "field 'btn_error'", CardView.class);
    btnErrorView = view;
    // Debouncing ignores a second click delivered before the first is handled, preventing
    // duplicate actions from a fast double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // btn_error, btn_next and card_history all route to action(View), which must branch on the
        // clicked view.
        target.action(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'action'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", LinearLayout.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.containerAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'containerAdView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.card_history, "field 'card_history' and method 'action'");
    target.card_history = Utils.castView(view, R.id.card_history, "field 'card_history'", CardView.class);
    cardHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.tv_exp = Utils.findRequiredViewAsType(source, R.id.tv_exp, "field 'tv_exp'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_number_complete = Utils.findRequiredViewAsType(source, R.id.tv_number_complete, "field 'tv_number_complete'", TextView.class);
    target.tv_number_word = Utils.findRequiredViewAsType(source, R.id.tv_number_word, "field 'tv_number_word'", TextView.class);
    target.tv_number_sentence = Utils.findRequiredViewAsType(source, R.id.tv_number_sentence, "field 'tv_number_sentence'", TextView.class);
    target.tv_number_mission = Utils.findRequiredViewAsType(source, R.id.tv_number_mission, "field 'tv_number_mission'", TextView.class);
    target.card_mission = Utils.findRequiredViewAsType(source, R.id.card_mission, "field 'card_mission'", CardView.class);
    target.card_word = Utils.findRequiredViewAsType(source, R.id.card_word, "field 'card_word'", CardView.class);
    target.card_sentence = Utils.findRequiredViewAsType(source, R.id.card_sentence, "field 'card_sentence'", CardView.class);
    target.card_complete = Utils.findRequiredViewAsType(source, R.id.card_complete, "field 'card_complete'", CardView.class);
    target.card_time = Utils.findRequiredViewAsType(source, R.id.card_time, "field 'card_time'", CardView.class);
    target.card_exp = Utils.findRequiredViewAsType(source, R.id.card_exp, "field 'card_exp'", CardView.class);
    target.relative_content = Utils.findRequiredViewAsType(source, R.id.relative_content, "field 'relative_content'", RelativeLayout.class);
    // Values are resolved from the root view's context, so they reflect its current configuration
    // and theme.
    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat.getColor returns a resolved ARGB int, applying the theme where the API level
    // supports it.
    target.colorRed = ContextCompat.getColor(context, R.color.colorRed_2);
    target.colorGreen = ContextCompat.getColor(context, R.color.colorGreen_2);
    target.colorYellow = ContextCompat.getColor(context, R.color.colorYellow);
    target.bg_button_green_4_2 = ContextCompat.getDrawable(context, R.drawable.bg_green_30_light);
    target.bg_button_yellow_4 = ContextCompat.getDrawable(context, R.drawable.bg_button_yellow_4);
    target.pass_lesson = res.getString(R.string.pass_lesson);
    // language_id and language_code are both read from R.string.language_code, so they always hold
    // the same text.
    target.language_id = res.getString(R.string.language_code);
    target.id_bang_chu_cai = res.getString(R.string.id_bang_chu_cai);
    target.db_name = res.getString(R.string.db_name);
    target.language_code = res.getString(R.string.language_code);
  }

  @Override
  public void unbind() {
    CompleteActivity target = this.target;
    // Clearing this.target before anything else makes a repeated unbind throw at this check rather
    // than touch already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_parent = null;
    target.tv_desc_result = null;
    target.pb_result = null;
    target.tv_result = null;
    target.card_next = null;
    target.pb_loading = null;
    target.btn_error = null;
    target.btn_next = null;
    target.containerAdView = null;
    target.card_history = null;
    target.tv_exp = null;
    target.tv_time = null;
    target.tv_number_complete = null;
    target.tv_number_word = null;
    target.tv_number_sentence = null;
    target.tv_number_mission = null;
    target.card_mission = null;
    target.card_word = null;
    target.card_sentence = null;
    target.card_complete = null;
    target.card_time = null;
    target.card_exp = null;
    target.relative_content = null;

    // These references are fields of the binding, so they remain usable after the activity's own
    // fields have been set to null.
    btnErrorView.setOnClickListener(null);
    btnErrorView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    cardHistoryView.setOnClickListener(null);
    cardHistoryView = null;
  }
}

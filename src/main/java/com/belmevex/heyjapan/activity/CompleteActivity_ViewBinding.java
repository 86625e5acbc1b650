/*
 * Connects a CompleteActivity to its layout. The constructor stores 21 required views in the
 * activity. Four of them (btn_next, btn_submit, bg_earn and card_tom_tat_bai_hoc) get debouncing
 * click listeners that all forward the clicked view to the activity's single action method. It
 * then resolves colors, drawables and strings from the source view's context into the activity's
 * fields. unbind nulls the view fields and removes the four listeners through the references this
 * class keeps for that purpose.
 */
package com.belmevex.heyjapan.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
   * These four references exist only so unbind can remove the click listeners. The activity's own
   * fields for these views are nulled first, so they cannot be used for that.
   */
  private View btnNextView;
  private View btnSubmitView;
  private View bgEarnView;
  private View cardTomTatBaiHocView;

  public CompleteActivity_ViewBinding(CompleteActivity target) {
    // The decor view is the search root here, so this constructor must run after setContentView;
    // otherwise the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public CompleteActivity_ViewBinding(final CompleteActivity target, View source) {
    this.target = target;

    View view;
    target.layout_parent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'layout_parent'", CoordinatorLayout.class);
    target.tv_desc_result = Utils.findRequiredViewAsType(source, R.id.tv_desc_result, "field 'tv_desc_result'", TextView.class);
    target.tv_exp_basic = Utils.findRequiredViewAsType(source, R.id.tv_exp_basic, "field 'tv_exp_basic'", TextView.class);
    target.tv_exp_bonus = Utils.findRequiredViewAsType(source, R.id.tv_exp_bonus, "field 'tv_exp_bonus'", TextView.class);
    target.pb_result = Utils.findRequiredViewAsType(source, R.id.pb_result, "field 'pb_result'", CircularProgressBar.class);
    target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
    target.card_next = Utils.findRequiredViewAsType(source, R.id.card_next, "field 'card_next'", CardView.class);
    target.layout_exp = Utils.findRequiredViewAsType(source, R.id.layout_exp, "field 'layout_exp'", LinearLayout.class);
    target.layout_bonus = Utils.findRequiredViewAsType(source, R.id.layout_bonus, "field 'layout_bonus'", LinearLayout.class);
    // The view is looked up first as a plain View and only then cast. The same object both fills
    // the field and receives the listener, and the description names both the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'action'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", LinearLayout.class);
    btnNextView = view;
    // DebouncingOnClickListener ignores further clicks until a reset posted to the main thread
    // runs, so a rapid double tap reaches action only once. Because all four listeners call the
    // same action(v), the activity must tell the buttons apart by the view it is handed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    target.layout_earn_achievement = Utils.findRequiredViewAsType(source, R.id.layout_earn_achievement, "field 'layout_earn_achievement'", CardView.class);
    target.iv_background_achieve = Utils.findRequiredViewAsType(source, R.id.iv_background_achieve, "field 'iv_background_achieve'", ImageView.class);
    target.iv_achievement = Utils.findRequiredViewAsType(source, R.id.iv_achievement, "field 'iv_achievement'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'action'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", CardView.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bg_earn, "field 'bg_earn' and method 'action'");
    // bg_earn is kept as a plain View with no cast, so any view type with this id is accepted.
    target.bg_earn = view;
    bgEarnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.containerAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'containerAdView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.card_tom_tat_bai_hoc, "field 'card_tom_tat_bai_hoc' and method 'action'");
    target.card_tom_tat_bai_hoc = Utils.castView(view, R.id.card_tom_tat_bai_hoc, "field 'card_tom_tat_bai_hoc'", CardView.class);
    cardTomTatBaiHocView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    target.relative_content = Utils.findRequiredViewAsType(source, R.id.relative_content, "field 'relative_content'", RelativeLayout.class);

    // Colors and drawables are resolved through ContextCompat with the source view's context, so
    // they follow that context's theme and configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.colorRed = ContextCompat.getColor(context, R.color.colorRed_2);
    target.colorGreen = ContextCompat.getColor(context, R.color.colorGreen_2);
    target.colorYellow = ContextCompat.getColor(context, R.color.colorYellow);
    target.bg_button_red_2 = ContextCompat.getDrawable(context, R.drawable.bg_button_red_2);
    target.bg_button_green_4 = ContextCompat.getDrawable(context, R.drawable.bg_button_green_4);
    // This field is filled by a separate call on the same drawable resource as bg_button_green_4.
    target.bg_button_green_4_2 = ContextCompat.getDrawable(context, R.drawable.bg_button_green_4);
    target.bg_button_white_1_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_1_light);
    target.bg_button_white_1_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_1_night);
    target.ic_character_pass = ContextCompat.getDrawable(context, R.drawable.ic_character_pass);
    target.bg_button_yellow_4 = ContextCompat.getDrawable(context, R.drawable.bg_button_yellow_4);
    target.bg_button_green_1 = ContextCompat.getDrawable(context, R.drawable.bg_button_green_1);
    target.bg_achievement = ContextCompat.getDrawable(context, R.drawable.bg_achievement);
    target.bg_achievement_2 = ContextCompat.getDrawable(context, R.drawable.bg_achievement_2);
    target.bg_achievement_3 = ContextCompat.getDrawable(context, R.drawable.bg_achievement_3);
    target.bg_achievement_4 = ContextCompat.getDrawable(context, R.drawable.bg_achievement_4);
    target.bg_achievement_5 = ContextCompat.getDrawable(context, R.drawable.bg_achievement_5);
    target.bg_achievement_6 = ContextCompat.getDrawable(context, R.drawable.bg_achievement_6);
    target.bg_achievement_7 = ContextCompat.getDrawable(context, R.drawable.bg_achievement_7);
    target.bg_achievement_8 = ContextCompat.getDrawable(context, R.drawable.bg_achievement_8);
    target.bg_achievement_9 = ContextCompat.getDrawable(context, R.drawable.bg_achievement_9);
    target.bg_achievement_10 = ContextCompat.getDrawable(context, R.drawable.bg_achievement_10);
    target.pass_lesson = res.getString(R.string.pass_lesson);
    target.id_bang_chu_cai = res.getString(R.string.id_bang_chu_cai);
    target.reward_achievement = res.getString(R.string.reward_achievement);
    target.achievement_first = res.getString(R.string.achievement_first);
    target.language = res.getString(R.string.language);
    target.language_code = res.getString(R.string.language_code);
    target.base64EncodedPublicKey = res.getString(R.string.base64EncodedPublicKey);
  }

  @Override
  public void unbind() {
    // Reading the target into a local and clearing the field before any other work means a second
    // unbind throws here. It never reaches the listener references, which would already be null by
    // then.
    CompleteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_parent = null;
    target.tv_desc_result = null;
    target.tv_exp_basic = null;
    target.tv_exp_bonus = null;
    target.pb_result = null;
    target.tv_result = null;
    target.card_next = null;
    target.layout_exp = null;
    target.layout_bonus = null;
    target.btn_next = null;
    target.layout_earn_achievement = null;
    target.iv_background_achieve = null;
    target.iv_achievement = null;
    target.tv_title = null;
    target.tv_desc = null;
    target.btn_submit = null;
    target.bg_earn = null;
    target.view1 = null;
    target.containerAdView = null;
    target.card_tom_tat_bai_hoc = null;
    target.relative_content = null;

    // Listeners are removed from the stored views so that the views no longer hold callbacks into
    // the activity once the bindings are cleared.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    bgEarnView.setOnClickListener(null);
    bgEarnView = null;
    cardTomTatBaiHocView.setOnClickListener(null);
    cardTomTatBaiHocView = null;
  }
}

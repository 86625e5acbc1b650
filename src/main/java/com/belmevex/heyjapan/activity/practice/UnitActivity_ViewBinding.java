/*
 * Binds the unit screen's activity to its layout. Each required view is found inside a root view,
 * checked against its expected class and stored in an activity field, and five of these views
 * forward clicks to the activity's action(View) method. Colors, drawables and strings are then
 * read from resources into more activity fields. unbind() clears the view fields and detaches the
 * five listeners, and after that the binding cannot be used again.
 */
package com.belmevex.heyjapan.activity.practice;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import com.google.android.material.appbar.AppBarLayout;

import info.hoang8f.android.segmented.SegmentedGroup;

public class UnitActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind() sets it to null and uses that null to reject a second call.
   */
  private UnitActivity target;

  /**
   * The five View fields below keep the clickable views so unbind() can detach their listeners.
   */
  private View view7f0a00cd;

  private View view7f0a00cb;

  private View view7f0a0487;

  private View view7f0a015c;

  private View view7f0a07c4;

  public UnitActivity_ViewBinding(UnitActivity target) {
    // Uses the window's decor view as the search root, so it must run after the content view is
    // set, or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Views are bound in the order below. A missing view or a class mismatch throws
   * IllegalStateException with the quoted field name, leaving any later fields unset.
   */
  public UnitActivity_ViewBinding(final UnitActivity target, View source) {
    this.target = target;

    View view;
    target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
    target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", Toolbar.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'action'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", ImageView.class);
    view7f0a00cd = view;
    // All five listeners ignore repeat taps until the main thread resets them, and all of them
    // call action, which gets the clicked view as its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.tv_title_lesson = Utils.findRequiredViewAsType(source, R.id.tv_title_lesson, "field 'tv_title_lesson'", TextView.class);
    target.layout_content = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layout_content'", NestedScrollView.class);
    target.line_content = Utils.findRequiredViewAsType(source, R.id.line_content, "field 'line_content'", LinearLayout.class);
    // Here iv_background is bound as an ImageView and gets no click listener.
    target.iv_background = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'iv_background'", ImageView.class);
    target.rv_unit = Utils.findRequiredViewAsType(source, R.id.rv_unit, "field 'rv_unit'", RecyclerView.class);
    target.segment_charact = Utils.findRequiredViewAsType(source, R.id.segment_charact, "field 'segment_charact'", SegmentedGroup.class);
    // btn_hira and btn_kata are bound as RadioButtons inside segment_charact, but no listener is
    // attached to them here.
    target.btn_hira = Utils.findRequiredViewAsType(source, R.id.btn_hira, "field 'btn_hira'", RadioButton.class);
    target.btn_kata = Utils.findRequiredViewAsType(source, R.id.btn_kata, "field 'btn_kata'", RadioButton.class);
    target.card_loading = Utils.findRequiredViewAsType(source, R.id.card_loading, "field 'card_loading'", CardView.class);
    target.tv_loading_percent = Utils.findRequiredViewAsType(source, R.id.tv_loading_percent, "field 'tv_loading_percent'", TextView.class);
    target.place_holder = Utils.findRequiredViewAsType(source, R.id.place_holder, "field 'place_holder'", RelativeLayout.class);
    target.iv_place_holder = Utils.findRequiredViewAsType(source, R.id.iv_place_holder, "field 'iv_place_holder'", ImageView.class);
    target.tv_place_holder = Utils.findRequiredViewAsType(source, R.id.tv_place_holder, "field 'tv_place_holder'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_again, "field 'btn_again' and method 'action'");
    target.btn_again = Utils.castView(view, R.id.btn_again, "field 'btn_again'", CardView.class);
    view7f0a00cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.img_clock = Utils.findRequiredViewAsType(source, R.id.img_clock, "field 'img_clock'", ImageView.class);
    // The layout must use a LinearLayout for line_clock, or castView throws; this view both fills
    // a field and forwards clicks.
    view = Utils.findRequiredView(source, R.id.line_clock, "field 'line_clock' and method 'action'");
    target.line_clock = Utils.castView(view, R.id.line_clock, "field 'line_clock'", LinearLayout.class);
    view7f0a0487 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.layout_tips = Utils.findRequiredViewAsType(source, R.id.layout_tips, "field 'layout_tips'", LinearLayout.class);
    target.txt_tips = Utils.findRequiredViewAsType(source, R.id.txt_tips, "field 'txt_tips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.card_bcc, "field 'card_bcc' and method 'action'");
    target.card_bcc = Utils.castView(view, R.id.card_bcc, "field 'card_bcc'", CardView.class);
    view7f0a015c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    // tv_master_alphabet is a TextView that also forwards clicks to action.
    view = Utils.findRequiredView(source, R.id.tv_master_alphabet, "field 'tv_master_alphabet' and method 'action'");
    target.tv_master_alphabet = Utils.castView(view, R.id.tv_master_alphabet, "field 'tv_master_alphabet'", TextView.class);
    view7f0a07c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    // The field name and the layout id differ here: containerAdView is filled from R.id.adView, so
    // renaming either one needs the other updated to match.
    target.containerAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'containerAdView'", LinearLayout.class);
    // Resources are read once, from the root view's context and theme at bind time.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.colorGreen = ContextCompat.getColor(context, R.color.colorGreen);
    target.colorYellow = ContextCompat.getColor(context, R.color.colorYellow);
    target.colorRed = ContextCompat.getColor(context, R.color.colorRed);
    target.colorGreen_2 = ContextCompat.getColor(context, R.color.colorGreen_2);
    target.colorGray = ContextCompat.getColor(context, R.color.colorGray);
    target.colorWhite = ContextCompat.getColor(context, R.color.colorWhite);
    target.colorTextBlack = ContextCompat.getColor(context, R.color.colorTextBlack);
    target.ic_character_no_connect = ContextCompat.getDrawable(context, R.drawable.ic_character_no_connect);
    target.ic_character_error = ContextCompat.getDrawable(context, R.drawable.ic_character_error);
    target.ic_clock3 = ContextCompat.getDrawable(context, R.drawable.ic_clock3);
    target.ic_clock1 = ContextCompat.getDrawable(context, R.drawable.ic_clock1);
    target.ic_clock2 = ContextCompat.getDrawable(context, R.drawable.ic_clock2);
    target.ic_background_lesson_default = ContextCompat.getDrawable(context, R.drawable.ic_background_lesson_default);
    target.bg_button_white_12 = ContextCompat.getDrawable(context, R.drawable.bg_button_white_12);
    // bg_button_red_2 is loaded from the bg_button_red_30 drawable, the same resource that the
    // test screen's binding uses for its bg_button_red_2 field.
    target.bg_button_red_2 = ContextCompat.getDrawable(context, R.drawable.bg_button_red_30);
    target.loadingError = res.getString(R.string.loadingError);
    target.no_connect = res.getString(R.string.no_connect);
    target.db_name = res.getString(R.string.db_name);
    target.introduction = res.getString(R.string.introduction);
    target.language_code = res.getString(R.string.language_code);
    target.language = res.getString(R.string.language);
    target.title_upgrade_when_download_lesson = res.getString(R.string.title_upgrade_when_download_lesson);
    target.txt_theory = res.getString(R.string.txt_theory);
    target.rewards_not_load = res.getString(R.string.rewards_not_load);
    target.download_complete = res.getString(R.string.download_complete);
    target.practice_writing = res.getString(R.string.practice_writing);
    // language_id is read from the same string resource as language_code, so both fields hold the
    // same text.
    target.language_id = res.getString(R.string.language_code);
  }

  /**
   * A second call throws because target is already null. The resource fields are not cleared.
   */
  @Override
  public void unbind() {
    UnitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.app_bar = null;
    target.tool_bar = null;
    target.tv_title = null;
    target.btn_back = null;
    target.tv_title_lesson = null;
    target.layout_content = null;
    target.line_content = null;
    target.iv_background = null;
    target.rv_unit = null;
    target.segment_charact = null;
    target.btn_hira = null;
    target.btn_kata = null;
    target.card_loading = null;
    target.tv_loading_percent = null;
    target.place_holder = null;
    target.iv_place_holder = null;
    target.tv_place_holder = null;
    target.btn_again = null;
    target.img_clock = null;
    target.line_clock = null;
    target.layout_tips = null;
    target.txt_tips = null;
    target.card_bcc = null;
    target.tv_master_alphabet = null;
    target.containerAdView = null;

    // Each listener, which holds the activity, is detached before its view field is nulled, so
    // neither the views nor this binder keep the activity reachable.
    view7f0a00cd.setOnClickListener(null);
    view7f0a00cd = null;
    view7f0a00cb.setOnClickListener(null);
    view7f0a00cb = null;
    view7f0a0487.setOnClickListener(null);
    view7f0a0487 = null;
    view7f0a015c.setOnClickListener(null);
    view7f0a015c = null;
    view7f0a07c4.setOnClickListener(null);
    view7f0a07c4 = null;
  }
}

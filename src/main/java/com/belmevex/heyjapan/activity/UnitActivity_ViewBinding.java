/*
 * Connects a UnitActivity to its inflated views the way Butter Knife expects. The constructor
 * finds each required view by id, casts it to the field's type and stores it on the activity. It
 * also attaches debounced click listeners that forward to the activity's action method, then loads
 * colors, drawables and strings from the source view's context. unbind later reverses the view
 * part: it nulls every view field, detaches the four listeners and drops its own references. It
 * can succeed only once per binding.
 */
package com.belmevex.heyjapan.activity.practice;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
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

/**
 * Keeps the activity and the four clickable views, so that unbind can remove their listeners; all
 * other views are stored only on the target.
 */
public class UnitActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as released and
   * makes a second unbind throw.
   */
  private UnitActivity target;

  private View btnBackView;

  private View btnAgainView;

  private View lineClockView;

  private View cardBccView;

  @UiThread
  public UnitActivity_ViewBinding(UnitActivity target) {
    // Uses the window's decor view as the search root, so every id below must exist somewhere in
    // the activity's whole tree; call this only after setContentView, or the required lookups
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnitActivity_ViewBinding(final UnitActivity target, View source) {
    this.target = target;

    // Scratch variable reused for the four views that both fill a field and receive a listener.
    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted text only names the field in that error message.
    target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
    target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", Toolbar.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // A clickable view is looked up once, then cast for the field and also kept in btnBackView, so
    // unbind can later clear its listener.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'action'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", ImageView.class);
    btnBackView = view;
    // The debouncing listener ignores a click that arrives before the main thread re-enables
    // clicks after the previous one, so a fast double tap enters action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Back, again, clock and bcc all call the same action with the tapped view, so action has
        // to tell them apart, for example by view id.
        target.action(p0);
      }
    });
    target.tv_title_lesson = Utils.findRequiredViewAsType(source, R.id.tv_title_lesson, "field 'tv_title_lesson'", TextView.class);
    target.layout_content = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layout_content'", NestedScrollView.class);
    target.line_content = Utils.findRequiredViewAsType(source, R.id.line_content, "field 'line_content'", LinearLayout.class);
    target.card_unit = Utils.findRequiredViewAsType(source, R.id.card_unit, "field 'card_unit'", CardView.class);
    target.iv_unit = Utils.findRequiredViewAsType(source, R.id.iv_unit, "field 'iv_unit'", ImageView.class);
    target.rv_unit = Utils.findRequiredViewAsType(source, R.id.rv_unit, "field 'rv_unit'", RecyclerView.class);
    target.segment_charact = Utils.findRequiredViewAsType(source, R.id.segment_charact, "field 'segment_charact'", SegmentedGroup.class);
    target.btn_hira = Utils.findRequiredViewAsType(source, R.id.btn_hira, "field 'btn_hira'", RadioButton.class);
    target.btn_kata = Utils.findRequiredViewAsType(source, R.id.btn_kata, "field 'btn_kata'", RadioButton.class);
    target.card_loading = Utils.findRequiredViewAsType(source, R.id.card_loading, "field 'card_loading'", CardView.class);
    target.pb_loading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pb_loading'", ProgressBar.class);
    target.tv_loading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tv_loading'", TextView.class);
    target.tv_loading_percent = Utils.findRequiredViewAsType(source, R.id.tv_loading_percent, "field 'tv_loading_percent'", TextView.class);
    target.place_holder = Utils.findRequiredViewAsType(source, R.id.place_holder, "field 'place_holder'", RelativeLayout.class);
    target.iv_place_holder = Utils.findRequiredViewAsType(source, R.id.iv_place_holder, "field 'iv_place_holder'", ImageView.class);
    target.tv_place_holder = Utils.findRequiredViewAsType(source, R.id.tv_place_holder, "field 'tv_place_holder'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_again, "field 'btn_again' and method 'action'");
    target.btn_again = Utils.castView(view, R.id.btn_again, "field 'btn_again'", CardView.class);
    btnAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.img_clock = Utils.findRequiredViewAsType(source, R.id.img_clock, "field 'img_clock'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.line_clock, "field 'line_clock' and method 'action'");
    target.line_clock = Utils.castView(view, R.id.line_clock, "field 'line_clock'", LinearLayout.class);
    lineClockView = view;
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
    cardBccView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    // The field name differs from the layout id here: the view with id adView fills
    // containerAdView.
    target.containerAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'containerAdView'", LinearLayout.class);
    // The context comes from the source view, which for the one-argument constructor is the
    // activity's decor view; every value below is read once and stored, not looked up again later.
    Context context = source.getContext();
    Resources res = context.getResources();
    // Colors are resolved to ARGB ints at bind time, so a theme or configuration change does not
    // update these fields unless the activity binds again.
    target.colorGreen = ContextCompat.getColor(context, R.color.colorGreen);
    target.colorYellow = ContextCompat.getColor(context, R.color.colorYellow);
    target.colorRed = ContextCompat.getColor(context, R.color.colorRed);
    target.colorGreen_2 = ContextCompat.getColor(context, R.color.colorGreen_2);
    target.colorGray = ContextCompat.getColor(context, R.color.colorGray);
    target.colorWhite = ContextCompat.getColor(context, R.color.colorWhite);
    target.colorTextBlack = ContextCompat.getColor(context, R.color.colorTextBlack);
    // Each drawable is fetched once here and shared by whatever the activity does with it
    // afterwards.
    target.ic_character_no_connect = ContextCompat.getDrawable(context, R.drawable.ic_character_no_connect);
    target.ic_character_error = ContextCompat.getDrawable(context, R.drawable.ic_character_error);
    target.ic_clock3 = ContextCompat.getDrawable(context, R.drawable.ic_clock3);
    target.ic_clock1 = ContextCompat.getDrawable(context, R.drawable.ic_clock1);
    target.ic_clock2 = ContextCompat.getDrawable(context, R.drawable.ic_clock2);
    target.bg_button_white_12 = ContextCompat.getDrawable(context, R.drawable.bg_button_white_12);
    target.bg_button_red_2 = ContextCompat.getDrawable(context, R.drawable.bg_button_red_2);
    // Strings reflect the locale in effect at bind time; a later language change does not reach
    // these fields until the activity is recreated and bound again.
    target.loadingError = res.getString(R.string.loadingError);
    target.no_connect = res.getString(R.string.no_connect);
    target.db_name = res.getString(R.string.db_name);
    target.id_bang_chu_cai = res.getString(R.string.id_bang_chu_cai);
    target.introduction = res.getString(R.string.introduction);
    target.language_code = res.getString(R.string.language_code);
    target.base64EncodedPublicKey = res.getString(R.string.base64EncodedPublicKey);
    target.language = res.getString(R.string.language);
    target.txt_theory = res.getString(R.string.txt_theory);
    target.rewards_not_load = res.getString(R.string.rewards_not_load);
  }

  @Override
  public void unbind() {
    // Copies target into a local before nulling the field, so the clearing steps below still reach
    // the activity.
    UnitActivity target = this.target;
    // Guards against a second call: after the first unbind the field is null and this throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are cleared; the colors, drawables and strings set in the constructor stay
    // on the activity.
    target.app_bar = null;
    target.tool_bar = null;
    target.tv_title = null;
    target.btn_back = null;
    target.tv_title_lesson = null;
    target.layout_content = null;
    target.line_content = null;
    target.card_unit = null;
    target.iv_unit = null;
    target.rv_unit = null;
    target.segment_charact = null;
    target.btn_hira = null;
    target.btn_kata = null;
    target.card_loading = null;
    target.pb_loading = null;
    target.tv_loading = null;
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
    target.containerAdView = null;

    // Removes each listener before dropping the reference, so the views no longer hold the
    // anonymous listeners that capture the activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnAgainView.setOnClickListener(null);
    btnAgainView = null;
    lineClockView.setOnClickListener(null);
    lineClockView = null;
    cardBccView.setOnClickListener(null);
    cardBccView = null;
  }
}

/*
 * Fills HomeFragment's view, resource and click bindings from the root view given to the
 * constructor. Sixteen views are looked up by id. Four of them (star text, retry card, banner card
 * and banner image) get debounced listeners that all call the fragment's action method, and those
 * four are also kept in this binder's fields. The rest of the constructor loads a string array, a
 * color, many drawables and strings from the view's context in one pass. unbind then clears the
 * view fields and detaches the four listeners, while the resource fields stay set.
 */
package com.belmevex.heyjapan.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; set to null in unbind, so a second call throws.
   */
  private HomeFragment target;

  /**
   * Held only so unbind can remove the listeners attached in the constructor.
   */
  private View tvStarView;
  private View btnAgainView;
  private View cardBannerView;
  private View ivHeyjBannerView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is missing from the
    // layout or the view has a different class, so layout changes must keep these ids and types.
    target.fragment_home = Utils.findRequiredViewAsType(source, R.id.fragment_home, "field 'fragment_home'", RelativeLayout.class);
    target.layout_content = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layout_content'", NestedScrollView.class);
    target.layout_unit = Utils.findRequiredViewAsType(source, R.id.layout_unit, "field 'layout_unit'", LinearLayout.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    // Clickable views are fetched untyped first so the same instance can be cast into the field
    // and also given a listener.
    view = Utils.findRequiredView(source, R.id.tv_star, "field 'tv_star' and method 'action'");
    target.tv_star = Utils.castView(view, R.id.tv_star, "field 'tv_star'", TextView.class);
    tvStarView = view;
    // All four listeners call target.action with the clicked view, so the fragment branches on its
    // id; the debouncing base drops repeated clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.action(clicked);
      }
    });
    // Views without a listener need no reference kept by the binder, since unbind only nulls the
    // fragment's field.
    target.iv_background = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'iv_background'", ImageView.class);
    target.pb_loading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pb_loading'", ProgressBar.class);
    target.tv_syncing = Utils.findRequiredViewAsType(source, R.id.tv_syncing, "field 'tv_syncing'", TextView.class);
    target.place_holder = Utils.findRequiredViewAsType(source, R.id.place_holder, "field 'place_holder'", RelativeLayout.class);
    target.iv_place_holder = Utils.findRequiredViewAsType(source, R.id.iv_place_holder, "field 'iv_place_holder'", ImageView.class);
    target.tv_place_holder = Utils.findRequiredViewAsType(source, R.id.tv_place_holder, "field 'tv_place_holder'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_again, "field 'btn_again' and method 'action'");
    target.btn_again = Utils.castView(view, R.id.btn_again, "field 'btn_again'", CardView.class);
    btnAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.action(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_banner, "field 'card_banner' and method 'action'");
    target.card_banner = Utils.castView(view, R.id.card_banner, "field 'card_banner'", CardView.class);
    cardBannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.action(clicked);
      }
    });
    target.tv_title_banner = Utils.findRequiredViewAsType(source, R.id.tv_title_banner, "field 'tv_title_banner'", TextView.class);
    target.tv_content_banner = Utils.findRequiredViewAsType(source, R.id.tv_content_banner, "field 'tv_content_banner'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_heyj_banner, "field 'iv_heyj_banner' and method 'action'");
    target.iv_heyj_banner = Utils.castView(view, R.id.iv_heyj_banner, "field 'iv_heyj_banner'", ImageView.class);
    ivHeyjBannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.action(clicked);
      }
    });

    // Resources come from the bound view's context, so theme- and language-dependent values are
    // fixed at bind time; a later configuration change needs a new binding to pick up other
    // values.
    Context context = source.getContext();
    Resources res = context.getResources();
    // The whole array is loaded at once; the meaning of each index is set by the resource, not
    // here.
    target.listLanguageCode = res.getStringArray(R.array.languageArray);
    target.colorGreen = ContextCompat.getColor(context, R.color.colorGreen);
    target.ic_character_no_connect = ContextCompat.getDrawable(context, R.drawable.ic_character_no_connect);
    target.ic_character_error = ContextCompat.getDrawable(context, R.drawable.ic_character_error);
    target.bg_button_red_2 = ContextCompat.getDrawable(context, R.drawable.bg_button_red_2);
    target.bg_button_white = ContextCompat.getDrawable(context, R.drawable.bg_button_white);
    target.ic_logo = ContextCompat.getDrawable(context, R.drawable.ic_logo);
    target.ic_logo_premium = ContextCompat.getDrawable(context, R.drawable.ic_logo_premium);
    target.ic_user = ContextCompat.getDrawable(context, R.drawable.ic_user);
    target.bg_button_white_16 = ContextCompat.getDrawable(context, R.drawable.bg_button_white_16);
    target.bg_button_white_27 = ContextCompat.getDrawable(context, R.drawable.bg_button_white_27);
    // The field name differs from the resource name: img_bg_home_origin receives
    // R.drawable.img_bg_home, so renaming either side must keep this pairing.
    target.img_bg_home_origin = ContextCompat.getDrawable(context, R.drawable.img_bg_home);
    target.img_bg_home_origin_dark = ContextCompat.getDrawable(context, R.drawable.img_bg_home_origin_dark);
    target.ic_heyj_banner_3 = ContextCompat.getDrawable(context, R.drawable.ic_heyj_banner_3);
    target.ic_heyj_banner_4 = ContextCompat.getDrawable(context, R.drawable.ic_heyj_banner_4);
    // The seasonal drawables come in dark and light pairs, all loaded eagerly whether or not they
    // are shown.
    target.spring_dark = ContextCompat.getDrawable(context, R.drawable.spring_dark);
    target.spring_light = ContextCompat.getDrawable(context, R.drawable.spring_light);
    target.summer_dark = ContextCompat.getDrawable(context, R.drawable.summer_dark);
    target.summer_light = ContextCompat.getDrawable(context, R.drawable.summer_light);
    target.autumn_dark = ContextCompat.getDrawable(context, R.drawable.autumn_dark);
    target.autumn_light = ContextCompat.getDrawable(context, R.drawable.autumn_light);
    target.winter_dark = ContextCompat.getDrawable(context, R.drawable.winter_dark);
    target.winter_light = ContextCompat.getDrawable(context, R.drawable.winter_light);
    // Plain getString calls, so any format placeholders in these strings are left for the fragment
    // to fill.
    target.loadingError = res.getString(R.string.loadingError);
    target.no_connect = res.getString(R.string.no_connect);
    target.complete_lesson_previous = res.getString(R.string.complete_lesson_previous);
    target.complete_test_out_previous = res.getString(R.string.complete_test_out_previous);
    target.id_bang_chu_cai = res.getString(R.string.id_bang_chu_cai);
    target.language_code = res.getString(R.string.language_code);
    target.heyj_offer_title = res.getString(R.string.heyj_offer_title);
    target.heyj_offer_content = res.getString(R.string.heyj_offer_content);
    target.heyj_offer_content_minute = res.getString(R.string.heyj_offer_content_minute);
    target.language = res.getString(R.string.language);
    target.close_tutorial = res.getString(R.string.close_tutorial);
    target.lesson_tutorial_title = res.getString(R.string.lesson_tutorial_title);
    target.lesson_tutorial_des = res.getString(R.string.lesson_tutorial_des);
    target.quick_unlock_tutorial_title = res.getString(R.string.quick_unlock_tutorial_title);
    target.quick_unlock_tutorial_des = res.getString(R.string.quick_unlock_tutorial_des);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Checking and nulling target first makes the method run at most once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are cleared; the resource fields set in the constructor keep their
    // values on the fragment.
    target.fragment_home = null;
    target.layout_content = null;
    target.layout_unit = null;
    target.iv_logo = null;
    target.tv_star = null;
    target.iv_background = null;
    target.pb_loading = null;
    target.tv_syncing = null;
    target.place_holder = null;
    target.iv_place_holder = null;
    target.tv_place_holder = null;
    target.btn_again = null;
    target.card_banner = null;
    target.tv_title_banner = null;
    target.tv_content_banner = null;
    target.iv_heyj_banner = null;

    // Each stored view has its listener removed before the reference is dropped, so the detached
    // views stop referencing the fragment through the anonymous listeners.
    tvStarView.setOnClickListener(null);
    tvStarView = null;
    btnAgainView.setOnClickListener(null);
    btnAgainView = null;
    cardBannerView.setOnClickListener(null);
    cardBannerView = null;
    ivHeyjBannerView.setOnClickListener(null);
    ivHeyjBannerView = null;
  }
}

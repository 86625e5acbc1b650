/*
 * Binds a HomeV2Fragment to the views and resources of an inflated layout with ButterKnife, and
 * releases those views again. The constructor looks up nineteen views by id and stores them in the
 * fragment's fields. It routes clicks on six of them to the fragment's action method. It then
 * copies strings, a string array, a color and drawables from the layout's resources into the
 * fragment. unbind is the counterpart: it may run once, and it nulls the view fields and detaches
 * the six click listeners.
 */
package com.belmevex.heyjapan.fragment.home;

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

public class HomeV2Fragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; a null value marks this binding as already cleared.
   */
  private HomeV2Fragment target;

  /**
   * Each of these six fields keeps a view that got a click listener, so unbind can remove the
   * listener after the fragment's view field is nulled.
   */
  private View ivSyncDataView;

  private View tvStarView;

  private View btnAgainView;

  private View linearBannerTop1View;

  private View ivHeyjBannerView;

  private View relativeSwapLevelView;

  /**
   * Each required lookup throws when the id is absent from source or the view has the wrong type.
   * The quoted field text only fills that error message, so a layout mismatch fails at bind time
   * rather than later as a null.
   */
  public HomeV2Fragment_ViewBinding(final HomeV2Fragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener, so one lookup serves
    // both.
    View view;
    target.layout_content = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layout_content'", NestedScrollView.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    // The lookup and the cast are split here because the uncast view is also needed for
    // setOnClickListener and for the stored reference used by unbind.
    view = Utils.findRequiredView(source, R.id.iv_sync_data, "field 'iv_sync_data' and method 'action'");
    target.iv_sync_data = Utils.castView(view, R.id.iv_sync_data, "field 'iv_sync_data'", ImageView.class);
    ivSyncDataView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has re-enabled
    // clicks after the previous one. Rapid double taps therefore reach action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six clickable views share this one handler, so action has to tell them apart, for
        // example by p0.getId().
        target.action(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_star, "field 'tv_star' and method 'action'");
    target.tv_star = Utils.castView(view, R.id.tv_star, "field 'tv_star'", TextView.class);
    tvStarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    // Views without a click handler use the combined find-and-cast call, because no separate View
    // reference is kept for them.
    target.iv_background = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'iv_background'", ImageView.class);
    target.iv_background_top = Utils.findRequiredViewAsType(source, R.id.iv_background_top, "field 'iv_background_top'", ImageView.class);
    target.iv_background_bottom = Utils.findRequiredViewAsType(source, R.id.iv_background_bottom, "field 'iv_background_bottom'", ImageView.class);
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
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_banner_top1, "field 'linear_banner_top1' and method 'action'");
    target.linear_banner_top1 = Utils.castView(view, R.id.linear_banner_top1, "field 'linear_banner_top1'", LinearLayout.class);
    linearBannerTop1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.relative_card_banner = Utils.findRequiredViewAsType(source, R.id.relative_card_banner, "field 'relative_card_banner'", RelativeLayout.class);
    target.tv_title_banner = Utils.findRequiredViewAsType(source, R.id.tv_title_banner, "field 'tv_title_banner'", TextView.class);
    target.tv_content_banner = Utils.findRequiredViewAsType(source, R.id.tv_content_banner, "field 'tv_content_banner'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_heyj_banner, "field 'iv_heyj_banner' and method 'action'");
    target.iv_heyj_banner = Utils.castView(view, R.id.iv_heyj_banner, "field 'iv_heyj_banner'", ImageView.class);
    ivHeyjBannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_swap_level, "field 'relative_swap_level' and method 'action'");
    target.relative_swap_level = Utils.castView(view, R.id.relative_swap_level, "field 'relative_swap_level'", RelativeLayout.class);
    relativeSwapLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    // Resources are resolved through the context of the bound layout, so they follow that
    // context's configuration and theme at bind time. Later changes are not picked up unless a new
    // binding is made.
    Context context = source.getContext();
    Resources res = context.getResources();
    // The whole array is loaded in one call, and its order follows the array resource.
    target.listLanguageCode = res.getStringArray(R.array.languageArray);
    // ContextCompat resolves the color and drawables in a way that works across API levels,
    // including theme-dependent values.
    target.colorGreen = ContextCompat.getColor(context, R.color.colorGreen);
    target.ic_character_no_connect = ContextCompat.getDrawable(context, R.drawable.ic_character_no_connect);
    target.ic_character_error = ContextCompat.getDrawable(context, R.drawable.ic_character_error);
    target.bg_button_red_2 = ContextCompat.getDrawable(context, R.drawable.bg_button_red_30);
    target.ic_logo = ContextCompat.getDrawable(context, R.drawable.ic_logo);
    target.ic_logo_premium = ContextCompat.getDrawable(context, R.drawable.ic_logo_premium);
    target.bg_button_white_16 = ContextCompat.getDrawable(context, R.drawable.bg_button_white_16);
    target.bg_button_white_27 = ContextCompat.getDrawable(context, R.drawable.bg_button_white_27);
    target.bg_button_white_27_right = ContextCompat.getDrawable(context, R.drawable.bg_button_white_27_right);
    target.bg_button_white_16_right = ContextCompat.getDrawable(context, R.drawable.bg_button_white_16_right);
    target.ic_heyj_banner_3 = ContextCompat.getDrawable(context, R.drawable.ic_heyj_banner_3);
    target.ic_heyj_banner_3_right = ContextCompat.getDrawable(context, R.drawable.ic_heyj_banner_3_right);
    target.ic_heyj_banner_4_right = ContextCompat.getDrawable(context, R.drawable.ic_heyj_banner_4_right);
    target.bg_button_white_15 = ContextCompat.getDrawable(context, R.drawable.bg_button_white_15);
    target.bg_button_white_15_right = ContextCompat.getDrawable(context, R.drawable.bg_button_white_15_right);
    target.ic_heyj_banner_4 = ContextCompat.getDrawable(context, R.drawable.ic_heyj_banner_4);
    // These strings are plain copies. Unlike the view fields, unbind never clears them, so they
    // stay usable after the view is gone.
    target.loadingError = res.getString(R.string.loadingError);
    target.no_connect = res.getString(R.string.no_connect);
    target.id_bang_chu_cai = res.getString(R.string.id_bang_chu_cai);
    target.language_code = res.getString(R.string.language_code);
    target.close_tutorial = res.getString(R.string.close_tutorial);
    target.lesson_tutorial_title = res.getString(R.string.lesson_tutorial_title);
    target.lesson_tutorial_des = res.getString(R.string.lesson_tutorial_des);
    target.quick_unlock_tutorial_title = res.getString(R.string.quick_unlock_tutorial_title);
    target.quick_unlock_tutorial_des = res.getString(R.string.quick_unlock_tutorial_des);
    target.japanese_basic_title = res.getString(R.string.japanese_basic_title);
    target.japanese_inter_title = res.getString(R.string.japanese_inter_title);
    target.japanese_master_title = res.getString(R.string.japanese_master_title);
    target.next_lesson = res.getString(R.string.next_lesson);
  }

  /**
   * Must be called at most once per binding. A second call finds target null and throws
   * IllegalStateException instead of nulling fields twice.
   */
  @Override
  public void unbind() {
    HomeV2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding is cleared before any field is touched, so the target reference is already
    // dropped when the fields below are nulled.
    this.target = null;

    // Nulling the view fields lets the fragment outlive its view hierarchy without keeping those
    // views reachable. Code in the fragment that reads these fields after unbind will see null.
    target.layout_content = null;
    target.iv_logo = null;
    target.iv_sync_data = null;
    target.tv_star = null;
    target.iv_background = null;
    target.iv_background_top = null;
    target.iv_background_bottom = null;
    target.pb_loading = null;
    target.tv_syncing = null;
    target.place_holder = null;
    target.iv_place_holder = null;
    target.tv_place_holder = null;
    target.btn_again = null;
    target.linear_banner_top1 = null;
    target.relative_card_banner = null;
    target.tv_title_banner = null;
    target.tv_content_banner = null;
    target.iv_heyj_banner = null;
    target.relative_swap_level = null;

    // Each anonymous listener captures target, so removing it breaks the view-to-fragment
    // reference chain. Nulling the stored reference then releases the view from this binding as
    // well.
    ivSyncDataView.setOnClickListener(null);
    ivSyncDataView = null;
    tvStarView.setOnClickListener(null);
    tvStarView = null;
    btnAgainView.setOnClickListener(null);
    btnAgainView = null;
    linearBannerTop1View.setOnClickListener(null);
    linearBannerTop1View = null;
    ivHeyjBannerView.setOnClickListener(null);
    ivHeyjBannerView = null;
    relativeSwapLevelView.setOnClickListener(null);
    relativeSwapLevelView = null;
  }
}

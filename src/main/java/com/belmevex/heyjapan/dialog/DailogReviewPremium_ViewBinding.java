/*
 * Binds a premium-purchase dialog's layout to its owner: the constructor looks up every required
 * view by id and stores it in a field of the target, puts a debounced click listener on eight of
 * those views, and reads colors, drawables and strings once from the view's context into further
 * target fields. All click listeners call the same target.onClick(View), so the owner has to tell
 * the clicked views apart by id. unbind() reverses the view side of this work. It runs at most
 * once per binding, and only after the constructor has finished.
 */
package com.belmevex.heyjapan.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import com.rd.PageIndicatorView;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

/**
 * Implements Unbinder, whose single unbind() call closes the binding. Between construction and
 * that call, the target's view fields point into the layout passed in as source.
 */
public class DailogReviewPremium_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(). unbind() sets it to null, and that null is how a
   * second unbind() call is detected and rejected.
   */
  private DailogReviewPremium target;

  /**
   * Views that received a click listener are also kept here so that unbind() can detach those
   * listeners. btnCancelView is the only one with no matching target field, so it can be reached
   * only through this class.
   */
  private View relaLifetimeView;
  private View rela6MonthView;
  private View btnPurchaseViaBankView;
  private View btnRestoreView;
  private View cardSaleForeverView;
  private View relativeSale12MonthsView;
  private View relativeSale6MonthsView;
  private View btnCancelView;

  /**
   * Every lookup uses a required-view helper, so source must be the inflated dialog layout
   * containing all of these ids. A missing id or a view of the wrong class throws
   * IllegalStateException and stops binding at that point. Fields assigned before the failure stay
   * set. target must not be null, because every later line dereferences it.
   */
  public DailogReviewPremium_ViewBinding(final DailogReviewPremium target, View source) {
    this.target = target;

    // One scratch variable holds each view that needs both a field and a listener, so that view is
    // looked up only once.
    View view;
    // findRequiredViewAsType combines the id lookup with a class check. The quoted description is
    // placed in the exception message when the id is absent or the view has an unexpected type.
    target.dialog_review_premium = Utils.findRequiredViewAsType(source, R.id.dialog_review_premium, "field 'dialog_review_premium'", CardView.class);
    target.iv_viewpager = Utils.findRequiredViewAsType(source, R.id.iv_viewpager, "field 'iv_viewpager'", ImageView.class);
    target.card_review = Utils.findRequiredViewAsType(source, R.id.card_review, "field 'card_review'", CardView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_premium, "field 'viewPager'", ViewPager.class);
    target.pageIndicatorView = Utils.findRequiredViewAsType(source, R.id.pageIndicatorView, "field 'pageIndicatorView'", PageIndicatorView.class);
    // Views that take a listener go through findRequiredView and castView in two steps, so the
    // same View object becomes the typed field, the stored unbind handle and the listener's host.
    view = Utils.findRequiredView(source, R.id.rela_lifetime, "field 'rela_lifetime' and method 'onClick'");
    // castView throws IllegalStateException if the view found at rela_lifetime is not a
    // RelativeLayout. In that case no listener is attached.
    target.rela_lifetime = Utils.castView(view, R.id.rela_lifetime, "field 'rela_lifetime'", RelativeLayout.class);
    relaLifetimeView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still being handled. This means a fast double tap on a purchase option reaches onClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this class forwards to this single method with the clicked view.
        // Adding a clickable view therefore also means adding its id to the branching inside
        // target.onClick.
        target.onClick(v);
      }
    });
    target.line1_card_lifetime = Utils.findRequiredViewAsType(source, R.id.line1_card_lifetime, "field 'line1_card_lifetime'", LinearLayout.class);
    target.line2_card_lifetime = Utils.findRequiredViewAsType(source, R.id.line2_card_lifetime, "field 'line2_card_lifetime'", LinearLayout.class);
    target.rale_number_sale_lifetime = Utils.findRequiredViewAsType(source, R.id.rale_number_sale_lifetime, "field 'rale_number_sale_lifetime'", RelativeLayout.class);
    // The six-month option uses the same pattern as the lifetime option: a typed field, a stored
    // handle for unbind and a debounced listener.
    view = Utils.findRequiredView(source, R.id.rela_6month, "field 'rela_6month' and method 'onClick'");
    target.rela_6month = Utils.castView(view, R.id.rela_6month, "field 'rela_6month'", RelativeLayout.class);
    rela6MonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.line1_card_6month = Utils.findRequiredViewAsType(source, R.id.line1_card_6month, "field 'line1_card_6month'", LinearLayout.class);
    target.line2_card_6month = Utils.findRequiredViewAsType(source, R.id.line2_card_6month, "field 'line2_card_6month'", LinearLayout.class);
    target.rale_number_sale_6month = Utils.findRequiredViewAsType(source, R.id.rale_number_sale_6month, "field 'rale_number_sale_6month'", RelativeLayout.class);
    target.tv_des_app = Utils.findRequiredViewAsType(source, R.id.tv_des_app, "field 'tv_des_app'", TextView.class);
    target.item_lifetime = Utils.findRequiredViewAsType(source, R.id.item_lifetime, "field 'item_lifetime'", CardView.class);
    target.tv_price_lifetime = Utils.findRequiredViewAsType(source, R.id.tv_price_lifetime, "field 'tv_price_lifetime'", TextView.class);
    target.view_lifetime_origin = Utils.findRequiredViewAsType(source, R.id.view_lifetime_origin, "field 'view_lifetime_origin'", RelativeLayout.class);
    target.tv_price_lifetime_origin = Utils.findRequiredViewAsType(source, R.id.tv_price_lifetime_origin, "field 'tv_price_lifetime_origin'", TextView.class);
    target.tv_lifetime_hot = Utils.findRequiredViewAsType(source, R.id.tv_lifetime_hot, "field 'tv_lifetime_hot'", TextView.class);
    target.item_month_6 = Utils.findRequiredViewAsType(source, R.id.item_month_6, "field 'item_month_6'", CardView.class);
    target.tv_price_month_6 = Utils.findRequiredViewAsType(source, R.id.tv_price_month_6, "field 'tv_price_month_6'", TextView.class);
    target.view_month_6_origin = Utils.findRequiredViewAsType(source, R.id.view_month_6_origin, "field 'view_month_6_origin'", RelativeLayout.class);
    target.tv_price_month_6_origin = Utils.findRequiredViewAsType(source, R.id.tv_price_month_6_origin, "field 'tv_price_month_6_origin'", TextView.class);
    target.tv_month_6_hot = Utils.findRequiredViewAsType(source, R.id.tv_month_6_hot, "field 'tv_month_6_hot'", TextView.class);
    target.img_gau_6month_2 = Utils.findRequiredViewAsType(source, R.id.img_gau_6month_2, "field 'img_gau_6month_2'", ImageView.class);
    target.rela_gau_6month = Utils.findRequiredViewAsType(source, R.id.rela_gau_6month, "field 'rela_gau_6month'", RelativeLayout.class);
    target.tv_expire_month_6 = Utils.findRequiredViewAsType(source, R.id.tv_expire_month_6, "field 'tv_expire_month_6'", TextView.class);
    target.discrete_scrollview = Utils.findRequiredViewAsType(source, R.id.discrete_scrollview, "field 'discrete_scrollview'", DiscreteScrollView.class);
    target.rela_userfeedback = Utils.findRequiredViewAsType(source, R.id.rela_userfeedback, "field 'rela_userfeedback'", RelativeLayout.class);
    target.txt_userfeedback = Utils.findRequiredViewAsType(source, R.id.txt_userfeedback, "field 'txt_userfeedback'", TextView.class);
    target.tv_report_payment = Utils.findRequiredViewAsType(source, R.id.tv_report_payment, "field 'tv_report_payment'", TextView.class);
    // Here the clickable view is cast to CardView rather than RelativeLayout. The target field's
    // type must stay in step with the class used in this cast, or binding throws.
    view = Utils.findRequiredView(source, R.id.btn_purchase_via_bank, "field 'btn_purchase_via_bank' and method 'onClick'");
    target.btn_purchase_via_bank = Utils.castView(view, R.id.btn_purchase_via_bank, "field 'btn_purchase_via_bank'", CardView.class);
    btnPurchaseViaBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The plain lookups from here up to the next listener only fill target fields. None of these
    // views gets a listener, so unbind() handles them only by setting the field to null.
    target.card_did_upgrade = Utils.findRequiredViewAsType(source, R.id.card_did_upgrade, "field 'card_did_upgrade'", CardView.class);
    target.tv_update_account = Utils.findRequiredViewAsType(source, R.id.tv_update_account, "field 'tv_update_account'", TextView.class);
    target.tv_upgraded_1 = Utils.findRequiredViewAsType(source, R.id.tv_upgraded_1, "field 'tv_upgraded_1'", TextView.class);
    target.tv_upgraded_2 = Utils.findRequiredViewAsType(source, R.id.tv_upgraded_2, "field 'tv_upgraded_2'", TextView.class);
    target.tv_upgraded_3 = Utils.findRequiredViewAsType(source, R.id.tv_upgraded_3, "field 'tv_upgraded_3'", TextView.class);
    target.tv_upgraded_4 = Utils.findRequiredViewAsType(source, R.id.tv_upgraded_4, "field 'tv_upgraded_4'", TextView.class);
    target.tv_upgraded_5 = Utils.findRequiredViewAsType(source, R.id.tv_upgraded_5, "field 'tv_upgraded_5'", TextView.class);
    target.tv_offer_heyjapan = Utils.findRequiredViewAsType(source, R.id.tv_offer_heyjapan, "field 'tv_offer_heyjapan'", TextView.class);
    target.tv_offer = Utils.findRequiredViewAsType(source, R.id.tv_offer, "field 'tv_offer'", TextView.class);
    // The time container and its paired day, hour, minute and second text views are bound as
    // separate fields. Whatever updates them goes through these references, and they are null
    // after unbind().
    target.layout_time = Utils.findRequiredViewAsType(source, R.id.layout_time, "field 'layout_time'", LinearLayout.class);
    target.tv_day = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tv_day'", TextView.class);
    target.tx_day = Utils.findRequiredViewAsType(source, R.id.tx_day, "field 'tx_day'", TextView.class);
    target.tv_hour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tv_hour'", TextView.class);
    target.tx_hour = Utils.findRequiredViewAsType(source, R.id.tx_hour, "field 'tx_hour'", TextView.class);
    target.tv_min = Utils.findRequiredViewAsType(source, R.id.tv_min, "field 'tv_min'", TextView.class);
    target.tx_min = Utils.findRequiredViewAsType(source, R.id.tx_min, "field 'tx_min'", TextView.class);
    target.tv_second = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tv_second'", TextView.class);
    target.tx_second = Utils.findRequiredViewAsType(source, R.id.tx_second, "field 'tx_second'", TextView.class);
    // btn_restore is bound as a TextView and still gets a listener, so the same onClick receives
    // restore taps next to purchase taps.
    view = Utils.findRequiredView(source, R.id.btn_restore, "field 'btn_restore' and method 'onClick'");
    target.btn_restore = Utils.castView(view, R.id.btn_restore, "field 'btn_restore'", TextView.class);
    btnRestoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rela_gau_lifetime = Utils.findRequiredViewAsType(source, R.id.rela_gau_lifetime, "field 'rela_gau_lifetime'", RelativeLayout.class);
    target.img_gau_lifetime = Utils.findRequiredViewAsType(source, R.id.img_gau_lifetime, "field 'img_gau_lifetime'", ImageView.class);
    // These two lookups skip the type check and keep the view as a plain View. Any class in the
    // layout is accepted for these ids.
    target.view_lifetime = Utils.findRequiredView(source, R.id.view_lifetime, "field 'view_lifetime'");
    target.view_6month = Utils.findRequiredView(source, R.id.view_6month, "field 'view_6month'");
    target.line_sale_off = Utils.findRequiredViewAsType(source, R.id.line_sale_off, "field 'line_sale_off'", LinearLayout.class);
    target.line_sale_off_2 = Utils.findRequiredViewAsType(source, R.id.line_sale_off_2, "field 'line_sale_off_2'", LinearLayout.class);
    target.tv_hot_lifetime = Utils.findRequiredViewAsType(source, R.id.tv_hot_lifetime, "field 'tv_hot_lifetime'", TextView.class);
    target.tv_price_sale_lifetime = Utils.findRequiredViewAsType(source, R.id.tv_price_sale_lifetime, "field 'tv_price_sale_lifetime'", TextView.class);
    target.tv_price_forever_origin = Utils.findRequiredViewAsType(source, R.id.tv_price_forever_origin, "field 'tv_price_forever_origin'", TextView.class);
    // The remaining clickable options bind the same way, each also saved under its own handle
    // field. Each new listener view needs a matching line in unbind().
    view = Utils.findRequiredView(source, R.id.card_sale_forever, "field 'card_sale_forever' and method 'onClick'");
    target.card_sale_forever = Utils.castView(view, R.id.card_sale_forever, "field 'card_sale_forever'", CardView.class);
    cardSaleForeverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.linear_forever_1 = Utils.findRequiredViewAsType(source, R.id.linear_forever_1, "field 'linear_forever_1'", LinearLayout.class);
    target.linear_forever_2 = Utils.findRequiredViewAsType(source, R.id.linear_forever_2, "field 'linear_forever_2'", LinearLayout.class);
    target.relative_under_line_price_1 = Utils.findRequiredViewAsType(source, R.id.relative_under_line_price_1, "field 'relative_under_line_price_1'", RelativeLayout.class);
    target.relative_sale_forever = Utils.findRequiredViewAsType(source, R.id.relative_sale_forever, "field 'relative_sale_forever'", RelativeLayout.class);
    target.tv_title_life_time = Utils.findRequiredViewAsType(source, R.id.tv_title_life_time, "field 'tv_title_life_time'", TextView.class);
    target.tv_price_12months_origin = Utils.findRequiredViewAsType(source, R.id.tv_price_12months_origin, "field 'tv_price_12months_origin'", TextView.class);
    target.tv_price_12months_sale = Utils.findRequiredViewAsType(source, R.id.tv_price_12months_sale, "field 'tv_price_12months_sale'", TextView.class);
    target.tv_hot_12months = Utils.findRequiredViewAsType(source, R.id.tv_hot_12months, "field 'tv_hot_12months'", TextView.class);
    target.tv_price_12months = Utils.findRequiredViewAsType(source, R.id.tv_price_12months, "field 'tv_price_12months'", TextView.class);
    // The twelve-month view gets its own handle, relativeSale12MonthsView, so that unbind() can
    // detach its listener separately from the others.
    view = Utils.findRequiredView(source, R.id.relative_sale_12_months, "field 'relative_sale_12_months' and method 'onClick'");
    target.relative_sale_12_months = Utils.castView(view, R.id.relative_sale_12_months, "field 'relative_sale_12_months'", RelativeLayout.class);
    relativeSale12MonthsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.linear_12_months = Utils.findRequiredViewAsType(source, R.id.linear_12_months, "field 'linear_12_months'", LinearLayout.class);
    target.linear_12_months_2 = Utils.findRequiredViewAsType(source, R.id.linear_12_months_2, "field 'linear_12_months_2'", LinearLayout.class);
    target.relative_under_line_price_2 = Utils.findRequiredViewAsType(source, R.id.relative_under_line_price_2, "field 'relative_under_line_price_2'", RelativeLayout.class);
    target.tv_title_12months_1 = Utils.findRequiredViewAsType(source, R.id.tv_title_12months_1, "field 'tv_title_12months_1'", TextView.class);
    target.tv_packet_other = Utils.findRequiredViewAsType(source, R.id.tv_packet_other, "field 'tv_packet_other'", TextView.class);
    target.tv_hot_6months = Utils.findRequiredViewAsType(source, R.id.tv_hot_6months, "field 'tv_hot_6months'", TextView.class);
    target.tv_price_6months_sale = Utils.findRequiredViewAsType(source, R.id.tv_price_6months_sale, "field 'tv_price_6months_sale'", TextView.class);
    target.tv_price_6months = Utils.findRequiredViewAsType(source, R.id.tv_price_6months, "field 'tv_price_6months'", TextView.class);
    target.tv_price_6months_origin = Utils.findRequiredViewAsType(source, R.id.tv_price_6months_origin, "field 'tv_price_6months_origin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relative_sale_6_months, "field 'relative_sale_6_months' and method 'onClick'");
    target.relative_sale_6_months = Utils.castView(view, R.id.relative_sale_6_months, "field 'relative_sale_6_months'", RelativeLayout.class);
    relativeSale6MonthsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.linear_6_months = Utils.findRequiredViewAsType(source, R.id.linear_6_months, "field 'linear_6_months'", LinearLayout.class);
    target.linear_6_months_2 = Utils.findRequiredViewAsType(source, R.id.linear_6_months_2, "field 'linear_6_months_2'", LinearLayout.class);
    target.relative_under_line_price_3 = Utils.findRequiredViewAsType(source, R.id.relative_under_line_price_3, "field 'relative_under_line_price_3'", RelativeLayout.class);
    target.tv_title_6months = Utils.findRequiredViewAsType(source, R.id.tv_title_6months, "field 'tv_title_6months'", TextView.class);
    // The clock and correct icons come in pairs numbered 1 to 5 and then 7. Each pair is bound the
    // same way and cleared in the same order in unbind().
    target.img_clock_4_1 = Utils.findRequiredViewAsType(source, R.id.img_clock_4_1, "field 'img_clock_4_1'", ImageView.class);
    target.img_correct_1 = Utils.findRequiredViewAsType(source, R.id.img_correct_1, "field 'img_correct_1'", ImageView.class);
    target.img_clock_4_2 = Utils.findRequiredViewAsType(source, R.id.img_clock_4_2, "field 'img_clock_4_2'", ImageView.class);
    target.img_correct_2 = Utils.findRequiredViewAsType(source, R.id.img_correct_2, "field 'img_correct_2'", ImageView.class);
    target.img_clock_4_3 = Utils.findRequiredViewAsType(source, R.id.img_clock_4_3, "field 'img_clock_4_3'", ImageView.class);
    target.img_correct_3 = Utils.findRequiredViewAsType(source, R.id.img_correct_3, "field 'img_correct_3'", ImageView.class);
    target.img_clock_4_4 = Utils.findRequiredViewAsType(source, R.id.img_clock_4_4, "field 'img_clock_4_4'", ImageView.class);
    target.img_correct_4 = Utils.findRequiredViewAsType(source, R.id.img_correct_4, "field 'img_correct_4'", ImageView.class);
    target.img_clock_4_5 = Utils.findRequiredViewAsType(source, R.id.img_clock_4_5, "field 'img_clock_4_5'", ImageView.class);
    target.img_correct_5 = Utils.findRequiredViewAsType(source, R.id.img_correct_5, "field 'img_correct_5'", ImageView.class);
    target.img_clock_4_7 = Utils.findRequiredViewAsType(source, R.id.img_clock_4_7, "field 'img_clock_4_7'", ImageView.class);
    target.img_correct_7 = Utils.findRequiredViewAsType(source, R.id.img_correct_7, "field 'img_correct_7'", ImageView.class);
    target.txt_lifetime = Utils.findRequiredViewAsType(source, R.id.txt_lifetime, "field 'txt_lifetime'", TextView.class);
    target.txt_6month = Utils.findRequiredViewAsType(source, R.id.txt_6month, "field 'txt_6month'", TextView.class);
    // btn_cancel only gets a listener and no target field, which is why the description names just
    // the method. If the id is missing, binding still fails.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Resources are resolved through the context of source, not the application, so colors and
    // drawables follow the theme and configuration that the dialog's views were inflated with.
    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat.getColor returns a resolved ARGB int on every API level. Each value is read
    // once here, so a configuration change after binding does not update these fields.
    target.colorTextBlack = ContextCompat.getColor(context, R.color.colorTextBlack);
    target.colorBlack_1 = ContextCompat.getColor(context, R.color.colorBlack_1);
    target.colorGreen = ContextCompat.getColor(context, R.color.colorGreen);
    target.colorWhite = ContextCompat.getColor(context, R.color.colorWhite);
    // ContextCompat.getDrawable gives back a Drawable that shares its constant state with other
    // drawables loaded from the same resource. Changing one of them in place, such as its tint or
    // alpha, without calling mutate() first can show up wherever that resource is drawn.
    target.bg_button_yellow_9 = ContextCompat.getDrawable(context, R.drawable.bg_button_stroke_green_1);
    target.bg_button_stroke_green_1 = ContextCompat.getDrawable(context, R.drawable.bg_button_stroke_green_1);
    target.bg_button_stroke_green_2 = ContextCompat.getDrawable(context, R.drawable.bg_button_stroke_green_2);
    target.bg_button_green_30 = ContextCompat.getDrawable(context, R.drawable.bg_button_green_stroke_8);
    target.bg_button_gray_14 = ContextCompat.getDrawable(context, R.drawable.bg_button_gray_8);
    target.bg_button_white_5_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_night);
    target.bg_button_white_26_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_26_light);
    target.bg_button_white_26_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_26_night);
    target.bg_button_yellow_5 = ContextCompat.getDrawable(context, R.drawable.bg_button_yellow_5);
    target.bg_stroke_button_green_1 = ContextCompat.getDrawable(context, R.drawable.bg_stroke_button_green_1);
    target.bg_stroke_button_green_2 = ContextCompat.getDrawable(context, R.drawable.bg_stroke_button_green_2);
    target.bg_button_gray_9 = ContextCompat.getDrawable(context, R.drawable.bg_button_gray_9);
    target.bg_button_gray_10 = ContextCompat.getDrawable(context, R.drawable.bg_button_gray_10);
    target.bg_button_gray_12 = ContextCompat.getDrawable(context, R.drawable.bg_button_gray_12);
    target.bg_button_white_24_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_24_light);
    target.bg_button_white_24_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_24_night);
    target.bg_button_white_25 = ContextCompat.getDrawable(context, R.drawable.bg_button_white_25);
    target.bg_button_green_6 = ContextCompat.getDrawable(context, R.drawable.bg_button_green_6);
    target.bg_button_white_17_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_17_light);
    target.bg_button_black_1 = ContextCompat.getDrawable(context, R.drawable.bg_button_black_1);
    target.bg_button_white_30_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_radius_top_20_light);
    target.bg_button_white_30_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_radius_top_20_night);
    target.ic_check_night = ContextCompat.getDrawable(context, R.drawable.ic_check_night);
    target.ic_cancel_night = ContextCompat.getDrawable(context, R.drawable.ic_cancel_night);
    target.bg_button_green_9 = ContextCompat.getDrawable(context, R.drawable.bg_button_green_9);
    // Strings are copied as plain text at bind time. A change of language after binding is not
    // picked up until the dialog is bound again.
    target.month = res.getString(R.string.month);
    target.language_code = res.getString(R.string.language_code);
    target.did_upgrade = res.getString(R.string.did_upgrade);
    target.heyjapan_offer = res.getString(R.string.heyjapan_offer);
    target.account_update = res.getString(R.string.account_update);
    target.expires_on = res.getString(R.string.expires_on);
    target.support_heyjapan = res.getString(R.string.support_heyjapan);
    target.order_heyjapan = res.getString(R.string.order_heyjapan);
    target.happend_payment = res.getString(R.string.happend_payment);
    target.des_app = res.getString(R.string.des_app);
    target.day = res.getString(R.string.day);
    target.days = res.getString(R.string.days);
    target.hour = res.getString(R.string.hour);
    target.hours = res.getString(R.string.hours);
    target.min = res.getString(R.string.min);
    target.mins = res.getString(R.string.mins);
    target.second = res.getString(R.string.second);
    target.seconds = res.getString(R.string.seconds);
    target.save_money = res.getString(R.string.save_money);
  }

  @Override
  public void unbind() {
    DailogReviewPremium target = this.target;
    // A second call finds target already null and throws, so callers must make sure the dialog
    // releases its bindings exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the target is touched, so this binding no longer holds the
    // dialog even if a later line fails.
    this.target = null;

    // Only the view fields are set to null. The colors, drawables and strings read in the
    // constructor stay on the target, so code that runs after unbind can still use them but must
    // not touch any bound view.
    target.dialog_review_premium = null;
    target.iv_viewpager = null;
    target.card_review = null;
    target.viewPager = null;
    target.pageIndicatorView = null;
    target.rela_lifetime = null;
    target.line1_card_lifetime = null;
    target.line2_card_lifetime = null;
    target.rale_number_sale_lifetime = null;
    target.rela_6month = null;
    target.line1_card_6month = null;
    target.line2_card_6month = null;
    target.rale_number_sale_6month = null;
    target.tv_des_app = null;
    target.item_lifetime = null;
    target.tv_price_lifetime = null;
    target.view_lifetime_origin = null;
    target.tv_price_lifetime_origin = null;
    target.tv_lifetime_hot = null;
    target.item_month_6 = null;
    target.tv_price_month_6 = null;
    target.view_month_6_origin = null;
    target.tv_price_month_6_origin = null;
    target.tv_month_6_hot = null;
    target.img_gau_6month_2 = null;
    target.rela_gau_6month = null;
    target.tv_expire_month_6 = null;
    target.discrete_scrollview = null;
    target.rela_userfeedback = null;
    target.txt_userfeedback = null;
    target.tv_report_payment = null;
    target.btn_purchase_via_bank = null;
    target.card_did_upgrade = null;
    target.tv_update_account = null;
    target.tv_upgraded_1 = null;
    target.tv_upgraded_2 = null;
    target.tv_upgraded_3 = null;
    target.tv_upgraded_4 = null;
    target.tv_upgraded_5 = null;
    target.tv_offer_heyjapan = null;
    target.tv_offer = null;
    target.layout_time = null;
    target.tv_day = null;
    target.tx_day = null;
    target.tv_hour = null;
    target.tx_hour = null;
    target.tv_min = null;
    target.tx_min = null;
    target.tv_second = null;
    target.tx_second = null;
    target.btn_restore = null;
    target.rela_gau_lifetime = null;
    target.img_gau_lifetime = null;
    target.view_lifetime = null;
    target.view_6month = null;
    target.line_sale_off = null;
    target.line_sale_off_2 = null;
    target.tv_hot_lifetime = null;
    target.tv_price_sale_lifetime = null;
    target.tv_price_forever_origin = null;
    target.card_sale_forever = null;
    target.linear_forever_1 = null;
    target.linear_forever_2 = null;
    target.relative_under_line_price_1 = null;
    target.relative_sale_forever = null;
    target.tv_title_life_time = null;
    target.tv_price_12months_origin = null;
    target.tv_price_12months_sale = null;
    target.tv_hot_12months = null;
    target.tv_price_12months = null;
    target.relative_sale_12_months = null;
    target.linear_12_months = null;
    target.linear_12_months_2 = null;
    target.relative_under_line_price_2 = null;
    target.tv_title_12months_1 = null;
    target.tv_packet_other = null;
    target.tv_hot_6months = null;
    target.tv_price_6months_sale = null;
    target.tv_price_6months = null;
    target.tv_price_6months_origin = null;
    target.relative_sale_6_months = null;
    target.linear_6_months = null;
    target.linear_6_months_2 = null;
    target.relative_under_line_price_3 = null;
    target.tv_title_6months = null;
    target.img_clock_4_1 = null;
    target.img_correct_1 = null;
    target.img_clock_4_2 = null;
    target.img_correct_2 = null;
    target.img_clock_4_3 = null;
    target.img_correct_3 = null;
    target.img_clock_4_4 = null;
    target.img_correct_4 = null;
    target.img_clock_4_5 = null;
    target.img_correct_5 = null;
    target.img_clock_4_7 = null;
    target.img_correct_7 = null;
    target.txt_lifetime = null;
    target.txt_6month = null;

    // Each anonymous listener captured the final target parameter. Removing the listener from its
    // view breaks the link from the view back to the dialog, and clearing the handle lets the view
    // itself go.
    relaLifetimeView.setOnClickListener(null);
    relaLifetimeView = null;
    rela6MonthView.setOnClickListener(null);
    rela6MonthView = null;
    btnPurchaseViaBankView.setOnClickListener(null);
    btnPurchaseViaBankView = null;
    btnRestoreView.setOnClickListener(null);
    btnRestoreView = null;
    cardSaleForeverView.setOnClickListener(null);
    cardSaleForeverView = null;
    relativeSale12MonthsView.setOnClickListener(null);
    relativeSale12MonthsView = null;
    relativeSale6MonthsView.setOnClickListener(null);
    relativeSale6MonthsView = null;
    // The cancel view has no target field, so this handle is the only place where its listener can
    // be removed.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}

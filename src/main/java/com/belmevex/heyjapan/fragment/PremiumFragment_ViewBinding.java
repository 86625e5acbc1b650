/*
 * Binds the views of a PremiumFragment's inflated layout to its fields and routes clicks on seven
 * of those views to its action method. It also loads colors, drawables and strings from resources
 * into further fields. The constructor does every lookup at once, starting from the given source
 * view, so it must run after that layout exists, and it throws as soon as a required id is missing
 * or has the wrong type. The seven clickable views are also kept in this object's own fields so
 * that unbind can reach them later. unbind must run once, when the fragment's view goes away: it
 * nulls the view fields and detaches the listeners, and a second call throws.
 */
package com.belmevex.heyjapan.fragment;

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
 * Implementing Unbinder lets the fragment keep this object as a plain handle and call unbind
 * without knowing the concrete binding class.
 */
public class PremiumFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and kept only until unbind. The null that unbind stores here marks the
   * binding as cleared, and unbind checks for it to reject a repeated call.
   */
  private PremiumFragment target;

  /**
   * These seven View fields hold the views that got click listeners. They are separate from
   * target's own fields because unbind nulls target's fields first and still needs these views
   * afterwards to remove the listeners.
   */
  private View btnPurchaseViaBankView;

  private View btnRestoreView;

  private View relaLifetimeView;

  private View rela6monthView;

  private View cardSaleForeverView;

  private View relativeSale12MonthsView;

  private View relativeSale6MonthsView;

  /**
   * target is the fragment whose fields get filled, and source is the root of its inflated layout,
   * which every id is looked up under. Lookups run top to bottom, so when one id is missing the
   * exception stops binding there and leaves every later field unassigned.
   */
  public PremiumFragment_ViewBinding(final PremiumFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view. Each one is first found as a plain View,
    // then cast for target's field, stored in this binding, and finally given a listener.
    View view;
    // Butter Knife's findRequiredViewAsType finds the id under source and casts the result to the
    // given class. When the id is absent or the view has another type, it throws
    // IllegalStateException. The quoted description names the field in that message, so a layout
    // change that drops an id fails here and names the field.
    target.iv_viewpager = Utils.findRequiredViewAsType(source, R.id.iv_viewpager, "field 'iv_viewpager'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_premium, "field 'viewPager'", ViewPager.class);
    // For clickable views the description names both the field and the method 'action'. A missing
    // id then reports both places that depend on it.
    view = Utils.findRequiredView(source, R.id.btn_purchase_via_bank, "field 'btn_purchase_via_bank' and method 'action'");
    // castView checks the type of the view found on the line above. Here the id must resolve to a
    // CardView, or the bind throws.
    target.btn_purchase_via_bank = Utils.castView(view, R.id.btn_purchase_via_bank, "field 'btn_purchase_via_bank'", CardView.class);
    btnPurchaseViaBankView = view;
    // Butter Knife's DebouncingOnClickListener drops a click that arrives while an earlier click
    // from any such listener is still pending. A fast double tap therefore reaches action once. p0
    // is the tapped view, so action can tell its seven sources apart by p0.getId(); a tap here
    // passes a view whose id is R.id.btn_purchase_via_bank.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener captures target. As long as the listener stays on the view, the
        // view keeps the fragment reachable, which is why unbind removes it.
        target.action(p0);
      }
    });
    target.tv_report_payment = Utils.findRequiredViewAsType(source, R.id.tv_report_payment, "field 'tv_report_payment'", TextView.class);
    // Same steps as the CardView above, but this id is cast to TextView. The layout therefore has
    // to use a TextView or a subclass for it.
    view = Utils.findRequiredView(source, R.id.btn_restore, "field 'btn_restore' and method 'action'");
    target.btn_restore = Utils.castView(view, R.id.btn_restore, "field 'btn_restore'", TextView.class);
    btnRestoreView = view;
    // This listener forwards to the same action method as the first button. Every clickable view
    // in this class shares that one entry point, so action receives each of them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    // PageIndicatorView comes from an external library. The id must resolve to exactly that class
    // or a subclass, or the cast check throws.
    target.pageIndicatorView = Utils.findRequiredViewAsType(source, R.id.pageIndicatorView, "field 'pageIndicatorView'", PageIndicatorView.class);
    target.item_lifetime = Utils.findRequiredViewAsType(source, R.id.item_lifetime, "field 'item_lifetime'", CardView.class);
    target.tv_price_lifetime = Utils.findRequiredViewAsType(source, R.id.tv_price_lifetime, "field 'tv_price_lifetime'", TextView.class);
    target.view_lifetime_origin = Utils.findRequiredViewAsType(source, R.id.view_lifetime_origin, "field 'view_lifetime_origin'", RelativeLayout.class);
    target.rela_gau_lifetime = Utils.findRequiredViewAsType(source, R.id.rela_gau_lifetime, "field 'rela_gau_lifetime'", RelativeLayout.class);
    target.tv_price_lifetime_origin = Utils.findRequiredViewAsType(source, R.id.tv_price_lifetime_origin, "field 'tv_price_lifetime_origin'", TextView.class);
    // findRequiredView with no class argument leaves the field typed as View. Any view type with
    // this id is accepted, and target can use only methods that View declares.
    target.view_price_lifetime_origin = Utils.findRequiredView(source, R.id.view_price_lifetime_origin, "field 'view_price_lifetime_origin'");
    target.tv_lifetime_hot = Utils.findRequiredViewAsType(source, R.id.tv_lifetime_hot, "field 'tv_lifetime_hot'", TextView.class);
    target.item_month_6 = Utils.findRequiredViewAsType(source, R.id.item_month_6, "field 'item_month_6'", CardView.class);
    target.tv_price_month_6 = Utils.findRequiredViewAsType(source, R.id.tv_price_month_6, "field 'tv_price_month_6'", TextView.class);
    target.img_gau_6month_2 = Utils.findRequiredViewAsType(source, R.id.img_gau_6month_2, "field 'img_gau_6month_2'", ImageView.class);
    target.rela_gau_6month = Utils.findRequiredViewAsType(source, R.id.rela_gau_6month, "field 'rela_gau_6month'", RelativeLayout.class);
    target.view_month_6_origin = Utils.findRequiredViewAsType(source, R.id.view_month_6_origin, "field 'view_month_6_origin'", RelativeLayout.class);
    target.tv_price_month_6_origin = Utils.findRequiredViewAsType(source, R.id.tv_price_month_6_origin, "field 'tv_price_month_6_origin'", TextView.class);
    target.view_price_month_6_origin = Utils.findRequiredView(source, R.id.view_price_month_6_origin, "field 'view_price_month_6_origin'");
    target.tv_month_6_hot = Utils.findRequiredViewAsType(source, R.id.tv_month_6_hot, "field 'tv_month_6_hot'", TextView.class);
    target.tv_expire_month_6 = Utils.findRequiredViewAsType(source, R.id.tv_expire_month_6, "field 'tv_expire_month_6'", TextView.class);
    target.tv_offer_heyjapan = Utils.findRequiredViewAsType(source, R.id.tv_offer_heyjapan, "field 'tv_offer_heyjapan'", TextView.class);
    target.tv_offer = Utils.findRequiredViewAsType(source, R.id.tv_offer, "field 'tv_offer'", TextView.class);
    target.layout_time = Utils.findRequiredViewAsType(source, R.id.layout_time, "field 'layout_time'", LinearLayout.class);
    target.tv_day = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tv_day'", TextView.class);
    target.tx_day = Utils.findRequiredViewAsType(source, R.id.tx_day, "field 'tx_day'", TextView.class);
    target.tv_hour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tv_hour'", TextView.class);
    target.tx_hour = Utils.findRequiredViewAsType(source, R.id.tx_hour, "field 'tx_hour'", TextView.class);
    target.tv_min = Utils.findRequiredViewAsType(source, R.id.tv_min, "field 'tv_min'", TextView.class);
    target.tx_min = Utils.findRequiredViewAsType(source, R.id.tx_min, "field 'tx_min'", TextView.class);
    target.tv_second = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tv_second'", TextView.class);
    target.tx_second = Utils.findRequiredViewAsType(source, R.id.tx_second, "field 'tx_second'", TextView.class);
    // This is a RelativeLayout rather than a button. setOnClickListener also marks a view
    // clickable on Android, so it receives taps even if the layout never declares it clickable.
    view = Utils.findRequiredView(source, R.id.rela_lifetime, "field 'rela_lifetime' and method 'action'");
    target.rela_lifetime = Utils.castView(view, R.id.rela_lifetime, "field 'rela_lifetime'", RelativeLayout.class);
    relaLifetimeView = view;
    // Forwards to action like the other listeners. p0 here is the RelativeLayout with id
    // R.id.rela_lifetime, not one of its children, even when the touch lands on a child that is
    // not clickable itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.line1_card_lifetime = Utils.findRequiredViewAsType(source, R.id.line1_card_lifetime, "field 'line1_card_lifetime'", LinearLayout.class);
    target.line2_card_lifetime = Utils.findRequiredViewAsType(source, R.id.line2_card_lifetime, "field 'line2_card_lifetime'", LinearLayout.class);
    target.rale_number_sale_lifetime = Utils.findRequiredViewAsType(source, R.id.rale_number_sale_lifetime, "field 'rale_number_sale_lifetime'", RelativeLayout.class);
    target.img_gau_lifetime = Utils.findRequiredViewAsType(source, R.id.img_gau_lifetime, "field 'img_gau_lifetime'", ImageView.class);
    // Bound like rela_lifetime above, as a clickable RelativeLayout that forwards to action. Its
    // view is kept in rela6monthView for unbind.
    view = Utils.findRequiredView(source, R.id.rela_6month, "field 'rela_6month' and method 'action'");
    target.rela_6month = Utils.castView(view, R.id.rela_6month, "field 'rela_6month'", RelativeLayout.class);
    rela6monthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.line1_card_6month = Utils.findRequiredViewAsType(source, R.id.line1_card_6month, "field 'line1_card_6month'", LinearLayout.class);
    target.line2_card_6month = Utils.findRequiredViewAsType(source, R.id.line2_card_6month, "field 'line2_card_6month'", LinearLayout.class);
    target.rale_number_sale_6month = Utils.findRequiredViewAsType(source, R.id.rale_number_sale_6month, "field 'rale_number_sale_6month'", RelativeLayout.class);
    // DiscreteScrollView also comes from an external library. As with the page indicator, a layout
    // that uses a different widget under this id fails the type check when binding.
    target.discrete_scrollview = Utils.findRequiredViewAsType(source, R.id.discrete_scrollview, "field 'discrete_scrollview'", DiscreteScrollView.class);
    target.rela_userfeedback = Utils.findRequiredViewAsType(source, R.id.rela_userfeedback, "field 'rela_userfeedback'", RelativeLayout.class);
    target.txt_userfeedback = Utils.findRequiredViewAsType(source, R.id.txt_userfeedback, "field 'txt_userfeedback'", TextView.class);
    target.card_did_upgrade = Utils.findRequiredViewAsType(source, R.id.card_did_upgrade, "field 'card_did_upgrade'", CardView.class);
    target.tv_update_account = Utils.findRequiredViewAsType(source, R.id.tv_update_account, "field 'tv_update_account'", TextView.class);
    target.tv_upgraded_1 = Utils.findRequiredViewAsType(source, R.id.tv_upgraded_1, "field 'tv_upgraded_1'", TextView.class);
    target.tv_upgraded_2 = Utils.findRequiredViewAsType(source, R.id.tv_upgraded_2, "field 'tv_upgraded_2'", TextView.class);
    target.tv_upgraded_3 = Utils.findRequiredViewAsType(source, R.id.tv_upgraded_3, "field 'tv_upgraded_3'", TextView.class);
    target.tv_upgraded_4 = Utils.findRequiredViewAsType(source, R.id.tv_upgraded_4, "field 'tv_upgraded_4'", TextView.class);
    target.tv_upgraded_5 = Utils.findRequiredViewAsType(source, R.id.tv_upgraded_5, "field 'tv_upgraded_5'", TextView.class);
    target.card_review = Utils.findRequiredViewAsType(source, R.id.card_review, "field 'card_review'", CardView.class);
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
    // Both ids here are bound as plain View, so their layout types may change freely without
    // touching this binding.
    target.view_lifetime = Utils.findRequiredView(source, R.id.view_lifetime, "field 'view_lifetime'");
    target.view_6month = Utils.findRequiredView(source, R.id.view_6month, "field 'view_6month'");
    target.line_sale_off = Utils.findRequiredViewAsType(source, R.id.line_sale_off, "field 'line_sale_off'", LinearLayout.class);
    target.line_sale_off_2 = Utils.findRequiredViewAsType(source, R.id.line_sale_off_2, "field 'line_sale_off_2'", LinearLayout.class);
    target.tv_hot_lifetime = Utils.findRequiredViewAsType(source, R.id.tv_hot_lifetime, "field 'tv_hot_lifetime'", TextView.class);
    target.tv_title_life_time = Utils.findRequiredViewAsType(source, R.id.tv_title_life_time, "field 'tv_title_life_time'", TextView.class);
    target.tv_price_sale_lifetime = Utils.findRequiredViewAsType(source, R.id.tv_price_sale_lifetime, "field 'tv_price_sale_lifetime'", TextView.class);
    target.tv_price_forever_origin = Utils.findRequiredViewAsType(source, R.id.tv_price_forever_origin, "field 'tv_price_forever_origin'", TextView.class);
    // The fifth clickable view, a CardView. Its reference goes to cardSaleForeverView as well as
    // to target's field.
    view = Utils.findRequiredView(source, R.id.card_sale_forever, "field 'card_sale_forever' and method 'action'");
    target.card_sale_forever = Utils.castView(view, R.id.card_sale_forever, "field 'card_sale_forever'", CardView.class);
    cardSaleForeverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.linear_forever_1 = Utils.findRequiredViewAsType(source, R.id.linear_forever_1, "field 'linear_forever_1'", LinearLayout.class);
    target.linear_forever_2 = Utils.findRequiredViewAsType(source, R.id.linear_forever_2, "field 'linear_forever_2'", LinearLayout.class);
    target.relative_under_line_price_1 = Utils.findRequiredViewAsType(source, R.id.relative_under_line_price_1, "field 'relative_under_line_price_1'", RelativeLayout.class);
    target.relative_sale_forever = Utils.findRequiredViewAsType(source, R.id.relative_sale_forever, "field 'relative_sale_forever'", RelativeLayout.class);
    target.tv_price_12months_origin = Utils.findRequiredViewAsType(source, R.id.tv_price_12months_origin, "field 'tv_price_12months_origin'", TextView.class);
    target.tv_price_12months_sale = Utils.findRequiredViewAsType(source, R.id.tv_price_12months_sale, "field 'tv_price_12months_sale'", TextView.class);
    target.tv_hot_12months = Utils.findRequiredViewAsType(source, R.id.tv_hot_12months, "field 'tv_hot_12months'", TextView.class);
    target.tv_price_12months = Utils.findRequiredViewAsType(source, R.id.tv_price_12months, "field 'tv_price_12months'", TextView.class);
    // The sixth clickable view is bound the same way, cast to RelativeLayout. If the layout
    // changes its type, the bind fails.
    view = Utils.findRequiredView(source, R.id.relative_sale_12_months, "field 'relative_sale_12_months' and method 'action'");
    target.relative_sale_12_months = Utils.castView(view, R.id.relative_sale_12_months, "field 'relative_sale_12_months'", RelativeLayout.class);
    relativeSale12MonthsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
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
    // The seventh and last clickable view. unbind clears it last, after the six before it.
    view = Utils.findRequiredView(source, R.id.relative_sale_6_months, "field 'relative_sale_6_months' and method 'action'");
    target.relative_sale_6_months = Utils.castView(view, R.id.relative_sale_6_months, "field 'relative_sale_6_months'", RelativeLayout.class);
    relativeSale6MonthsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.linear_6_months = Utils.findRequiredViewAsType(source, R.id.linear_6_months, "field 'linear_6_months'", LinearLayout.class);
    target.linear_6_months_2 = Utils.findRequiredViewAsType(source, R.id.linear_6_months_2, "field 'linear_6_months_2'", LinearLayout.class);
    target.relative_under_line_price_3 = Utils.findRequiredViewAsType(source, R.id.relative_under_line_price_3, "field 'relative_under_line_price_3'", RelativeLayout.class);
    target.tv_title_6months = Utils.findRequiredViewAsType(source, R.id.tv_title_6months, "field 'tv_title_6months'", TextView.class);
    target.txt_lifetime = Utils.findRequiredViewAsType(source, R.id.txt_lifetime, "field 'txt_lifetime'", TextView.class);
    target.txt_6month = Utils.findRequiredViewAsType(source, R.id.txt_6month, "field 'txt_6month'", TextView.class);
    // Colors, drawables and strings are resolved against this context's configuration at bind
    // time, such as locale and night mode. They are never refreshed afterwards, so a configuration
    // change shows up in these fields only after a new binding is made.
    Context context = source.getContext();
    // One Resources instance is taken here for the string lookups further down. The color and
    // drawable lookups go through ContextCompat with the context instead.
    Resources res = context.getResources();
    // getColor returns a packed ARGB int. ContextCompat picks the theme-aware call on newer
    // Android versions and the older call on earlier ones, so the same line works across API
    // levels.
    target.colorTextBlack = ContextCompat.getColor(context, R.color.colorTextBlack);
    target.colorBlack_1 = ContextCompat.getColor(context, R.color.colorBlack_1);
    target.colorWhite = ContextCompat.getColor(context, R.color.colorWhite);
    target.colorGreen = ContextCompat.getColor(context, R.color.colorGreen);
    // Each getDrawable call creates a Drawable now. Both the _light and _night variants are
    // loaded, and choosing between them is left to target. Drawables from the same resource can
    // share state, so if target changes one, for example by setting a tint, without calling
    // mutate() first, the change can show up wherever that resource is drawn.
    target.bg_button_white_26_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_26_light);
    target.bg_button_white_26_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_26_night);
    target.bg_button_yellow = ContextCompat.getDrawable(context, R.drawable.bg_button_yellow);
    target.bg_button_yellow_2 = ContextCompat.getDrawable(context, R.drawable.bg_button_yellow_2);
    target.bg_button_yellow_5 = ContextCompat.getDrawable(context, R.drawable.bg_button_yellow_5);
    target.bg_stroke_button_green_1 = ContextCompat.getDrawable(context, R.drawable.bg_stroke_button_green_1);
    target.bg_stroke_button_green_2 = ContextCompat.getDrawable(context, R.drawable.bg_stroke_button_green_2);
    target.bg_button_gray_9 = ContextCompat.getDrawable(context, R.drawable.bg_button_gray_9);
    target.bg_button_gray_10 = ContextCompat.getDrawable(context, R.drawable.bg_button_gray_10);
    target.bg_button_gray_12 = ContextCompat.getDrawable(context, R.drawable.bg_button_gray_12);
    target.bg_button_white_24_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_24_light);
    target.bg_button_white_24_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_24_night);
    target.bg_button_green_6 = ContextCompat.getDrawable(context, R.drawable.bg_button_green_6);
    target.bg_button_white_17_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_17_light);
    target.bg_button_black_1 = ContextCompat.getDrawable(context, R.drawable.bg_button_black_1);
    // The two icon drawables are loaded into fields of the same kind as the backgrounds. Nothing
    // in this class ties any drawable to a view; target applies them itself.
    target.ic_check_night = ContextCompat.getDrawable(context, R.drawable.ic_check_night);
    target.ic_cancel_night = ContextCompat.getDrawable(context, R.drawable.ic_cancel_night);
    target.bg_button_green_9 = ContextCompat.getDrawable(context, R.drawable.bg_button_green_9);
    target.bg_button_stroke_green_1 = ContextCompat.getDrawable(context, R.drawable.bg_button_stroke_green_1);
    target.bg_button_stroke_green_2 = ContextCompat.getDrawable(context, R.drawable.bg_button_stroke_green_2);
    target.bg_button_green_30 = ContextCompat.getDrawable(context, R.drawable.bg_button_green_30);
    target.bg_button_gray_14 = ContextCompat.getDrawable(context, R.drawable.bg_button_gray_14);
    target.bg_button_white_5_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_night);
    // Strings are read once, in the locale in force at bind time. Any formatting or choice between
    // them happens in target.
    target.did_upgrade = res.getString(R.string.did_upgrade);
    target.app_version = res.getString(R.string.app_version);
    target.order_infor = res.getString(R.string.order_infor);
    target.day = res.getString(R.string.day);
    target.days = res.getString(R.string.days);
    target.hour = res.getString(R.string.hour);
    target.hours = res.getString(R.string.hours);
    target.min = res.getString(R.string.min);
    target.mins = res.getString(R.string.mins);
    target.second = res.getString(R.string.second);
    target.seconds = res.getString(R.string.seconds);
    target.txt_sale_off_2 = res.getString(R.string.txt_sale_off_2);
    target.heyjapan_offer = res.getString(R.string.heyjapan_offer);
    target.account_update = res.getString(R.string.account_update);
    target.expires_on = res.getString(R.string.expires_on);
    target.support_heyjapan = res.getString(R.string.support_heyjapan);
    target.order_heyjapan = res.getString(R.string.order_heyjapan);
    target.happend_payment = res.getString(R.string.happend_payment);
    target.language_code = res.getString(R.string.language_code);
    // This is the last resource lookup. From here on every field that target depends on is set, as
    // long as no exception was thrown above.
    target.month = res.getString(R.string.month);
  }

  /**
   * Must be called once, when the fragment's view is destroyed and not before, because target's
   * view fields are null afterwards.
   */
  @Override
  public void unbind() {
    // Copies the field into a local first, so the check, the clearing and the field nulling below
    // all work on the same reference.
    PremiumFragment target = this.target;
    // A second call finds null here and throws IllegalStateException with this message. Callers
    // must therefore keep track of whether they have already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled. From this point the binding counts as cleared, and any
    // later unbind fails at the check above.
    this.target = null;

    // Nulling the view fields drops the fragment's references to the old view hierarchy so it can
    // be collected while the fragment object lives on, for example on a back stack. Code in target
    // that touches these fields after unbind gets null.
    target.iv_viewpager = null;
    target.viewPager = null;
    target.btn_purchase_via_bank = null;
    target.tv_report_payment = null;
    target.btn_restore = null;
    target.pageIndicatorView = null;
    target.item_lifetime = null;
    target.tv_price_lifetime = null;
    target.view_lifetime_origin = null;
    target.rela_gau_lifetime = null;
    target.tv_price_lifetime_origin = null;
    target.view_price_lifetime_origin = null;
    target.tv_lifetime_hot = null;
    target.item_month_6 = null;
    target.tv_price_month_6 = null;
    target.img_gau_6month_2 = null;
    target.rela_gau_6month = null;
    target.view_month_6_origin = null;
    target.tv_price_month_6_origin = null;
    target.view_price_month_6_origin = null;
    target.tv_month_6_hot = null;
    target.tv_expire_month_6 = null;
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
    target.rela_lifetime = null;
    target.line1_card_lifetime = null;
    target.line2_card_lifetime = null;
    target.rale_number_sale_lifetime = null;
    target.img_gau_lifetime = null;
    target.rela_6month = null;
    target.line1_card_6month = null;
    target.line2_card_6month = null;
    target.rale_number_sale_6month = null;
    target.discrete_scrollview = null;
    target.rela_userfeedback = null;
    target.txt_userfeedback = null;
    target.card_did_upgrade = null;
    target.tv_update_account = null;
    target.tv_upgraded_1 = null;
    target.tv_upgraded_2 = null;
    target.tv_upgraded_3 = null;
    target.tv_upgraded_4 = null;
    target.tv_upgraded_5 = null;
    target.card_review = null;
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
    target.view_lifetime = null;
    target.view_6month = null;
    target.line_sale_off = null;
    target.line_sale_off_2 = null;
    target.tv_hot_lifetime = null;
    target.tv_title_life_time = null;
    target.tv_price_sale_lifetime = null;
    target.tv_price_forever_origin = null;
    target.card_sale_forever = null;
    target.linear_forever_1 = null;
    target.linear_forever_2 = null;
    target.relative_under_line_price_1 = null;
    target.relative_sale_forever = null;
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
    target.txt_lifetime = null;
    // The color, drawable and string fields set in the constructor are not reset here. They keep
    // their values after unbind.
    target.txt_6month = null;

    // Each listener is removed through the view kept by this binding, and only then is that
    // reference dropped. Reversing the two lines would call setOnClickListener on null and throw
    // NullPointerException. Removing the listener also drops its captured reference to target.
    btnPurchaseViaBankView.setOnClickListener(null);
    btnPurchaseViaBankView = null;
    btnRestoreView.setOnClickListener(null);
    btnRestoreView = null;
    relaLifetimeView.setOnClickListener(null);
    relaLifetimeView = null;
    rela6monthView.setOnClickListener(null);
    rela6monthView = null;
    cardSaleForeverView.setOnClickListener(null);
    cardSaleForeverView = null;
    relativeSale12MonthsView.setOnClickListener(null);
    relativeSale12MonthsView = null;
    // Last of the seven. After this the binding holds neither views nor target, and only the guard
    // at the top of unbind still reacts to it.
    relativeSale6MonthsView.setOnClickListener(null);
    relativeSale6MonthsView = null;
  }
}

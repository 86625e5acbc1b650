/*
 * Connects a PremiumFragment to its inflated layout. The constructor finds each required child
 * view of source by id, casts it to the field's type and stores it on the fragment. It then wires
 * two buttons to the fragment's action method and copies colors, drawables and strings from
 * resources into fragment fields. unbind undoes the view part: it nulls every view field and
 * detaches both click listeners, and a second call fails. Resource fields are never cleared, so
 * they stay valid on the fragment after unbind.
 */
package com.belmevex.heyjapan.fragment.home;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import com.rd.PageIndicatorView;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

/**
 * Implementing Unbinder lets whoever holds this object release all view references through the
 * single unbind method without touching the fragment's fields directly.
 */
public class PremiumFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is set once in the constructor and nulled by unbind, and a null
   * value here is how unbind detects that it has already run.
   */
  private PremiumFragment target;

  /**
   * Kept only so unbind can remove the click listener. The fragment's btn_cancel_dialog field
   * refers to the same view, but unbind nulls that field before it reaches the listener cleanup.
   */
  private View btnCancelDialogView;

  /**
   * Same role as btnCancelDialogView, for the restore button.
   */
  private View btnRestoreView;

  /**
   * source must be the root of the inflated layout, because every lookup searches its hierarchy by
   * id. A missing id throws IllegalStateException carrying the description string, and so does a
   * view of the wrong class. A failure therefore stops the constructor partway, and fields
   * assigned before that point stay set on the fragment.
   */
  public PremiumFragment_ViewBinding(PremiumFragment target, View source) {
    this.target = target;

    // The same local is reused for both clickable views, because each is needed untyped (to keep
    // and to attach a listener) as well as cast to its field type.
    View view;
    target.nested_content = Utils.findRequiredViewAsType(source, R.id.nested_content, "field 'nested_content'", NestedScrollView.class);
    target.linear_support = Utils.findRequiredViewAsType(source, R.id.linear_support, "field 'linear_support'", LinearLayout.class);
    // Lookup and cast are split so the raw View can be stored in btnCancelDialogView. The
    // description names both the field and method 'action', so a missing id reports that the click
    // handler depends on it too.
    view = Utils.findRequiredView(source, R.id.btn_cancel_dialog, "field 'btn_cancel_dialog' and method 'action'");
    target.btn_cancel_dialog = Utils.castView(view, R.id.btn_cancel_dialog, "field 'btn_cancel_dialog'", ImageView.class);
    btnCancelDialogView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the main thread has moved
    // on from the first, across all such listeners. The anonymous class captures the constructor's
    // target parameter, not this.target, so it keeps reaching the fragment even after unbind nulls
    // the field. For that reason unbind must remove the listener explicitly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Both buttons call this same method. The clicked view is the only argument that differs
        // between the two, so it is what action receives to act on.
        target.action(clicked);
      }
    });
    target.relative_parent = Utils.findRequiredViewAsType(source, R.id.relative_parent, "field 'relative_parent'", RelativeLayout.class);
    target.iv_viewpager = Utils.findRequiredViewAsType(source, R.id.iv_viewpager, "field 'iv_viewpager'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_premium, "field 'viewPager'", ViewPager.class);
    target.tv_report_payment = Utils.findRequiredViewAsType(source, R.id.tv_report_payment, "field 'tv_report_payment'", TextView.class);
    target.tv_des_app = Utils.findRequiredViewAsType(source, R.id.tv_des_app, "field 'tv_des_app'", TextView.class);
    // Same pattern as the cancel button: keep the raw view for unbind, cast it for the field, then
    // attach a debounced listener that forwards to action.
    view = Utils.findRequiredView(source, R.id.btn_restore, "field 'btn_restore' and method 'action'");
    target.btn_restore = Utils.castView(view, R.id.btn_restore, "field 'btn_restore'", TextView.class);
    btnRestoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.action(clicked);
      }
    });
    // Bound only as a field; no click listener is attached to this card here.
    target.btn_buy_with_coupons = Utils.findRequiredViewAsType(source, R.id.btn_buy_with_coupons, "field 'btn_buy_with_coupons'", CardView.class);
    target.tv_des_subscription = Utils.findRequiredViewAsType(source, R.id.tv_des_subscription, "field 'tv_des_subscription'", TextView.class);
    target.pageIndicatorView = Utils.findRequiredViewAsType(source, R.id.pageIndicatorView, "field 'pageIndicatorView'", PageIndicatorView.class);
    target.tv_offer_heyjapan = Utils.findRequiredViewAsType(source, R.id.tv_offer_heyjapan, "field 'tv_offer_heyjapan'", TextView.class);
    target.tv_offer = Utils.findRequiredViewAsType(source, R.id.tv_offer, "field 'tv_offer'", TextView.class);
    target.layout_time = Utils.findRequiredViewAsType(source, R.id.layout_time, "field 'layout_time'", LinearLayout.class);
    // The day, hour, min and second views are bound in tv_/tx_ pairs, eight TextViews in all, and
    // unbind nulls every one of them.
    target.tv_day = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tv_day'", TextView.class);
    target.tx_day = Utils.findRequiredViewAsType(source, R.id.tx_day, "field 'tx_day'", TextView.class);
    target.tv_hour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tv_hour'", TextView.class);
    target.tx_hour = Utils.findRequiredViewAsType(source, R.id.tx_hour, "field 'tx_hour'", TextView.class);
    target.tv_min = Utils.findRequiredViewAsType(source, R.id.tv_min, "field 'tv_min'", TextView.class);
    target.tx_min = Utils.findRequiredViewAsType(source, R.id.tx_min, "field 'tx_min'", TextView.class);
    target.tv_second = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tv_second'", TextView.class);
    target.tx_second = Utils.findRequiredViewAsType(source, R.id.tx_second, "field 'tx_second'", TextView.class);
    // This field and rv_premium_package both hold DiscreteScrollView instances bound from
    // different ids, so they must not be confused when changing either.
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
    // Clock and check images are bound in pairs, one pair per suffix, plus a final con pair. Each
    // id must exist in the layout or binding throws.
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
    target.img_clock_con = Utils.findRequiredViewAsType(source, R.id.img_clock_con, "field 'img_clock_con'", ImageView.class);
    target.img_correct_con = Utils.findRequiredViewAsType(source, R.id.img_correct_con, "field 'img_correct_con'", ImageView.class);
    target.rv_premium_package = Utils.findRequiredViewAsType(source, R.id.rv_premium_package, "field 'rv_premium_package'", DiscreteScrollView.class);
    target.relative_premium_trail = Utils.findRequiredViewAsType(source, R.id.relative_premium_trail, "field 'relative_premium_trail'", RelativeLayout.class);
    target.card_pre5day = Utils.findRequiredViewAsType(source, R.id.card_pre5day, "field 'card_pre5day'", CardView.class);
    target.tv_expired_5_days = Utils.findRequiredViewAsType(source, R.id.tv_expired_5_days, "field 'tv_expired_5_days'", TextView.class);
    target.card_trail_3_day = Utils.findRequiredViewAsType(source, R.id.card_trail_3_day, "field 'card_trail_3_day'", CardView.class);
    target.tv_1_trail_3_day = Utils.findRequiredViewAsType(source, R.id.tv_1_trail_3_day, "field 'tv_1_trail_3_day'", TextView.class);
    target.tv_2_trail_3_day = Utils.findRequiredViewAsType(source, R.id.tv_2_trail_3_day, "field 'tv_2_trail_3_day'", TextView.class);
    target.iv_support = Utils.findRequiredViewAsType(source, R.id.iv_support, "field 'iv_support'", ImageView.class);
    target.iv_close_sp = Utils.findRequiredViewAsType(source, R.id.iv_close_sp, "field 'iv_close_sp'", ImageView.class);
    target.iv_hotline = Utils.findRequiredViewAsType(source, R.id.iv_hotline, "field 'iv_hotline'", ImageView.class);
    target.iv_mess_sp = Utils.findRequiredViewAsType(source, R.id.iv_mess_sp, "field 'iv_mess_sp'", ImageView.class);
    target.iv_tele = Utils.findRequiredViewAsType(source, R.id.iv_tele, "field 'iv_tele'", ImageView.class);
    target.iv_email_sp = Utils.findRequiredViewAsType(source, R.id.iv_email_sp, "field 'iv_email_sp'", ImageView.class);
    target.iv_line_sp = Utils.findRequiredViewAsType(source, R.id.iv_line_sp, "field 'iv_line_sp'", ImageView.class);
    target.iv_talk_sp = Utils.findRequiredViewAsType(source, R.id.iv_talk_sp, "field 'iv_talk_sp'", ImageView.class);
    target.iv_insta_sp = Utils.findRequiredViewAsType(source, R.id.iv_insta_sp, "field 'iv_insta_sp'", ImageView.class);
    // Colors, drawables and strings are resolved against the context of the source view. They are
    // read once here, so they reflect the configuration at bind time, and a theme or locale change
    // takes effect only through a new binding.
    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat.getColor returns the resolved ARGB int and also works on API levels older than
    // 23, where Context.getColor does not exist.
    target.colorTextBlack = ContextCompat.getColor(context, R.color.colorTextBlack);
    target.colorBlack_1 = ContextCompat.getColor(context, R.color.colorBlack_1);
    target.colorWhite = ContextCompat.getColor(context, R.color.colorWhite);
    target.colorGreen = ContextCompat.getColor(context, R.color.colorGreen);
    // ContextCompat.getDrawable resolves each drawable once at bind time, and the fragment reuses
    // these instances. Drawables loaded from the same resource share constant state unless
    // mutated, so changing one through a setter can affect other users of that resource.
    target.bg_button_white_26_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_26_light);
    target.bg_button_white_26_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_26_night);
    target.bg_button_yellow_5 = ContextCompat.getDrawable(context, R.drawable.bg_button_yellow_5);
    target.bg_stroke_button_green_1 = ContextCompat.getDrawable(context, R.drawable.bg_stroke_button_green_1);
    target.bg_button_gray_9 = ContextCompat.getDrawable(context, R.drawable.bg_button_gray_9);
    target.bg_button_gray_10 = ContextCompat.getDrawable(context, R.drawable.bg_button_gray_10);
    target.bg_button_gray_12 = ContextCompat.getDrawable(context, R.drawable.bg_button_gray_12);
    target.bg_button_white_24_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_24_light);
    target.bg_button_green_6 = ContextCompat.getDrawable(context, R.drawable.bg_button_green_6);
    target.bg_button_white_17_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_17_light);
    target.bg_button_black_1 = ContextCompat.getDrawable(context, R.drawable.bg_button_black_1);
    target.ic_check_night = ContextCompat.getDrawable(context, R.drawable.ic_check_night);
    target.ic_cancel_night = ContextCompat.getDrawable(context, R.drawable.ic_cancel_night);
    target.bg_button_green_9 = ContextCompat.getDrawable(context, R.drawable.bg_button_green_9);
    target.ic_qr_kaokao = ContextCompat.getDrawable(context, R.drawable.ic_qr_kaokao);
    // Strings come from the current locale's resources. premium_text is filled from
    // R.string.premium, so the field name and the resource name differ.
    target.lifetime = res.getString(R.string.lifetime);
    target.premium_text = res.getString(R.string.premium);
    target.did_upgrade = res.getString(R.string.did_upgrade);
    target.day = res.getString(R.string.day);
    target.days = res.getString(R.string.days);
    target.hour = res.getString(R.string.hour);
    target.hours = res.getString(R.string.hours);
    target.min = res.getString(R.string.min);
    target.mins = res.getString(R.string.mins);
    target.second = res.getString(R.string.second);
    target.seconds = res.getString(R.string.seconds);
    target.heyjapan_offer = res.getString(R.string.heyjapan_offer);
    target.account_update = res.getString(R.string.account_update);
    target.expires_on = res.getString(R.string.expires_on);
    target.support_heyjapan = res.getString(R.string.support_heyjapan);
    target.happend_payment = res.getString(R.string.happend_payment);
    target.des_app = res.getString(R.string.des_app);
    target.save_money = res.getString(R.string.save_money);
    target.language_code = res.getString(R.string.language_code);
    target.hotline_number = res.getString(R.string.hotline_number);
  }

  /**
   * Must be called at most once per binding; the view fields it clears are the same ones the
   * constructor set.
   */
  @Override
  public void unbind() {
    PremiumFragment target = this.target;
    // A second call finds target already null and throws, which keeps the listener cleanup below
    // from dereferencing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before any other work, so the binding counts as released even if a
    // later step throws.
    this.target = null;

    // Only view fields are cleared. Colors, drawables and strings assigned in the constructor stay
    // on the fragment.
    target.nested_content = null;
    target.linear_support = null;
    target.btn_cancel_dialog = null;
    target.relative_parent = null;
    target.iv_viewpager = null;
    target.viewPager = null;
    target.tv_report_payment = null;
    target.tv_des_app = null;
    target.btn_restore = null;
    target.btn_buy_with_coupons = null;
    target.tv_des_subscription = null;
    target.pageIndicatorView = null;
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
    target.img_clock_con = null;
    target.img_correct_con = null;
    target.rv_premium_package = null;
    target.relative_premium_trail = null;
    target.card_pre5day = null;
    target.tv_expired_5_days = null;
    target.card_trail_3_day = null;
    target.tv_1_trail_3_day = null;
    target.tv_2_trail_3_day = null;
    target.iv_support = null;
    target.iv_close_sp = null;
    target.iv_hotline = null;
    target.iv_mess_sp = null;
    target.iv_tele = null;
    target.iv_email_sp = null;
    target.iv_line_sp = null;
    target.iv_talk_sp = null;
    target.iv_insta_sp = null;

    // Removing the listeners drops the anonymous classes that still hold the fragment through
    // their captured target. Nulling the stored views then releases this object's own references
    // to them.
    btnCancelDialogView.setOnClickListener(null);
    btnCancelDialogView = null;
    btnRestoreView.setOnClickListener(null);
    btnRestoreView = null;
  }
}

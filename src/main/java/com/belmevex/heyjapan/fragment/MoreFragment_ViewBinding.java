/*
 * Binds a MoreFragment's layout to its fields, sends clicks from nineteen views to the fragment's
 * single action method, and loads drawables and strings into its fields. The constructor looks up
 * each view in source by ID, reading resources from source's context only after all views are
 * bound. Each clickable view is also stored in a field of this object so that unbind can detach
 * its listener later. unbind works once: it nulls the fragment's view fields, removes every
 * listener and releases the fragment.
 */
package com.belmevex.heyjapan.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

public class MoreFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by the first unbind call, which is what lets a second call detect it and throw.
   */
  private MoreFragment target;

  /**
   * Each of these fields keeps a view that got a click listener in the constructor, only so unbind
   * can remove that listener again.
   */
  private View tvEditAccountView;
  private View tvDisplayView;
  private View tvReviewRouteView;
  private View layoutThemeView;
  private View btnLogoutView;
  private View layoutVersionView;
  private View layoutLanguageView;
  private View txtStudyReminderView;
  private View tutorialAppView;
  private View layoutNotificationView;
  private View layoutSoundView;
  private View tvPolicyView;
  private View tvFeedbackView;
  private View tvShareView;
  private View tvRateView;
  private View txtSelectDownloadView;
  private View layoutSoundNotifyView;
  private View tvNotifyManagerView;
  private View tvWebsiteView;

  /**
   * Each view lookup uses ButterKnife's required-view helpers, which throw rather than return null
   * when the ID is absent from source or the view has an incompatible type, so a layout change
   * that drops or retypes any of these IDs fails here at bind time.
   */
  public MoreFragment_ViewBinding(final MoreFragment target, View source) {
    this.target = target;

    // Reused as a scratch holder for every view that needs a click listener; it is reassigned
    // before each listener is attached.
    View view;
    target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", Toolbar.class);
    target.btn_update = Utils.findRequiredViewAsType(source, R.id.btn_update, "field 'btn_update'", CardView.class);
    target.tv_account = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tv_account'", TextView.class);
    target.view_account = Utils.findRequiredView(source, R.id.view_account, "field 'view_account'");
    // The lookup and the cast are split, unlike the plain field bindings, because the same untyped
    // view is needed afterwards to store in a field and attach a listener; the description string
    // names both the field and the method so a failure says which binding broke.
    view = Utils.findRequiredView(source, R.id.tv_edit_account, "field 'tv_edit_account' and method 'action'");
    target.tv_edit_account = Utils.castView(view, R.id.tv_edit_account, "field 'tv_edit_account'", TextView.class);
    tvEditAccountView = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before they reach doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the same action method, so action must tell the views apart
        // by the view it receives, for example by its ID.
        target.action(p0);
      }
    });
    target.card_logout = Utils.findRequiredViewAsType(source, R.id.card_logout, "field 'card_logout'", CardView.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_display, "field 'tv_display' and method 'action'");
    target.tv_display = Utils.castView(view, R.id.tv_display, "field 'tv_display'", TextView.class);
    tvDisplayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.tv_language = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tv_language'", TextView.class);
    target.sc_sound = Utils.findRequiredViewAsType(source, R.id.sc_sound, "field 'sc_sound'", SwitchCompat.class);
    target.sc_notification = Utils.findRequiredViewAsType(source, R.id.sc_notification, "field 'sc_notification'", SwitchCompat.class);
    target.item_app_other = Utils.findRequiredViewAsType(source, R.id.item_app_other, "field 'item_app_other'", RelativeLayout.class);
    target.view_app_other = Utils.findRequiredView(source, R.id.view_app_other, "field 'view_app_other'");
    target.rv_app_other = Utils.findRequiredViewAsType(source, R.id.rv_app_other, "field 'rv_app_other'", RecyclerView.class);
    target.btn_hide_other_app = Utils.findRequiredViewAsType(source, R.id.btn_hide_other_app, "field 'btn_hide_other_app'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_review_route, "field 'tv_review_route' and method 'action'");
    target.tv_review_route = Utils.castView(view, R.id.tv_review_route, "field 'tv_review_route'", TextView.class);
    tvReviewRouteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_theme, "field 'layout_theme' and method 'action'");
    target.layout_theme = Utils.castView(view, R.id.layout_theme, "field 'layout_theme'", RelativeLayout.class);
    layoutThemeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.tv_theme = Utils.findRequiredViewAsType(source, R.id.tv_theme, "field 'tv_theme'", TextView.class);
    target.tv_sound_notify = Utils.findRequiredViewAsType(source, R.id.tv_sound_notify, "field 'tv_sound_notify'", TextView.class);
    target.line_content = Utils.findRequiredViewAsType(source, R.id.line_content, "field 'line_content'", LinearLayout.class);
    // From here on, views are bound for clicks only: the fragment has no field for them, so only
    // the listener and this object's own field are set.
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'action'");
    btnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_version, "method 'action'");
    layoutVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_language, "method 'action'");
    layoutLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_study_reminder, "method 'action'");
    txtStudyReminderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tutorial_app, "method 'action'");
    tutorialAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_notification, "method 'action'");
    layoutNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_sound, "method 'action'");
    layoutSoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_policy, "method 'action'");
    tvPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'action'");
    tvFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'action'");
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rate, "method 'action'");
    tvRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_select_download, "method 'action'");
    txtSelectDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_sound_notify, "method 'action'");
    layoutSoundNotifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_notify_manager, "method 'action'");
    tvNotifyManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_website, "method 'action'");
    tvWebsiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });

    // Drawables and strings come from the context of source, so they reflect that view's current
    // configuration, such as its locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    // Both the light and the night variant of this background are loaded up front; choosing
    // between them is left to the fragment.
    target.bg_button_white_11_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_11_light);
    target.bg_button_white_11_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_11_night);
    // These strings are read once at bind time and are not refreshed if the configuration changes
    // later, until the fragment is bound again.
    target.share_with = res.getString(R.string.share_with);
    target.deviceLanguage = res.getString(R.string.device_language);
    target.content_update_using_dowload = res.getString(R.string.content_update_using_dowload);
    target.language = res.getString(R.string.language);
    target.support_heyjapan = res.getString(R.string.support_heyjapan);
    target.language_code = res.getString(R.string.language_code);
    target.notify_firebase_manage = res.getString(R.string.notify_firebase_manage);
    target.login_to_using_feature = res.getString(R.string.login_to_using_feature);
    target.try_again_later = res.getString(R.string.try_again_later);
    target.no_connect = res.getString(R.string.no_connect);
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is nulled so the fragment's fields can still be cleared
    // below.
    MoreFragment target = this.target;
    // A second unbind call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are nulled; the drawables and strings set in the constructor stay on
    // the fragment.
    target.tool_bar = null;
    target.btn_update = null;
    target.tv_account = null;
    target.view_account = null;
    target.tv_edit_account = null;
    target.card_logout = null;
    target.tv_version = null;
    target.tv_display = null;
    target.tv_language = null;
    target.sc_sound = null;
    target.sc_notification = null;
    target.item_app_other = null;
    target.view_app_other = null;
    target.rv_app_other = null;
    target.btn_hide_other_app = null;
    target.tv_review_route = null;
    target.layout_theme = null;
    target.tv_theme = null;
    target.tv_sound_notify = null;
    target.line_content = null;

    // Each anonymous listener captures target, so removing it before dropping the view stops the
    // view from keeping the fragment reachable.
    tvEditAccountView.setOnClickListener(null);
    tvEditAccountView = null;
    tvDisplayView.setOnClickListener(null);
    tvDisplayView = null;
    tvReviewRouteView.setOnClickListener(null);
    tvReviewRouteView = null;
    layoutThemeView.setOnClickListener(null);
    layoutThemeView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
    layoutVersionView.setOnClickListener(null);
    layoutVersionView = null;
    layoutLanguageView.setOnClickListener(null);
    layoutLanguageView = null;
    txtStudyReminderView.setOnClickListener(null);
    txtStudyReminderView = null;
    tutorialAppView.setOnClickListener(null);
    tutorialAppView = null;
    layoutNotificationView.setOnClickListener(null);
    layoutNotificationView = null;
    layoutSoundView.setOnClickListener(null);
    layoutSoundView = null;
    tvPolicyView.setOnClickListener(null);
    tvPolicyView = null;
    tvFeedbackView.setOnClickListener(null);
    tvFeedbackView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    tvRateView.setOnClickListener(null);
    tvRateView = null;
    txtSelectDownloadView.setOnClickListener(null);
    txtSelectDownloadView = null;
    layoutSoundNotifyView.setOnClickListener(null);
    layoutSoundNotifyView = null;
    tvNotifyManagerView.setOnClickListener(null);
    tvNotifyManagerView = null;
    tvWebsiteView.setOnClickListener(null);
    tvWebsiteView = null;
  }
}

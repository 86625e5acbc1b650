/*
 * Connects a MoreFragment to the views of its inflated layout and to its resources, then releases
 * those links again. The constructor looks up each view by id under the given root and stores the
 * typed views in the fragment's fields. It also attaches a click listener to twenty-three views,
 * and every one of them forwards the tap to the fragment's single action(View) method. Last, it
 * reads a string array, two drawables and a set of strings from the root's resources into the
 * fragment. unbind() may run only once, after the constructor; it clears the fragment's view
 * fields and detaches every listener the constructor attached.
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

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

/**
 * As a Butterknife Unbinder, its only public operation after construction is unbind().
 */
public class MoreFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it is non-null from construction until unbind(), which uses its null
   * state to detect a second call.
   */
  private MoreFragment target;

  /**
   * Each ...View field keeps the exact view a click listener was put on, because unbind() needs
   * these references to remove the listeners. Views that also have a typed fragment field are kept
   * here as well, since that fragment field is cleared separately.
   */
  private View btnUpdateView;

  private View btnLogoutView;

  private View layoutSyncView;

  private View layoutVersionView;

  private View tvEditAccountView;

  private View layoutLanguageView;

  private View txtStudyReminderView;

  private View tutorialAppView;

  private View layoutThemeView;

  private View tvShareView;

  private View tvRateView;

  private View txtSelectDownloadView;

  private View tvDisplayView;

  private View tvReviewRouteView;

  private View layoutSoundNotifyView;

  private View tvNotifyManagerView;

  private View tvFaqView;

  private View layoutVoiceView;

  private View tvFeedbackView;

  private View tvPolicyView;

  private View tvResetAllProcessView;

  private View tvRoadMapHomeView;

  private View tvProcessSyncView;

  /**
   * Runs once per bind, with source as the root of the fragment's layout. If any id below is
   * missing from that layout or has the wrong class, Butterknife throws, and the quoted
   * description in its message names the field or method. The layout and this code must therefore
   * change together.
   */
  public MoreFragment_ViewBinding(final MoreFragment target, View source) {
    this.target = target;

    View view;
    target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", Toolbar.class);
    // A view that is both a field and a click target is found once as a plain View. It is then
    // cast for the fragment field, and the same object is kept for listener removal.
    view = Utils.findRequiredView(source, R.id.btn_update, "field 'btn_update' and method 'action'");
    target.btn_update = Utils.castView(view, R.id.btn_update, "field 'btn_update'", CardView.class);
    btnUpdateView = view;
    // Every listener captures the constructor's target parameter rather than reading this.target,
    // so it keeps calling the fragment until unbind() removes it. The debouncing base class
    // ignores a click that arrives before the previous one has been handled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All rows route to the same action method, so the clicked view passed here is the only
        // way the fragment can tell btn_update from btn_logout and the rest.
        target.action(v);
      }
    });
    target.tv_account = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tv_account'", TextView.class);
    // view_account and view_app_other are kept as plain View with no cast, so any view class
    // placed at those ids is accepted.
    target.view_account = Utils.findRequiredView(source, R.id.view_account, "field 'view_account'");
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btn_logout' and method 'action'");
    target.btn_logout = Utils.castView(view, R.id.btn_logout, "field 'btn_logout'", CardView.class);
    btnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    target.pb_logout = Utils.findRequiredViewAsType(source, R.id.pb_logout, "field 'pb_logout'", ProgressBar.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    target.tv_version_data = Utils.findRequiredViewAsType(source, R.id.tv_version_data, "field 'tv_version_data'", TextView.class);
    target.tv_language = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tv_language'", TextView.class);
    target.tv_voice = Utils.findRequiredViewAsType(source, R.id.tv_voice, "field 'tv_voice'", TextView.class);
    // layout_sync is typed as RelativeLayout; if that element in the layout becomes another class,
    // castView throws when the fragment binds.
    view = Utils.findRequiredView(source, R.id.layout_sync, "field 'layout_sync' and method 'action'");
    target.layout_sync = Utils.castView(view, R.id.layout_sync, "field 'layout_sync'", RelativeLayout.class);
    layoutSyncView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    // sc_sound, rv_app_other, btn_hide_other_app and the other views bound here without a listener
    // get no click handling from this class. Any reaction to them has to be set up by the fragment
    // itself.
    target.sc_sound = Utils.findRequiredViewAsType(source, R.id.sc_sound, "field 'sc_sound'", SwitchCompat.class);
    target.item_app_other = Utils.findRequiredViewAsType(source, R.id.item_app_other, "field 'item_app_other'", RelativeLayout.class);
    target.view_app_other = Utils.findRequiredView(source, R.id.view_app_other, "field 'view_app_other'");
    target.rv_app_other = Utils.findRequiredViewAsType(source, R.id.rv_app_other, "field 'rv_app_other'", RecyclerView.class);
    target.btn_hide_other_app = Utils.findRequiredViewAsType(source, R.id.btn_hide_other_app, "field 'btn_hide_other_app'", ImageView.class);
    target.tv_theme = Utils.findRequiredViewAsType(source, R.id.tv_theme, "field 'tv_theme'", TextView.class);
    target.tv_sound_notify = Utils.findRequiredViewAsType(source, R.id.tv_sound_notify, "field 'tv_sound_notify'", TextView.class);
    target.tv_social_1 = Utils.findRequiredViewAsType(source, R.id.tv_social_1, "field 'tv_social_1'", TextView.class);
    target.tv_social_2 = Utils.findRequiredViewAsType(source, R.id.tv_social_2, "field 'tv_social_2'", TextView.class);
    target.line_content = Utils.findRequiredViewAsType(source, R.id.line_content, "field 'line_content'", LinearLayout.class);
    target.nested_scrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollView, "field 'nested_scrollView'", NestedScrollView.class);
    // From here to the end of the listener block, views are bound only for clicks. They get no
    // fragment field, so the fragment can reach them only through the View passed to action.
    view = Utils.findRequiredView(source, R.id.layout_version, "method 'action'");
    layoutVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_account, "method 'action'");
    tvEditAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_language, "method 'action'");
    layoutLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_study_reminder, "method 'action'");
    txtStudyReminderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tutorial_app, "method 'action'");
    tutorialAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_theme, "method 'action'");
    layoutThemeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'action'");
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rate, "method 'action'");
    tvRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_select_download, "method 'action'");
    txtSelectDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_display, "method 'action'");
    tvDisplayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_review_route, "method 'action'");
    tvReviewRouteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_sound_notify, "method 'action'");
    layoutSoundNotifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_notify_manager, "method 'action'");
    tvNotifyManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_faq, "method 'action'");
    tvFaqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_voice, "method 'action'");
    layoutVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'action'");
    tvFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_policy, "method 'action'");
    tvPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset_all_process, "method 'action'");
    tvResetAllProcessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_road_map_home, "method 'action'");
    tvRoadMapHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_process_sync, "method 'action'");
    tvProcessSyncView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    // Resources come from the root view's context, so the language and night-mode configuration of
    // that context decides which string and drawable variants are loaded.
    Context context = source.getContext();
    Resources res = context.getResources();
    // listLanguageCode holds the whole array resource, read once at bind time. A later
    // configuration change shows up only after the fragment is bound again.
    target.listLanguageCode = res.getStringArray(R.array.languageArray);
    // Both the light and the night drawable are loaded here, whatever the current theme.
    // ContextCompat.getDrawable resolves them through the given context across API levels.
    target.bg_button_white_11_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_30_light);
    target.bg_button_white_11_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_30_night);
    // The strings below are copied into fragment fields once, at bind time; unbind() does not
    // clear them.
    target.share_with = res.getString(R.string.share_with);
    target.content_update_using_dowload = res.getString(R.string.content_update_using_dowload);
    target.language = res.getString(R.string.language);
    target.support_heyjapan = res.getString(R.string.support_heyjapan);
    target.language_code = res.getString(R.string.language_code);
    target.voice_male = res.getString(R.string.voice_male);
    target.voice_female = res.getString(R.string.voice_female);
    target.loadingError = res.getString(R.string.loadingError);
    target.follow_us_on_facebook = res.getString(R.string.follow_us_on_facebook);
    target.follow_us_on_instagram = res.getString(R.string.follow_us_on_instagram);
    target.follow_us_on_tiktok = res.getString(R.string.follow_us_on_tiktok);
    target.follow_us_on_twitter = res.getString(R.string.follow_us_on_twitter);
    target.login_to_using_feature = res.getString(R.string.login_to_using_feature);
    target.try_again_later = res.getString(R.string.try_again_later);
    target.no_connect = res.getString(R.string.no_connect);
  }

  /**
   * Releases the binding in three steps: it marks this binder as used, nulls the fragment's view
   * fields, then detaches and drops each listener view.
   */
  @Override
  public void unbind() {
    MoreFragment target = this.target;
    // A second call finds target already null and throws IllegalStateException, so each binder
    // clears its views at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // this.target is cleared before any other work, and the local copy serves the rest of the
    // method. If a later step throws, a repeat call still reports the binding as cleared instead
    // of running again.
    this.target = null;

    // Only the fields filled from views are nulled here. The two drawables, the language array and
    // the strings stay on the fragment.
    target.tool_bar = null;
    target.btn_update = null;
    target.tv_account = null;
    target.view_account = null;
    target.btn_logout = null;
    target.pb_logout = null;
    target.tv_version = null;
    target.tv_version_data = null;
    target.tv_language = null;
    target.tv_voice = null;
    target.layout_sync = null;
    target.sc_sound = null;
    target.item_app_other = null;
    target.view_app_other = null;
    target.rv_app_other = null;
    target.btn_hide_other_app = null;
    target.tv_theme = null;
    target.tv_sound_notify = null;
    target.tv_social_1 = null;
    target.tv_social_2 = null;
    target.line_content = null;
    target.nested_scrollView = null;

    // Each listener must be removed because it holds the fragment directly. Without this, a tap on
    // a view that is still attached would call action on a fragment whose view fields are now
    // null. Each field is then nulled so this binder keeps no views.
    btnUpdateView.setOnClickListener(null);
    btnUpdateView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
    layoutSyncView.setOnClickListener(null);
    layoutSyncView = null;
    layoutVersionView.setOnClickListener(null);
    layoutVersionView = null;
    tvEditAccountView.setOnClickListener(null);
    tvEditAccountView = null;
    layoutLanguageView.setOnClickListener(null);
    layoutLanguageView = null;
    txtStudyReminderView.setOnClickListener(null);
    txtStudyReminderView = null;
    tutorialAppView.setOnClickListener(null);
    tutorialAppView = null;
    layoutThemeView.setOnClickListener(null);
    layoutThemeView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    tvRateView.setOnClickListener(null);
    tvRateView = null;
    txtSelectDownloadView.setOnClickListener(null);
    txtSelectDownloadView = null;
    tvDisplayView.setOnClickListener(null);
    tvDisplayView = null;
    tvReviewRouteView.setOnClickListener(null);
    tvReviewRouteView = null;
    layoutSoundNotifyView.setOnClickListener(null);
    layoutSoundNotifyView = null;
    tvNotifyManagerView.setOnClickListener(null);
    tvNotifyManagerView = null;
    tvFaqView.setOnClickListener(null);
    tvFaqView = null;
    layoutVoiceView.setOnClickListener(null);
    layoutVoiceView = null;
    tvFeedbackView.setOnClickListener(null);
    tvFeedbackView = null;
    tvPolicyView.setOnClickListener(null);
    tvPolicyView = null;
    tvResetAllProcessView.setOnClickListener(null);
    tvResetAllProcessView = null;
    tvRoadMapHomeView.setOnClickListener(null);
    tvRoadMapHomeView = null;
    // tvProcessSyncView is the last of the twenty-three listener views. A click row added to the
    // constructor needs its own field and a matching pair of lines here, or its listener outlives
    // the binding.
    tvProcessSyncView.setOnClickListener(null);
    tvProcessSyncView = null;
  }
}

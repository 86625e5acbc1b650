/*
 * Gives typed access to the views in the fragment_more layout, found once by resource ID rather
 * than by repeated view lookups. The flow is inflate, then bind, then the private constructor:
 * inflate builds the view tree and may attach it to a parent, and bind looks up every required
 * child under the root. If all children are found, bind stores them in final public fields of a
 * new binding. If any lookup returns null, bind fails with an exception that names that view's
 * resource. After construction the binding holds no other state, so each field keeps pointing at
 * the same view for the binding's lifetime.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentMoreBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot(); it is the exact view passed to bind, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public view field is assigned once in the constructor and never changes. Each can be
   * relied on as non-null because bind builds a binding only after every lookup has succeeded.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView btnHideOtherApp;

  @NonNull
  public final CardView btnLogout;

  @NonNull
  public final CardView btnUpdate;

  @NonNull
  public final RelativeLayout itemAppOther;

  @NonNull
  public final RelativeLayout layoutLanguage;

  @NonNull
  public final RelativeLayout layoutNotification;

  @NonNull
  public final RelativeLayout layoutSound;

  @NonNull
  public final RelativeLayout layoutSoundNotify;

  @NonNull
  public final RelativeLayout layoutSync;

  @NonNull
  public final RelativeLayout layoutTheme;

  @NonNull
  public final RelativeLayout layoutVersion;

  @NonNull
  public final RelativeLayout layoutVoice;

  @NonNull
  public final LinearLayout lineContent;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ProgressBar pbLogout;

  @NonNull
  public final RecyclerView rvAppOther;

  /**
   * The declared field type must match the class of the element with this ID in the layout.
   * findChildViewById is generic, so a mismatch is not caught where the call is made; it surfaces
   * as a ClassCastException when the result is assigned in bind.
   */
  @NonNull
  public final SwitchCompat scNotification;

  @NonNull
  public final SwitchCompat scSound;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView tutorialApp;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvDisplay;

  @NonNull
  public final TextView tvEditAccount;

  @NonNull
  public final TextView tvFaq;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final TextView tvNotifyManager;

  @NonNull
  public final TextView tvPolicy;

  @NonNull
  public final TextView tvProcessSync;

  @NonNull
  public final TextView tvRate;

  @NonNull
  public final TextView tvResetAllProcess;

  @NonNull
  public final TextView tvReviewRoute;

  @NonNull
  public final TextView tvRoadMapHome;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvSocial1;

  @NonNull
  public final TextView tvSocial2;

  @NonNull
  public final TextView tvSoundNotify;

  @NonNull
  public final TextView tvTheme;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvVersionData;

  @NonNull
  public final TextView tvVoice;

  @NonNull
  public final TextView txtSelectDownload;

  @NonNull
  public final TextView txtStudyReminder;

  /**
   * Declared as plain View, so this lookup accepts any widget class in the layout and exposes only
   * the base View API.
   */
  @NonNull
  public final View viewAccount;

  @NonNull
  public final View viewAppOther;

  /**
   * Private so that bind is the only way to build a binding. Many parameters share a type, so the
   * positional call in bind must follow this parameter order exactly; swapping two TextView
   * arguments would still compile but would silently wire a field to the wrong view.
   */
  private FragmentMoreBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ImageView btnHideOtherApp, @NonNull CardView btnLogout, @NonNull CardView btnUpdate,
      @NonNull RelativeLayout itemAppOther, @NonNull RelativeLayout layoutLanguage,
      @NonNull RelativeLayout layoutNotification, @NonNull RelativeLayout layoutSound,
      @NonNull RelativeLayout layoutSoundNotify, @NonNull RelativeLayout layoutSync,
      @NonNull RelativeLayout layoutTheme, @NonNull RelativeLayout layoutVersion,
      @NonNull RelativeLayout layoutVoice, @NonNull LinearLayout lineContent,
      @NonNull NestedScrollView nestedScrollView, @NonNull ProgressBar pbLogout,
      @NonNull RecyclerView rvAppOther, @NonNull SwitchCompat scNotification,
      @NonNull SwitchCompat scSound, @NonNull Toolbar toolBar, @NonNull TextView tutorialApp,
      @NonNull TextView tvAccount, @NonNull TextView tvDisplay, @NonNull TextView tvEditAccount,
      @NonNull TextView tvFaq, @NonNull TextView tvFeedback, @NonNull TextView tvLanguage,
      @NonNull TextView tvNotifyManager, @NonNull TextView tvPolicy,
      @NonNull TextView tvProcessSync, @NonNull TextView tvRate,
      @NonNull TextView tvResetAllProcess, @NonNull TextView tvReviewRoute,
      @NonNull TextView tvRoadMapHome, @NonNull TextView tvShare, @NonNull TextView tvSocial1,
      @NonNull TextView tvSocial2, @NonNull TextView tvSoundNotify, @NonNull TextView tvTheme,
      @NonNull TextView tvVersion, @NonNull TextView tvVersionData, @NonNull TextView tvVoice,
      @NonNull TextView txtSelectDownload, @NonNull TextView txtStudyReminder,
      @NonNull View viewAccount, @NonNull View viewAppOther) {
    // Plain field assignments with no checks; non-null is guaranteed only by bind's lookups
    // succeeding first.
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnHideOtherApp = btnHideOtherApp;
    this.btnLogout = btnLogout;
    this.btnUpdate = btnUpdate;
    this.itemAppOther = itemAppOther;
    this.layoutLanguage = layoutLanguage;
    this.layoutNotification = layoutNotification;
    this.layoutSound = layoutSound;
    this.layoutSoundNotify = layoutSoundNotify;
    this.layoutSync = layoutSync;
    this.layoutTheme = layoutTheme;
    this.layoutVersion = layoutVersion;
    this.layoutVoice = layoutVoice;
    this.lineContent = lineContent;
    this.nestedScrollView = nestedScrollView;
    this.pbLogout = pbLogout;
    this.rvAppOther = rvAppOther;
    this.scNotification = scNotification;
    this.scSound = scSound;
    this.toolBar = toolBar;
    this.tutorialApp = tutorialApp;
    this.tvAccount = tvAccount;
    this.tvDisplay = tvDisplay;
    this.tvEditAccount = tvEditAccount;
    this.tvFaq = tvFaq;
    this.tvFeedback = tvFeedback;
    this.tvLanguage = tvLanguage;
    this.tvNotifyManager = tvNotifyManager;
    this.tvPolicy = tvPolicy;
    this.tvProcessSync = tvProcessSync;
    this.tvRate = tvRate;
    this.tvResetAllProcess = tvResetAllProcess;
    this.tvReviewRoute = tvReviewRoute;
    this.tvRoadMapHome = tvRoadMapHome;
    this.tvShare = tvShare;
    this.tvSocial1 = tvSocial1;
    this.tvSocial2 = tvSocial2;
    this.tvSoundNotify = tvSoundNotify;
    this.tvTheme = tvTheme;
    this.tvVersion = tvVersion;
    this.tvVersionData = tvVersionData;
    this.tvVoice = tvVoice;
    this.txtSelectDownload = txtSelectDownload;
    this.txtStudyReminder = txtStudyReminder;
    this.viewAccount = viewAccount;
    this.viewAppOther = viewAppOther;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same root instance on every call. Holding the binding therefore keeps the whole
    // inflated hierarchy reachable, including every field's view.
    return rootView;
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent means LayoutInflater has no parent to build LayoutParams from,
    // so layout_* attributes on the root element of the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; the parent is used only to generate the root's
    // LayoutParams. This keeps the return value equal to the layout's own root. LayoutInflater
    // would return the parent instead if it attached, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_more, parent, false);
    // Attachment is done by hand here. A true attachToParent therefore needs a non-null parent; a
    // null parent throws a NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is attached before bind runs, so a missing view throws only after the root has
    // already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentMoreBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID of the
    // lookup that failed.
    int id;
    // Each step sets id before its lookup and breaks out of the block on null, skipping the
    // return. For example, if app_bar and btn_hide_other_app resolve but btn_logout does not,
    // control leaves with id == R.id.btn_logout and only the code after the block runs. Reaching
    // the return means every lookup succeeded.
    missingId: {
      id = R.id.app_bar;
      // findChildViewById searches the views under rootView; lookups run in the order written, so
      // only the first missing ID is reported even if several are absent.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_hide_other_app;
      ImageView btnHideOtherApp = ViewBindings.findChildViewById(rootView, id);
      if (btnHideOtherApp == null) {
        break missingId;
      }

      id = R.id.btn_logout;
      CardView btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btn_update;
      CardView btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.item_app_other;
      RelativeLayout itemAppOther = ViewBindings.findChildViewById(rootView, id);
      if (itemAppOther == null) {
        break missingId;
      }

      id = R.id.layout_language;
      RelativeLayout layoutLanguage = ViewBindings.findChildViewById(rootView, id);
      if (layoutLanguage == null) {
        break missingId;
      }

      id = R.id.layout_notification;
      RelativeLayout layoutNotification = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotification == null) {
        break missingId;
      }

      id = R.id.layout_sound;
      RelativeLayout layoutSound = ViewBindings.findChildViewById(rootView, id);
      if (layoutSound == null) {
        break missingId;
      }

      id = R.id.layout_sound_notify;
      RelativeLayout layoutSoundNotify = ViewBindings.findChildViewById(rootView, id);
      if (layoutSoundNotify == null) {
        break missingId;
      }

      id = R.id.layout_sync;
      RelativeLayout layoutSync = ViewBindings.findChildViewById(rootView, id);
      if (layoutSync == null) {
        break missingId;
      }

      id = R.id.layout_theme;
      RelativeLayout layoutTheme = ViewBindings.findChildViewById(rootView, id);
      if (layoutTheme == null) {
        break missingId;
      }

      id = R.id.layout_version;
      RelativeLayout layoutVersion = ViewBindings.findChildViewById(rootView, id);
      if (layoutVersion == null) {
        break missingId;
      }

      id = R.id.layout_voice;
      RelativeLayout layoutVoice = ViewBindings.findChildViewById(rootView, id);
      if (layoutVoice == null) {
        break missingId;
      }

      id = R.id.line_content;
      LinearLayout lineContent = ViewBindings.findChildViewById(rootView, id);
      if (lineContent == null) {
        break missingId;
      }

      id = R.id.nested_scrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.pb_logout;
      ProgressBar pbLogout = ViewBindings.findChildViewById(rootView, id);
      if (pbLogout == null) {
        break missingId;
      }

      id = R.id.rv_app_other;
      RecyclerView rvAppOther = ViewBindings.findChildViewById(rootView, id);
      if (rvAppOther == null) {
        break missingId;
      }

      id = R.id.sc_notification;
      SwitchCompat scNotification = ViewBindings.findChildViewById(rootView, id);
      if (scNotification == null) {
        break missingId;
      }

      id = R.id.sc_sound;
      SwitchCompat scSound = ViewBindings.findChildViewById(rootView, id);
      if (scSound == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tutorial_app;
      TextView tutorialApp = ViewBindings.findChildViewById(rootView, id);
      if (tutorialApp == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_display;
      TextView tvDisplay = ViewBindings.findChildViewById(rootView, id);
      if (tvDisplay == null) {
        break missingId;
      }

      id = R.id.tv_edit_account;
      TextView tvEditAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvEditAccount == null) {
        break missingId;
      }

      id = R.id.tv_faq;
      TextView tvFaq = ViewBindings.findChildViewById(rootView, id);
      if (tvFaq == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tv_language;
      TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tv_notify_manager;
      TextView tvNotifyManager = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifyManager == null) {
        break missingId;
      }

      id = R.id.tv_policy;
      TextView tvPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicy == null) {
        break missingId;
      }

      id = R.id.tv_process_sync;
      TextView tvProcessSync = ViewBindings.findChildViewById(rootView, id);
      if (tvProcessSync == null) {
        break missingId;
      }

      id = R.id.tv_rate;
      TextView tvRate = ViewBindings.findChildViewById(rootView, id);
      if (tvRate == null) {
        break missingId;
      }

      id = R.id.tv_reset_all_process;
      TextView tvResetAllProcess = ViewBindings.findChildViewById(rootView, id);
      if (tvResetAllProcess == null) {
        break missingId;
      }

      id = R.id.tv_review_route;
      TextView tvReviewRoute = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewRoute == null) {
        break missingId;
      }

      id = R.id.tv_road_map_home;
      TextView tvRoadMapHome = ViewBindings.findChildViewById(rootView, id);
      if (tvRoadMapHome == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_social_1;
      TextView tvSocial1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSocial1 == null) {
        break missingId;
      }

      id = R.id.tv_social_2;
      TextView tvSocial2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSocial2 == null) {
        break missingId;
      }

      id = R.id.tv_sound_notify;
      TextView tvSoundNotify = ViewBindings.findChildViewById(rootView, id);
      if (tvSoundNotify == null) {
        break missingId;
      }

      id = R.id.tv_theme;
      TextView tvTheme = ViewBindings.findChildViewById(rootView, id);
      if (tvTheme == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tv_version_data;
      TextView tvVersionData = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionData == null) {
        break missingId;
      }

      id = R.id.tv_voice;
      TextView tvVoice = ViewBindings.findChildViewById(rootView, id);
      if (tvVoice == null) {
        break missingId;
      }

      id = R.id.txt_select_download;
      TextView txtSelectDownload = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectDownload == null) {
        break missingId;
      }

      id = R.id.txt_study_reminder;
      TextView txtStudyReminder = ViewBindings.findChildViewById(rootView, id);
      if (txtStudyReminder == null) {
        break missingId;
      }

      id = R.id.view_account;
      View viewAccount = ViewBindings.findChildViewById(rootView, id);
      if (viewAccount == null) {
        break missingId;
      }

      id = R.id.view_app_other;
      View viewAppOther = ViewBindings.findChildViewById(rootView, id);
      if (viewAppOther == null) {
        break missingId;
      }

      // The root is cast without a check, so binding a view that is not a RelativeLayout fails
      // here with a ClassCastException, after all child lookups have passed.
      return new FragmentMoreBinding((RelativeLayout) rootView, appBar, btnHideOtherApp, btnLogout,
          btnUpdate, itemAppOther, layoutLanguage, layoutNotification, layoutSound,
          layoutSoundNotify, layoutSync, layoutTheme, layoutVersion, layoutVoice, lineContent,
          nestedScrollView, pbLogout, rvAppOther, scNotification, scSound, toolBar, tutorialApp,
          tvAccount, tvDisplay, tvEditAccount, tvFaq, tvFeedback, tvLanguage, tvNotifyManager,
          tvPolicy, tvProcessSync, tvRate, tvResetAllProcess, tvReviewRoute, tvRoadMapHome, tvShare,
          tvSocial1, tvSocial2, tvSoundNotify, tvTheme, tvVersion, tvVersionData, tvVoice,
          txtSelectDownload, txtStudyReminder, viewAccount, viewAppOther);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // "package:type/entry" name, so the message identifies which layout element is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException is built and thrown on purpose, not caused by dereferencing null;
    // callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

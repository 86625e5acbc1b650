/*
 * Binds the views of the layout_item_onboard_3 layout to typed, final fields, so callers reach
 * each view without their own lookups. The inflate overloads build the view tree from that layout
 * resource and then pass its root to bind. bind looks up each required child by id in a fixed
 * order. It either builds the binding or throws an exception naming the first id it could not
 * find. After construction no field changes, and getRoot returns the same ConstraintLayout that
 * was handed to bind.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.TimePicker;
import com.google.android.material.card.MaterialCardView;

/**
 * Holds one reference per required view plus the root; instances come only from bind, directly or
 * through inflate.
 */
public final class LayoutItemOnboard3Binding implements ViewBinding {
  /**
   * The root of the layout; layoutOnboard3 refers to this same object because bind uses the root
   * for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgTimeCancelReminder;

  @NonNull
  public final MaterialCardView btnNo;

  @NonNull
  public final CardView btnYes;

  @NonNull
  public final CardView cardLanguage;

  @NonNull
  public final CardView cardTimeOnboard3;

  @NonNull
  public final ImageView icLanguage;

  @NonNull
  public final CardView iconNotifyOnboard3;

  @NonNull
  public final ImageView ivBgBottomOnboard3;

  @NonNull
  public final CardView ivIcon;

  @NonNull
  public final ImageView ivPhoneOnboard3;

  @NonNull
  public final CardView layoutNotify;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this field and rootView are
   * one instance.
   */
  @NonNull
  public final ConstraintLayout layoutOnboard3;

  @NonNull
  public final View lineTime;

  @NonNull
  public final SwitchCompat scTimeOnboard3;

  /**
   * Typed as the app's own TimePicker view class rather than the platform one, so the layout must
   * declare that class under this id or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final TimePicker timePicker;

  @NonNull
  public final TextView tvContentNotify;

  @NonNull
  public final TextView tvContentOnboard3;

  @NonNull
  public final TextView tvLanguageTop;

  @NonNull
  public final TextView tvNoteTime;

  @NonNull
  public final TextView tvTimeOnboard3;

  @NonNull
  public final TextView tvTitleNotify;

  @NonNull
  public final TextView tvTitleOnboard3;

  @NonNull
  public final View viewStatusBarOnboard3;

  /**
   * Private, so the only caller is bind. It stores the references as given without checking them
   * and relies on bind having already rejected any null lookup.
   */
  private LayoutItemOnboard3Binding(@NonNull ConstraintLayout rootView,
      @NonNull View bgTimeCancelReminder, @NonNull MaterialCardView btnNo, @NonNull CardView btnYes,
      @NonNull CardView cardLanguage, @NonNull CardView cardTimeOnboard3,
      @NonNull ImageView icLanguage, @NonNull CardView iconNotifyOnboard3,
      @NonNull ImageView ivBgBottomOnboard3, @NonNull CardView ivIcon,
      @NonNull ImageView ivPhoneOnboard3, @NonNull CardView layoutNotify,
      @NonNull ConstraintLayout layoutOnboard3, @NonNull View lineTime,
      @NonNull SwitchCompat scTimeOnboard3, @NonNull TimePicker timePicker,
      @NonNull TextView tvContentNotify, @NonNull TextView tvContentOnboard3,
      @NonNull TextView tvLanguageTop, @NonNull TextView tvNoteTime, @NonNull TextView tvTimeOnboard3,
      @NonNull TextView tvTitleNotify, @NonNull TextView tvTitleOnboard3,
      @NonNull View viewStatusBarOnboard3) {
    this.rootView = rootView;
    this.bgTimeCancelReminder = bgTimeCancelReminder;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.cardLanguage = cardLanguage;
    this.cardTimeOnboard3 = cardTimeOnboard3;
    this.icLanguage = icLanguage;
    this.iconNotifyOnboard3 = iconNotifyOnboard3;
    this.ivBgBottomOnboard3 = ivBgBottomOnboard3;
    this.ivIcon = ivIcon;
    this.ivPhoneOnboard3 = ivPhoneOnboard3;
    this.layoutNotify = layoutNotify;
    this.layoutOnboard3 = layoutOnboard3;
    this.lineTime = lineTime;
    this.scTimeOnboard3 = scTimeOnboard3;
    this.timePicker = timePicker;
    this.tvContentNotify = tvContentNotify;
    this.tvContentOnboard3 = tvContentOnboard3;
    this.tvLanguageTop = tvLanguageTop;
    this.tvNoteTime = tvNoteTime;
    this.tvTimeOnboard3 = tvTimeOnboard3;
    this.tvTitleNotify = tvTitleNotify;
    this.tvTitleOnboard3 = tvTitleOnboard3;
    this.viewStatusBarOnboard3 = viewStatusBarOnboard3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemOnboard3Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the root stays detached and gets no layout params
    // from a parent; the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemOnboard3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the call returns the layout's own root rather
    // than the parent. Attaching is done separately below so that bind still receives the
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.layout_item_onboard_3, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout with every listed id among its children. The lookups run
   * in a fixed order and stop at the first one that returns null, so only the first missing view
   * is reported.
   */
  @NonNull
  public static LayoutItemOnboard3Binding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any missing view breaks out of this labeled block to the throw after it, with id still
    // holding the id that failed. Only a full pass in which all lookups succeed reaches the return
    // inside the block.
    missingId: {
      id = R.id.bg_time_cancel_reminder;
      View bgTimeCancelReminder = ViewBindings.findChildViewById(rootView, id);
      if (bgTimeCancelReminder == null) {
        break missingId;
      }

      id = R.id.btn_no;
      MaterialCardView btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btn_yes;
      CardView btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.card_language;
      CardView cardLanguage = ViewBindings.findChildViewById(rootView, id);
      if (cardLanguage == null) {
        break missingId;
      }

      id = R.id.card_time_onboard_3;
      CardView cardTimeOnboard3 = ViewBindings.findChildViewById(rootView, id);
      if (cardTimeOnboard3 == null) {
        break missingId;
      }

      id = R.id.ic_language;
      ImageView icLanguage = ViewBindings.findChildViewById(rootView, id);
      if (icLanguage == null) {
        break missingId;
      }

      id = R.id.icon_notify_onboard_3;
      CardView iconNotifyOnboard3 = ViewBindings.findChildViewById(rootView, id);
      if (iconNotifyOnboard3 == null) {
        break missingId;
      }

      id = R.id.iv_bg_bottom_onboard_3;
      ImageView ivBgBottomOnboard3 = ViewBindings.findChildViewById(rootView, id);
      if (ivBgBottomOnboard3 == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      CardView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_phone_onboard_3;
      ImageView ivPhoneOnboard3 = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoneOnboard3 == null) {
        break missingId;
      }

      id = R.id.layout_notify;
      CardView layoutNotify = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotify == null) {
        break missingId;
      }

      // No lookup happens here. The root itself fills this field, so this step leaves id unchanged
      // and can never trigger the throw; the cast throws ClassCastException if the root is another
      // view type.
      ConstraintLayout layoutOnboard3 = (ConstraintLayout) rootView;

      id = R.id.line_time;
      View lineTime = ViewBindings.findChildViewById(rootView, id);
      if (lineTime == null) {
        break missingId;
      }

      id = R.id.sc_time_onboard_3;
      SwitchCompat scTimeOnboard3 = ViewBindings.findChildViewById(rootView, id);
      if (scTimeOnboard3 == null) {
        break missingId;
      }

      id = R.id.timePicker;
      TimePicker timePicker = ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      id = R.id.tv_content_notify;
      TextView tvContentNotify = ViewBindings.findChildViewById(rootView, id);
      if (tvContentNotify == null) {
        break missingId;
      }

      id = R.id.tv_content_onboard_3;
      TextView tvContentOnboard3 = ViewBindings.findChildViewById(rootView, id);
      if (tvContentOnboard3 == null) {
        break missingId;
      }

      id = R.id.tv_language_top;
      TextView tvLanguageTop = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguageTop == null) {
        break missingId;
      }

      id = R.id.tv_note_time;
      TextView tvNoteTime = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteTime == null) {
        break missingId;
      }

      id = R.id.tv_time_onboard_3;
      TextView tvTimeOnboard3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeOnboard3 == null) {
        break missingId;
      }

      id = R.id.tv_title_notify;
      TextView tvTitleNotify = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleNotify == null) {
        break missingId;
      }

      id = R.id.tv_title_onboard_3;
      TextView tvTitleOnboard3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleOnboard3 == null) {
        break missingId;
      }

      id = R.id.view_status_bar_onboard_3;
      View viewStatusBarOnboard3 = ViewBindings.findChildViewById(rootView, id);
      if (viewStatusBarOnboard3 == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as layoutOnboard3, matching the two
      // constructor parameters that share one object.
      return new LayoutItemOnboard3Binding((ConstraintLayout) rootView, bgTimeCancelReminder, btnNo,
          btnYes, cardLanguage, cardTimeOnboard3, icLanguage, iconNotifyOnboard3, ivBgBottomOnboard3,
          ivIcon, ivPhoneOnboard3, layoutNotify, layoutOnboard3, lineTime, scTimeOnboard3,
          timePicker, tvContentNotify, tvContentOnboard3, tvLanguageTop, tvNoteTime, tvTimeOnboard3,
          tvTitleNotify, tvTitleOnboard3, viewStatusBarOnboard3);
    }
    // getResourceName turns the failed id into its full resource name. For example, if btn_yes is
    // absent, id equals R.id.btn_yes at the break, and the message ends with that entry's name.
    String resourceName = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException thrown at bind time, before any field
    // could be null, so code using a returned binding never meets a null view field.
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}

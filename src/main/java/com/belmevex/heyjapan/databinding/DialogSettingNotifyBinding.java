/*
 * Wraps the notification settings dialog, whose root is a CardView, and exposes three rows (email,
 * phone, remind) and the switch inside each as typed fields. Instances come through inflate or
 * bind. bind checks the six child views one by one and throws if any ID is absent, so a returned
 * instance has no null fields.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class DialogSettingNotifyBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView: bind fills it by casting the root, not by searching its children.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final RelativeLayout layoutNotifyEmail;

  @NonNull
  public final RelativeLayout layoutNotifyPhone;

  @NonNull
  public final RelativeLayout layoutNotifyRemind;

  @NonNull
  public final SwitchCompat scNotifyEmail;

  @NonNull
  public final SwitchCompat scNotifyPhone;

  @NonNull
  public final SwitchCompat scNotifyRemind;

  private DialogSettingNotifyBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull RelativeLayout layoutNotifyEmail, @NonNull RelativeLayout layoutNotifyPhone,
      @NonNull RelativeLayout layoutNotifyRemind, @NonNull SwitchCompat scNotifyEmail,
      @NonNull SwitchCompat scNotifyPhone, @NonNull SwitchCompat scNotifyRemind) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.layoutNotifyEmail = layoutNotifyEmail;
    this.layoutNotifyPhone = layoutNotifyPhone;
    this.layoutNotifyRemind = layoutNotifyRemind;
    this.scNotifyEmail = scNotifyEmail;
    this.scNotifyPhone = scNotifyPhone;
    this.scNotifyRemind = scNotifyRemind;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSettingNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSettingNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView keeps bind working on the
    // layout's own root. If the inflater attached the view itself, it would return parent instead
    // of the layout's root.
    View root = inflater.inflate(R.layout.dialog_setting_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSettingNotifyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a CardView fails with
      // ClassCastException before any missing child is checked. findChildViewById searches only
      // below the root, so it could not find this view.
      CardView cardView = (CardView) rootView;

      id = R.id.layout_notify_email;
      RelativeLayout layoutNotifyEmail = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotifyEmail == null) {
        break missingId;
      }

      id = R.id.layout_notify_phone;
      RelativeLayout layoutNotifyPhone = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotifyPhone == null) {
        break missingId;
      }

      id = R.id.layout_notify_remind;
      RelativeLayout layoutNotifyRemind = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotifyRemind == null) {
        break missingId;
      }

      id = R.id.sc_notify_email;
      SwitchCompat scNotifyEmail = ViewBindings.findChildViewById(rootView, id);
      if (scNotifyEmail == null) {
        break missingId;
      }

      id = R.id.sc_notify_phone;
      SwitchCompat scNotifyPhone = ViewBindings.findChildViewById(rootView, id);
      if (scNotifyPhone == null) {
        break missingId;
      }

      id = R.id.sc_notify_remind;
      SwitchCompat scNotifyRemind = ViewBindings.findChildViewById(rootView, id);
      if (scNotifyRemind == null) {
        break missingId;
      }

      // rootView and cardView receive the same instance; this second cast cannot fail because the
      // one at the top of the block already succeeded.
      return new DialogSettingNotifyBinding((CardView) rootView, cardView, layoutNotifyEmail,
          layoutNotifyPhone, layoutNotifyRemind, scNotifyEmail, scNotifyPhone, scNotifyRemind);
    }
    // The lookups run email, phone, remind and then the three switches. So when both a layout and
    // a switch are missing, the layout's ID is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

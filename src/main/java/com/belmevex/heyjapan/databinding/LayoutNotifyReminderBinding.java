/*
 * Binds a reminder-notification layout rooted at a RelativeLayout with an ImageView and two
 * TextViews, and exposes them as non-null final fields. The inflate overloads inflate the resource
 * and pass the root to bind. bind looks up the children in order and throws with the first missing
 * one's resource name. relativeParent is the root itself, and the lookups search only under that
 * root, so the same IDs used by other layouts cause no clash.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class LayoutNotifyReminderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Same view as the root; bind assigns it by casting rootView rather than by finding an ID.
   */
  @NonNull
  public final RelativeLayout relativeParent;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private LayoutNotifyReminderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivIcon,
      @NonNull RelativeLayout relativeParent, @NonNull TextView tvContent,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.relativeParent = relativeParent;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNotifyReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Detached inflate followed by a manual addView keeps bind working on the layout root.
   * attachToParent true with a null parent throws a NullPointerException.
   */
  @NonNull
  public static LayoutNotifyReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_notify_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNotifyReminderBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its ID for the error.
    int id;
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // No lookup runs here and id keeps R.id.iv_icon. A root of any type other than
      // RelativeLayout makes this cast throw before the text views are checked.
      RelativeLayout relativeParent = (RelativeLayout) rootView;

      // Reassigning id before the lookup means a break reports this view, or tv_title below, as
      // the one that was missing.
      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutNotifyReminderBinding((RelativeLayout) rootView, ivIcon, relativeParent,
          tvContent, tvTitle);
    }
    // The resource name of the ID held at the break goes into the exception message, so bind
    // throws rather than returning a partly filled instance.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

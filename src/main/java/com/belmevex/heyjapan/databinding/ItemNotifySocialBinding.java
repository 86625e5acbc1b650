/*
 * Binds the item_notify_social layout, a RelativeLayout root with an icon and two text views as
 * required children. Both inflate overloads end in bind. bind looks up iv_notify, tv_create_at and
 * tv_title in that order and throws a NullPointerException naming the first missing id. On success
 * the private constructor stores the root twice, once as rootView and once as relativeParent.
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

public final class ItemNotifySocialBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivNotify;

  /**
   * The same object as the root returned by getRoot, not a separate child view.
   */
  @NonNull
  public final RelativeLayout relativeParent;

  @NonNull
  public final TextView tvCreateAt;

  @NonNull
  public final TextView tvTitle;

  private ItemNotifySocialBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivNotify,
      @NonNull RelativeLayout relativeParent, @NonNull TextView tvCreateAt,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivNotify = ivNotify;
    this.relativeParent = relativeParent;
    this.tvCreateAt = tvCreateAt;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotifySocialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotifySocialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToParent true needs a non-null parent because
    // addView is called on it below.
    View root = inflater.inflate(R.layout.item_notify_social, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotifySocialBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.iv_notify;
      ImageView ivNotify = ViewBindings.findChildViewById(rootView, id);
      if (ivNotify == null) {
        break missingId;
      }

      // Placed after the iv_notify lookup, so a missing iv_notify is reported before this cast can
      // throw ClassCastException for a root that is not a RelativeLayout.
      RelativeLayout relativeParent = (RelativeLayout) rootView;

      id = R.id.tv_create_at;
      TextView tvCreateAt = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateAt == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemNotifySocialBinding((RelativeLayout) rootView, ivNotify, relativeParent,
          tvCreateAt, tvTitle);
    }
    // Reached only through a break; getResourceName turns the failed numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

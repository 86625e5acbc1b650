/*
 * Wraps the item_unit_conversation_4 layout, whose root is a CardView, in final fields. These
 * cover the item content, the lock and current icons, a right-hand frame and two text views. The
 * inflate overloads build the tree and defer to bind. bind finds each child by id in a fixed order
 * and throws a NullPointerException naming the first one that is absent; otherwise it calls the
 * private constructor. Unlike the other fields, itemView is not searched for, because it is the
 * root itself.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class ItemUnitConversation4Binding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RelativeLayout itemContent;

  @NonNull
  public final CardView itemView;

  @NonNull
  public final ImageView ivBackgroundLock;

  @NonNull
  public final ImageView ivCurrent;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final FrameLayout layoutRight;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnit;

  private ItemUnitConversation4Binding(@NonNull CardView rootView,
      @NonNull RelativeLayout itemContent, @NonNull CardView itemView,
      @NonNull ImageView ivBackgroundLock, @NonNull ImageView ivCurrent, @NonNull ImageView ivLock,
      @NonNull FrameLayout layoutRight, @NonNull TextView tvTitle, @NonNull TextView tvUnit) {
    this.rootView = rootView;
    this.itemContent = itemContent;
    this.itemView = itemView;
    this.ivBackgroundLock = ivBackgroundLock;
    this.ivCurrent = ivCurrent;
    this.ivLock = ivLock;
    this.layoutRight = layoutRight;
    this.tvTitle = tvTitle;
    this.tvUnit = tvUnit;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUnitConversation4Binding inflate(@NonNull LayoutInflater inflater) {
    // This form has no parent, so the root is neither attached nor given layout params by a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUnitConversation4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout params. A true
    // flag with a null parent reaches parent.addView and throws NullPointerException.
    View root = inflater.inflate(R.layout.item_unit_conversation_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUnitConversation4Binding bind(@NonNull View rootView) {
    // id is set before each lookup, so a failed lookup breaks out with the missing view's id.
    int id;
    missingId: {
      // item_content is checked before the root is cast, so if it is missing the error names it
      // even when the root is not a CardView.
      id = R.id.item_content;
      RelativeLayout itemContent = ViewBindings.findChildViewById(rootView, id);
      if (itemContent == null) {
        break missingId;
      }

      // itemView is the root cast to CardView rather than a searched child, so it needs no null
      // check, and itemView and getRoot() return the same object.
      CardView itemView = (CardView) rootView;

      id = R.id.iv_background_lock;
      ImageView ivBackgroundLock = ViewBindings.findChildViewById(rootView, id);
      if (ivBackgroundLock == null) {
        break missingId;
      }

      id = R.id.iv_current;
      ImageView ivCurrent = ViewBindings.findChildViewById(rootView, id);
      if (ivCurrent == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.layout_right;
      FrameLayout layoutRight = ViewBindings.findChildViewById(rootView, id);
      if (layoutRight == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      // This casts the root a second time; a root that is not a CardView would already have thrown
      // at the itemView cast above.
      return new ItemUnitConversation4Binding((CardView) rootView, itemContent, itemView,
          ivBackgroundLock, ivCurrent, ivLock, layoutRight, tvTitle, tvUnit);
    }
    // This is reached only after a break, and id still holds the lookup that failed. For example,
    // it holds R.id.iv_lock if iv_background_lock and iv_current were found but iv_lock was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

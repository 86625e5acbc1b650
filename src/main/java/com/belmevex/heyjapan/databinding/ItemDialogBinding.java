/*
 * Binds the item_dialog layout, a list row built from a FrameLayout root. The row holds an avatar,
 * a name, a date, the last message with its sender's avatar, an unread bubble and a divider inside
 * a container. inflate builds the tree, and bind finds nine children by id, reuses the root as
 * dialogRootLayout and stores all ten views in final fields. If any lookup returns null, bind
 * throws and names that id. The binding holds only these references, with rootView and
 * dialogRootLayout being the same object.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemDialogBinding implements ViewBinding {
  /**
   * The FrameLayout root. dialogRootLayout points to this same view.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ShapeableImageView dialogAvatar;

  @NonNull
  public final RelativeLayout dialogContainer;

  @NonNull
  public final TextView dialogDate;

  @NonNull
  public final View dialogDivider;

  @NonNull
  public final FrameLayout dialogDividerContainer;

  @NonNull
  public final TextView dialogLastMessage;

  @NonNull
  public final ShapeableImageView dialogLastMessageUserAvatar;

  @NonNull
  public final TextView dialogName;

  /**
   * Not a child view: bind sets it to the root itself, so it equals getRoot.
   */
  @NonNull
  public final FrameLayout dialogRootLayout;

  @NonNull
  public final TextView dialogUnreadBubble;

  private ItemDialogBinding(@NonNull FrameLayout rootView,
      @NonNull ShapeableImageView dialogAvatar, @NonNull RelativeLayout dialogContainer,
      @NonNull TextView dialogDate, @NonNull View dialogDivider,
      @NonNull FrameLayout dialogDividerContainer, @NonNull TextView dialogLastMessage,
      @NonNull ShapeableImageView dialogLastMessageUserAvatar, @NonNull TextView dialogName,
      @NonNull FrameLayout dialogRootLayout, @NonNull TextView dialogUnreadBubble) {
    this.rootView = rootView;
    this.dialogAvatar = dialogAvatar;
    this.dialogContainer = dialogContainer;
    this.dialogDate = dialogDate;
    this.dialogDivider = dialogDivider;
    this.dialogDividerContainer = dialogDividerContainer;
    this.dialogLastMessage = dialogLastMessage;
    this.dialogLastMessageUserAvatar = dialogLastMessageUserAvatar;
    this.dialogName = dialogName;
    this.dialogRootLayout = dialogRootLayout;
    this.dialogUnreadBubble = dialogUnreadBubble;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the row is inflated detached and without container-based
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView keeps the inflated row as the value
    // handed to bind, while the parent still shapes its layout params. attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by id.
    int id;
    // Lookups run in constructor field order, and the first null result ends the block. For
    // example, if both dialogDate and dialogName are missing, the error names dialogDate because
    // it is checked earlier.
    missingId: {
      id = R.id.dialogAvatar;
      ShapeableImageView dialogAvatar = ViewBindings.findChildViewById(rootView, id);
      if (dialogAvatar == null) {
        break missingId;
      }

      id = R.id.dialogContainer;
      RelativeLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogContainer == null) {
        break missingId;
      }

      id = R.id.dialogDate;
      TextView dialogDate = ViewBindings.findChildViewById(rootView, id);
      if (dialogDate == null) {
        break missingId;
      }

      id = R.id.dialogDivider;
      View dialogDivider = ViewBindings.findChildViewById(rootView, id);
      if (dialogDivider == null) {
        break missingId;
      }

      id = R.id.dialogDividerContainer;
      FrameLayout dialogDividerContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogDividerContainer == null) {
        break missingId;
      }

      id = R.id.dialogLastMessage;
      TextView dialogLastMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogLastMessage == null) {
        break missingId;
      }

      id = R.id.dialogLastMessageUserAvatar;
      // The row has two ShapeableImageView children. This lookup is separate from dialogAvatar,
      // and each needs its own id.
      ShapeableImageView dialogLastMessageUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (dialogLastMessageUserAvatar == null) {
        break missingId;
      }

      id = R.id.dialogName;
      TextView dialogName = ViewBindings.findChildViewById(rootView, id);
      if (dialogName == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so it never triggers the missing-view path. The cast
      // here also fails if the root is not a FrameLayout.
      FrameLayout dialogRootLayout = (FrameLayout) rootView;

      // This lookup runs after the root cast, so a wrong root type throws ClassCastException
      // before the unread bubble is checked.
      id = R.id.dialogUnreadBubble;
      TextView dialogUnreadBubble = ViewBindings.findChildViewById(rootView, id);
      if (dialogUnreadBubble == null) {
        break missingId;
      }

      // Every argument is non-null at this point. The root is passed twice, once as rootView and
      // once as dialogRootLayout.
      return new ItemDialogBinding((FrameLayout) rootView, dialogAvatar, dialogContainer, dialogDate,
          dialogDivider, dialogDividerContainer, dialogLastMessage, dialogLastMessageUserAvatar,
          dialogName, dialogRootLayout, dialogUnreadBubble);
    }
    // id holds the id whose lookup failed, and getResourceName turns it into the full name used in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

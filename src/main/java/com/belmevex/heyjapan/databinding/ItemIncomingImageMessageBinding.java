/*
 * Binds the item_incoming_image_message layout: a RoundedImageView, a plain View, a TextView and a
 * ShapeableImageView under a RelativeLayout root. inflate inflates the layout and passes the root
 * to bind, which also works on an existing root. bind resolves the four children in order. The
 * first absent one ends the lookup with a NullPointerException naming its id; otherwise all four
 * go to the private constructor.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.messages.utils.RoundedImageView;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemIncomingImageMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView image;

  /**
   * Typed as plain View, so any view class under the imageOverlay id satisfies the lookup.
   */
  @NonNull
  public final View imageOverlay;

  @NonNull
  public final TextView messageTime;

  @NonNull
  public final ShapeableImageView messageUserAvatar;

  private ItemIncomingImageMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView image, @NonNull View imageOverlay, @NonNull TextView messageTime,
      @NonNull ShapeableImageView messageUserAvatar) {
    this.rootView = rootView;
    this.image = image;
    this.imageOverlay = imageOverlay;
    this.messageTime = messageTime;
    this.messageUserAvatar = messageUserAvatar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIncomingImageMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached variant with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIncomingImageMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at inflation. The if below attaches the root when
    // attachToParent is true, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.item_incoming_image_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIncomingImageMessageBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is named in the error.
    int id;
    // The ids here are camelCase (image, imageOverlay, messageTime, messageUserAvatar) and must
    // match the layout exactly. A missing imageOverlay, for example, stops the lookups before
    // messageTime and messageUserAvatar are tried.
    missingId: {
      id = R.id.image;
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageOverlay;
      View imageOverlay = ViewBindings.findChildViewById(rootView, id);
      if (imageOverlay == null) {
        break missingId;
      }

      id = R.id.messageTime;
      TextView messageTime = ViewBindings.findChildViewById(rootView, id);
      if (messageTime == null) {
        break missingId;
      }

      id = R.id.messageUserAvatar;
      ShapeableImageView messageUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (messageUserAvatar == null) {
        break missingId;
      }

      // The RelativeLayout cast comes after all lookups, so missing children are reported first.
      return new ItemIncomingImageMessageBinding((RelativeLayout) rootView, image, imageOverlay,
          messageTime, messageUserAvatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

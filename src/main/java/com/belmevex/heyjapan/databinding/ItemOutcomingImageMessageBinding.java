/*
 * Binds the item_outcoming_image_message layout, a RelativeLayout root with a RoundedImageView, an
 * overlay view and a time text view as required children. Both inflate overloads end in bind. bind
 * looks up image, imageOverlay and messageTime in order and throws a NullPointerException naming
 * the first missing id. Otherwise it builds the binding through the private constructor.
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

public final class ItemOutcomingImageMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView image;

  /**
   * Typed only as View, so any widget carrying the imageOverlay id passes the lookup.
   */
  @NonNull
  public final View imageOverlay;

  @NonNull
  public final TextView messageTime;

  private ItemOutcomingImageMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView image, @NonNull View imageOverlay, @NonNull TextView messageTime) {
    this.rootView = rootView;
    this.image = image;
    this.imageOverlay = imageOverlay;
    this.messageTime = messageTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOutcomingImageMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOutcomingImageMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToParent true needs a non-null parent because
    // addView is called on it below.
    View root = inflater.inflate(R.layout.item_outcoming_image_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOutcomingImageMessageBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.image;
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Reached only if image was found, so with both image and imageOverlay missing the message
      // names image.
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

      // The cast follows all three lookups, so a root that is not a RelativeLayout, with all
      // children present, fails here with ClassCastException.
      return new ItemOutcomingImageMessageBinding((RelativeLayout) rootView, image, imageOverlay,
          messageTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

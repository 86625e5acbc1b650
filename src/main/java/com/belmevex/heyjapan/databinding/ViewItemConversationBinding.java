/*
 * Binds the R.layout.view_item_conversation tree: two CardViews, an ImageView and a TextView found
 * by id, plus the RelativeLayout root, exposed both by getRoot and as relativeParent. inflate
 * builds the tree and hands it to bind, or callers bind a tree they already hold. bind checks the
 * four ids in order and throws naming the first one that is absent, so a returned instance has
 * every field non-null.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class ViewItemConversationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardConversation;

  @NonNull
  public final CardView cardLock;

  @NonNull
  public final ImageView imgConversation;

  /**
   * Not found by id: bind assigns the root view itself, so it is identical to what getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout relativeParent;

  @NonNull
  public final TextView tvName;

  private ViewItemConversationBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardConversation, @NonNull CardView cardLock,
      @NonNull ImageView imgConversation, @NonNull RelativeLayout relativeParent,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.cardConversation = cardConversation;
    this.cardLock = cardLock;
    this.imgConversation = imgConversation;
    this.relativeParent = relativeParent;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only. When attachToParent is true, addView is called
    // on parent, so it must be non-null.
    View root = inflater.inflate(R.layout.view_item_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemConversationBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress for use in the error message.
    int id;
    missingId: {
      id = R.id.card_conversation;
      CardView cardConversation = ViewBindings.findChildViewById(rootView, id);
      if (cardConversation == null) {
        break missingId;
      }

      id = R.id.card_lock;
      CardView cardLock = ViewBindings.findChildViewById(rootView, id);
      if (cardLock == null) {
        break missingId;
      }

      id = R.id.img_conversation;
      ImageView imgConversation = ViewBindings.findChildViewById(rootView, id);
      if (imgConversation == null) {
        break missingId;
      }

      // The root serves as relativeParent without a lookup, and id keeps its last value. The cast
      // throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout relativeParent = (RelativeLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only after card_conversation, card_lock, img_conversation and tv_name all
      // resolved.
      return new ViewItemConversationBinding((RelativeLayout) rootView, cardConversation, cardLock,
          imgConversation, relativeParent, tvName);
    }
    // Example: with card_lock absent, card_conversation has matched and the message ends in
    // "id/card_lock". img_conversation and tv_name are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

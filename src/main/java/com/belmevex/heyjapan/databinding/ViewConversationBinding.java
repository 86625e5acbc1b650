/*
 * Wraps the views of the view_conversation layout so callers get typed references instead of
 * repeated lookups. inflate builds the layout, can attach it to a parent, and hands the root to
 * bind. bind looks up each required child by id and throws, naming the missing id, if any is
 * absent. The root itself must be a RelativeLayout, since it serves as both the binding's root and
 * its relativeParent field.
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
import com.belmevex.heyjapan.view.CircularProgressBar;

public final class ViewConversationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardConversation;

  @NonNull
  public final CardView cardLock;

  @NonNull
  public final ImageView imgConversation;

  @NonNull
  public final CircularProgressBar progressBar;

  /**
   * The same object as the root: bind casts the root view instead of searching for a child.
   */
  @NonNull
  public final RelativeLayout relativeParent;

  @NonNull
  public final TextView tvName;

  private ViewConversationBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardConversation,
      @NonNull CardView cardLock, @NonNull ImageView imgConversation,
      @NonNull CircularProgressBar progressBar, @NonNull RelativeLayout relativeParent,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.cardConversation = cardConversation;
    this.cardLock = cardLock;
    this.imgConversation = imgConversation;
    this.progressBar = progressBar;
    this.relativeParent = relativeParent;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the inflated view is added to
   * it.
   */
  @NonNull
  public static ViewConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, so the root
    // is what gets bound. Any attaching is done on the next lines.
    View root = inflater.inflate(R.layout.view_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewConversationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Breaking out of this block leaves id holding the lookup that failed. For example, if
    // card_lock is absent, id is R.id.card_lock and the message names that resource.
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

      id = R.id.progressBar;
      CircularProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, not the missing-view
      // exception.
      RelativeLayout relativeParent = (RelativeLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ViewConversationBinding((RelativeLayout) rootView, cardConversation, cardLock,
          imgConversation, progressBar, relativeParent, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds an incoming text message row with eleven typed child views, among them the bubble, card,
 * FlowLayout, GIF view, speaker icon, audio line, time, avatar, name and the txtMean label.
 * inflate inflates the item_custom_incoming_text_message layout, optionally adds it to a parent
 * and passes the root to bind. bind checks each child id in a fixed order and throws on the first
 * one missing, so a returned binding always has every field set. getRoot returns the
 * RelativeLayout that bind cast and stored.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.FlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import pl.droidsonroids.gif.GifImageView;

/**
 * The constructor is private, so bind is the only source of instances; each field is assigned
 * once.
 */
public final class ItemCustomIncomingTextMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bubble;

  @NonNull
  public final CardView cardBubble;

  /**
   * Typed as the project's FlowLayout; the view under flowLayout must be that class or a subclass
   * for bind to succeed.
   */
  @NonNull
  public final FlowLayout flowLayout;

  @NonNull
  public final GifImageView gifImageView;

  @NonNull
  public final ImageView imaSpeaker;

  /**
   * A RelativeLayout despite its name; bind casts the view under line1 to that type.
   */
  @NonNull
  public final RelativeLayout line1;

  @NonNull
  public final LinearLayout lineAudio;

  @NonNull
  public final TextView messageTime;

  @NonNull
  public final CircleImageView messageUserAvatar;

  @NonNull
  public final TextView nameUser;

  @NonNull
  public final TextView txtMean;

  /**
   * Receives views that bind has already resolved and performs no checks of its own.
   */
  private ItemCustomIncomingTextMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bubble, @NonNull CardView cardBubble, @NonNull FlowLayout flowLayout,
      @NonNull GifImageView gifImageView, @NonNull ImageView imaSpeaker,
      @NonNull RelativeLayout line1, @NonNull LinearLayout lineAudio, @NonNull TextView messageTime,
      @NonNull CircleImageView messageUserAvatar, @NonNull TextView nameUser,
      @NonNull TextView txtMean) {
    this.rootView = rootView;
    this.bubble = bubble;
    this.cardBubble = cardBubble;
    this.flowLayout = flowLayout;
    this.gifImageView = gifImageView;
    this.imaSpeaker = imaSpeaker;
    this.line1 = line1;
    this.lineAudio = lineAudio;
    this.messageTime = messageTime;
    this.messageUserAvatar = messageUserAvatar;
    this.nameUser = nameUser;
    this.txtMean = txtMean;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomIncomingTextMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params come from a parent and the caller must attach
    // the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomIncomingTextMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from the parent's
    // type while the inflated view, not the parent, is returned.
    View root = inflater.inflate(R.layout.item_custom_incoming_text_message, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflated and caller-supplied roots pass through the same lookups.
    return bind(root);
  }

  @NonNull
  public static ItemCustomIncomingTextMessageBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported below.
    int id;
    missingId: {
      // id is reassigned before each lookup so that a break leaves it naming the missing view; for
      // example, if the first four views are found but ima_speaker is not, id equals
      // R.id.ima_speaker and the remaining six lookups are skipped.
      id = R.id.bubble;
      LinearLayout bubble = ViewBindings.findChildViewById(rootView, id);
      if (bubble == null) {
        break missingId;
      }

      id = R.id.card_bubble;
      CardView cardBubble = ViewBindings.findChildViewById(rootView, id);
      if (cardBubble == null) {
        break missingId;
      }

      id = R.id.flowLayout;
      // The assignment casts as well, so a view of another class under flowLayout throws
      // ClassCastException here rather than the missing-view error.
      FlowLayout flowLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowLayout == null) {
        break missingId;
      }

      id = R.id.gifImageView;
      GifImageView gifImageView = ViewBindings.findChildViewById(rootView, id);
      if (gifImageView == null) {
        break missingId;
      }

      id = R.id.ima_speaker;
      ImageView imaSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (imaSpeaker == null) {
        break missingId;
      }

      id = R.id.line1;
      RelativeLayout line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line_audio;
      LinearLayout lineAudio = ViewBindings.findChildViewById(rootView, id);
      if (lineAudio == null) {
        break missingId;
      }

      id = R.id.messageTime;
      TextView messageTime = ViewBindings.findChildViewById(rootView, id);
      if (messageTime == null) {
        break missingId;
      }

      id = R.id.messageUserAvatar;
      CircleImageView messageUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (messageUserAvatar == null) {
        break missingId;
      }

      id = R.id.nameUser;
      TextView nameUser = ViewBindings.findChildViewById(rootView, id);
      if (nameUser == null) {
        break missingId;
      }

      id = R.id.txt_mean;
      TextView txtMean = ViewBindings.findChildViewById(rootView, id);
      if (txtMean == null) {
        break missingId;
      }

      // Reached only after all eleven lookups returned a view; the cast of rootView to
      // RelativeLayout happens only here.
      return new ItemCustomIncomingTextMessageBinding((RelativeLayout) rootView, bubble, cardBubble,
          flowLayout, gifImageView, imaSpeaker, line1, lineAudio, messageTime, messageUserAvatar,
          nameUser, txtMean);
    }
    // getResourceName converts the int id into its package:type/entry name for the message and
    // throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned on this path, so a caller gets either a complete binding or this
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

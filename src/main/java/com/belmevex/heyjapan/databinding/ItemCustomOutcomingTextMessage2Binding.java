/*
 * Binds the item_custom_outcoming_text_message_2 layout. inflate creates the view tree, and bind
 * finds six required children and keeps each in a final field: the bubble container, the card, a
 * FlowLayout, the time text, a meaning text and a circular avatar. Its fields match the binding
 * for item_custom_outcoming_text_message except for the extra messageUserAvatar. So bind fails on
 * a layout that lacks that avatar view. No state is held beyond these view references.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ItemCustomOutcomingTextMessage2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bubble;

  @NonNull
  public final CardView cardBubble;

  @NonNull
  public final FlowLayout flowLayout;

  @NonNull
  public final TextView messageTime;

  @NonNull
  public final CircleImageView messageUserAvatar;

  @NonNull
  public final TextView txtMean;

  private ItemCustomOutcomingTextMessage2Binding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bubble, @NonNull CardView cardBubble,
      @NonNull FlowLayout flowLayout, @NonNull TextView messageTime,
      @NonNull CircleImageView messageUserAvatar, @NonNull TextView txtMean) {
    this.rootView = rootView;
    this.bubble = bubble;
    this.cardBubble = cardBubble;
    this.flowLayout = flowLayout;
    this.messageTime = messageTime;
    this.messageUserAvatar = messageUserAvatar;
    this.txtMean = txtMean;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomOutcomingTextMessage2Binding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attach. The caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomOutcomingTextMessage2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, only provides layout params here. Attaching afterwards keeps the
    // returned root equal to the inflated view, because inflate with attach true would hand back
    // the parent instead.
    View root = inflater.inflate(R.layout.item_custom_outcoming_text_message_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomOutcomingTextMessage2Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by id.
    int id;
    // break missingId leaves the block with id still holding the last id tried. For example, if
    // flowLayout is absent, id is R.id.flowLayout when control reaches the lines after the block,
    // and later children are never looked up.
    missingId: {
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
      FlowLayout flowLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowLayout == null) {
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

      id = R.id.txt_mean;
      TextView txtMean = ViewBindings.findChildViewById(rootView, id);
      if (txtMean == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null. The root cast can still throw
      // ClassCastException if the layout's root is not a RelativeLayout.
      return new ItemCustomOutcomingTextMessage2Binding((RelativeLayout) rootView, bubble,
          cardBubble, flowLayout, messageTime, messageUserAvatar, txtMean);
    }
    // getResourceName returns the full package:type/entry form, so the error ends with something
    // like id/flowLayout. It throws Resources.NotFoundException instead if the id is unknown to
    // these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

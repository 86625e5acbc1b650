/*
 * Binds the item_custom_outcoming_text_message layout. inflate builds the views, and bind collects
 * five required children into final fields: the bubble, the card, a FlowLayout, the time text and
 * a meaning text. Callers keep the binding and reach the views through these fields and getRoot.
 * Any required child that is absent makes bind throw instead of returning a partial binding.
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

public final class ItemCustomOutcomingTextMessageBinding implements ViewBinding {
  /**
   * Root of the layout, exposed through getRoot. Its declared type RelativeLayout is enforced by
   * the cast in bind.
   */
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
  public final TextView txtMean;

  private ItemCustomOutcomingTextMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bubble, @NonNull CardView cardBubble,
      @NonNull FlowLayout flowLayout, @NonNull TextView messageTime, @NonNull TextView txtMean) {
    this.rootView = rootView;
    this.bubble = bubble;
    this.cardBubble = cardBubble;
    this.flowLayout = flowLayout;
    this.messageTime = messageTime;
    this.txtMean = txtMean;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomOutcomingTextMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's own layout params from the XML are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomOutcomingTextMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so that the inflated view, not the parent, is what bind receives. A true
    // attachToParent with a null parent fails on addView.
    View root = inflater.inflate(R.layout.item_custom_outcoming_text_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomOutcomingTextMessageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by id.
    int id;
    // The lookups run in field order, so when several children are missing, the error names the
    // first of bubble, card_bubble, flowLayout, messageTime and txt_mean that is absent.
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

      id = R.id.txt_mean;
      TextView txtMean = ViewBindings.findChildViewById(rootView, id);
      if (txtMean == null) {
        break missingId;
      }

      // Only reachable after every lookup succeeded, so none of the constructor arguments is null.
      return new ItemCustomOutcomingTextMessageBinding((RelativeLayout) rootView, bubble,
          cardBubble, flowLayout, messageTime, txtMean);
    }
    // id still holds the id whose lookup failed. Its resource name, such as one ending in
    // id/txt_mean, is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

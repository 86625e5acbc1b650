/*
 * Holds typed references to the views of the bs_payment_declined layout, so callers can reach them
 * without looking each one up. Both inflate overloads build the tree from that layout and pass its
 * root to bind. bind looks up each required child by id, checks that it was found and hands them
 * all to the private constructor. The root CardView is kept twice: as the private root that
 * getRoot returns, and as the public cardContent field. A missing child ends bind at the first
 * failed lookup with a NullPointerException that names its id.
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

public final class BsPaymentDeclinedBinding implements ViewBinding {
  /**
   * The same object as cardContent; bind passes the root for both arguments.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView card1;

  @NonNull
  public final CardView card3;

  @NonNull
  public final CardView card4;

  @NonNull
  public final CardView cardContent;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv3;

  @NonNull
  public final ImageView iv4;

  @NonNull
  public final RelativeLayout linearHead;

  @NonNull
  public final TextView tvContentCard1;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument was
   * found.
   */
  private BsPaymentDeclinedBinding(@NonNull CardView rootView, @NonNull CardView card1,
      @NonNull CardView card3, @NonNull CardView card4, @NonNull CardView cardContent,
      @NonNull ImageView iv1, @NonNull ImageView iv3, @NonNull ImageView iv4,
      @NonNull RelativeLayout linearHead, @NonNull TextView tvContentCard1, @NonNull TextView tvSkip,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.card1 = card1;
    this.card3 = card3;
    this.card4 = card4;
    this.cardContent = cardContent;
    this.iv1 = iv1;
    this.iv3 = iv3;
    this.iv4 = iv4;
    this.linearHead = linearHead;
    this.tvContentCard1 = tvContentCard1;
    this.tvSkip = tvSkip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * With no parent, layout attributes declared on the root in XML have no container to be resolved
   * against; use the three-argument form when the parent is known.
   */
  @NonNull
  public static BsPaymentDeclinedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BsPaymentDeclinedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because with true the inflater would return the parent
    // rather than the layout root, and bind needs the root; the parent is still passed so matching
    // layout params are built.
    View root = inflater.inflate(R.layout.bs_payment_declined, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order and stop at the first absent view, so when several are missing only
   * the first is reported.
   */
  @NonNull
  public static BsPaymentDeclinedBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.card_1;
      CardView card1 = ViewBindings.findChildViewById(rootView, id);
      if (card1 == null) {
        break missingId;
      }

      id = R.id.card_3;
      CardView card3 = ViewBindings.findChildViewById(rootView, id);
      if (card3 == null) {
        break missingId;
      }

      id = R.id.card_4;
      CardView card4 = ViewBindings.findChildViewById(rootView, id);
      if (card4 == null) {
        break missingId;
      }

      // No lookup is made for the root itself, which becomes cardContent; a root that is not a
      // CardView fails this cast with ClassCastException after the three card lookups have
      // succeeded.
      CardView cardContent = (CardView) rootView;

      id = R.id.iv_1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv_3;
      ImageView iv3 = ViewBindings.findChildViewById(rootView, id);
      if (iv3 == null) {
        break missingId;
      }

      id = R.id.iv_4;
      ImageView iv4 = ViewBindings.findChildViewById(rootView, id);
      if (iv4 == null) {
        break missingId;
      }

      id = R.id.linear_head;
      RelativeLayout linearHead = ViewBindings.findChildViewById(rootView, id);
      if (linearHead == null) {
        break missingId;
      }

      id = R.id.tv_content_card_1;
      TextView tvContentCard1 = ViewBindings.findChildViewById(rootView, id);
      if (tvContentCard1 == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new BsPaymentDeclinedBinding((CardView) rootView, card1, card3, card4, cardContent,
          iv1, iv3, iv4, linearHead, tvContentCard1, tvSkip, tvTitle);
    }
    // id still holds the step that failed, so its full resource name is reported; for example, a
    // layout without tv_skip yields a message ending in id/tv_skip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

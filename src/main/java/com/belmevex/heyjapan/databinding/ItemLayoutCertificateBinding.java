/*
 * Binds the certificate item layout, a RelativeLayout root, to twelve typed references covering
 * cards, images, nested layouts, text views and a divider view. inflate builds the tree and hands
 * it to bind. bind checks eleven child IDs in order and builds the binding only when all resolve;
 * otherwise it throws, naming the first missing one. layoutCertificate is the root itself.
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

public final class ItemLayoutCertificateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView card6;

  @NonNull
  public final CardView cardN4;

  @NonNull
  public final CardView cardN5;

  @NonNull
  public final ImageView ivN4;

  @NonNull
  public final ImageView ivN5;

  /**
   * Same object as the root: bind casts rootView instead of looking up a child.
   */
  @NonNull
  public final RelativeLayout layoutCertificate;

  @NonNull
  public final RelativeLayout rlN4;

  @NonNull
  public final RelativeLayout rlN5;

  @NonNull
  public final TextView tvN4;

  @NonNull
  public final TextView tvN5;

  @NonNull
  public final TextView tvTrophies;

  /**
   * Typed as plain View, so any view class with ID view_line_certificate satisfies the lookup.
   */
  @NonNull
  public final View viewLineCertificate;

  /**
   * Private, so each instance comes from bind with every referenced view checked non-null.
   */
  private ItemLayoutCertificateBinding(@NonNull RelativeLayout rootView, @NonNull CardView card6,
      @NonNull CardView cardN4, @NonNull CardView cardN5, @NonNull ImageView ivN4,
      @NonNull ImageView ivN5, @NonNull RelativeLayout layoutCertificate,
      @NonNull RelativeLayout rlN4, @NonNull RelativeLayout rlN5, @NonNull TextView tvN4,
      @NonNull TextView tvN5, @NonNull TextView tvTrophies,
      @NonNull View viewLineCertificate) {
    this.rootView = rootView;
    this.card6 = card6;
    this.cardN4 = cardN4;
    this.cardN5 = cardN5;
    this.ivN4 = ivN4;
    this.ivN5 = ivN5;
    this.layoutCertificate = layoutCertificate;
    this.rlN4 = rlN4;
    this.rlN5 = rlN5;
    this.tvN4 = tvN4;
    this.tvN5 = tvN5;
    this.tvTrophies = tvTrophies;
    this.viewLineCertificate = viewLineCertificate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLayoutCertificateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayoutCertificateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so it can create the root's layout params. A true attachToParent
    // needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.item_layout_certificate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayoutCertificateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.card_6;
      CardView card6 = ViewBindings.findChildViewById(rootView, id);
      if (card6 == null) {
        break missingId;
      }

      id = R.id.card_n4;
      CardView cardN4 = ViewBindings.findChildViewById(rootView, id);
      if (cardN4 == null) {
        break missingId;
      }

      id = R.id.card_n5;
      CardView cardN5 = ViewBindings.findChildViewById(rootView, id);
      if (cardN5 == null) {
        break missingId;
      }

      id = R.id.iv_n4;
      ImageView ivN4 = ViewBindings.findChildViewById(rootView, id);
      if (ivN4 == null) {
        break missingId;
      }

      id = R.id.iv_n5;
      ImageView ivN5 = ViewBindings.findChildViewById(rootView, id);
      if (ivN5 == null) {
        break missingId;
      }

      // The cast sits after the iv_n5 check, so any of the first five missing views is reported
      // before a non-RelativeLayout root could raise ClassCastException.
      RelativeLayout layoutCertificate = (RelativeLayout) rootView;

      id = R.id.rl_n4;
      RelativeLayout rlN4 = ViewBindings.findChildViewById(rootView, id);
      if (rlN4 == null) {
        break missingId;
      }

      id = R.id.rl_n5;
      RelativeLayout rlN5 = ViewBindings.findChildViewById(rootView, id);
      if (rlN5 == null) {
        break missingId;
      }

      id = R.id.tv_n4;
      TextView tvN4 = ViewBindings.findChildViewById(rootView, id);
      if (tvN4 == null) {
        break missingId;
      }

      id = R.id.tv_n5;
      TextView tvN5 = ViewBindings.findChildViewById(rootView, id);
      if (tvN5 == null) {
        break missingId;
      }

      id = R.id.tv_trophies;
      TextView tvTrophies = ViewBindings.findChildViewById(rootView, id);
      if (tvTrophies == null) {
        break missingId;
      }

      id = R.id.view_line_certificate;
      View viewLineCertificate = ViewBindings.findChildViewById(rootView, id);
      if (viewLineCertificate == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the root is passed both as rootView and as
      // layoutCertificate.
      return new ItemLayoutCertificateBinding((RelativeLayout) rootView, card6, cardN4, cardN5,
          ivN4, ivN5, layoutCertificate, rlN4, rlN5, tvN4, tvN5, tvTrophies, viewLineCertificate);
    }
    // For example, a missing card_6 gives "Missing required view with ID:
    // com.belmevex.heyjapan:id/card_6".
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent ID in lookup order is reported. With card_n4 and tv_trophies both
    // missing, bind stops at card_n4 and the message names card_n4.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

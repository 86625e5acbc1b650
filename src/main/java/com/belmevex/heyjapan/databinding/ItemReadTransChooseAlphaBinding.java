/*
 * Binds the item_read_trans_choose_alpha layout, a CardView holding one text view, to final public
 * fields. inflate always delegates to bind, which needs only the single text child because the
 * card is the root itself.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class ItemReadTransChooseAlphaBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The root card itself, so it is the same object that getRoot returns.
   */
  @NonNull
  public final CardView carItemReadTransChoiceAlpha;

  @NonNull
  public final TextView txtItemReadTransChoiceAlpha;

  private ItemReadTransChooseAlphaBinding(@NonNull CardView rootView,
      @NonNull CardView carItemReadTransChoiceAlpha,
      @NonNull TextView txtItemReadTransChoiceAlpha) {
    this.rootView = rootView;
    this.carItemReadTransChoiceAlpha = carItemReadTransChoiceAlpha;
    this.txtItemReadTransChoiceAlpha = txtItemReadTransChoiceAlpha;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReadTransChooseAlphaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReadTransChooseAlphaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_read_trans_choose_alpha, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReadTransChooseAlphaBinding bind(@NonNull View rootView) {
    // The card is the root, so no lookup is needed. The cast throws ClassCastException if the
    // layout root is not a CardView.
    CardView carItemReadTransChoiceAlpha = (CardView) rootView;

    // With a single required child there is no labelled block: a null result throws at once, and
    // the message names txt_item_read_trans_choice_alpha.
    TextView txtItemReadTransChoiceAlpha = ViewBindings.findChildViewById(rootView,
        R.id.txt_item_read_trans_choice_alpha);
    if (txtItemReadTransChoiceAlpha == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(
              rootView.getResources().getResourceName(R.id.txt_item_read_trans_choice_alpha)
          )
      );
    }

    return new ItemReadTransChooseAlphaBinding((CardView) rootView, carItemReadTransChoiceAlpha,
        txtItemReadTransChoiceAlpha);
  }
}

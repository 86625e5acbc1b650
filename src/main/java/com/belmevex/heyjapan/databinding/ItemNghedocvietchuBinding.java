/*
 * Binds the item_nghedocvietchu layout, a CardView root holding a FrameLayout with id btn_hear,
 * two images, two text views and an SVGCanvasView. Both inflate overloads end in bind. bind looks
 * up the six descendant views by id in order and builds the binding through the private
 * constructor only when all are found. The first missing id stops binding with a
 * NullPointerException naming it.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.SVGCanvasView;

public final class ItemNghedocvietchuBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FrameLayout btnHear;

  /**
   * Shares its object with rootView, because bind casts the root and passes it for both.
   */
  @NonNull
  public final CardView cardBcc1;

  @NonNull
  public final ImageView ivCenter;

  @NonNull
  public final ImageView ivHear;

  @NonNull
  public final TextView tvKanaBcc;

  @NonNull
  public final TextView tvRoma;

  @NonNull
  public final SVGCanvasView viewKana;

  private ItemNghedocvietchuBinding(@NonNull CardView rootView, @NonNull FrameLayout btnHear,
      @NonNull CardView cardBcc1, @NonNull ImageView ivCenter, @NonNull ImageView ivHear,
      @NonNull TextView tvKanaBcc, @NonNull TextView tvRoma, @NonNull SVGCanvasView viewKana) {
    this.rootView = rootView;
    this.btnHear = btnHear;
    this.cardBcc1 = cardBcc1;
    this.ivCenter = ivCenter;
    this.ivHear = ivHear;
    this.tvKanaBcc = tvKanaBcc;
    this.tvRoma = tvRoma;
    this.viewKana = viewKana;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNghedocvietchuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNghedocvietchuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToParent true needs a non-null parent because
    // addView is called on it below.
    View root = inflater.inflate(R.layout.item_nghedocvietchu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNghedocvietchuBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.btn_hear;
      FrameLayout btnHear = ViewBindings.findChildViewById(rootView, id);
      if (btnHear == null) {
        break missingId;
      }

      // This cast sits between lookups. With btn_hear missing, the missing-view error wins. With
      // btn_hear present, a non-CardView root fails here with ClassCastException before iv_center
      // and the rest are checked.
      CardView cardBcc1 = (CardView) rootView;

      id = R.id.iv_center;
      ImageView ivCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivCenter == null) {
        break missingId;
      }

      id = R.id.iv_hear;
      ImageView ivHear = ViewBindings.findChildViewById(rootView, id);
      if (ivHear == null) {
        break missingId;
      }

      id = R.id.tv_kana_bcc;
      TextView tvKanaBcc = ViewBindings.findChildViewById(rootView, id);
      if (tvKanaBcc == null) {
        break missingId;
      }

      id = R.id.tv_roma;
      TextView tvRoma = ViewBindings.findChildViewById(rootView, id);
      if (tvRoma == null) {
        break missingId;
      }

      id = R.id.view_kana;
      // findChildViewById is generic and takes its type from this assignment, so a view with this
      // id but another type fails with ClassCastException here rather than with the missing-view
      // error.
      SVGCanvasView viewKana = ViewBindings.findChildViewById(rootView, id);
      if (viewKana == null) {
        break missingId;
      }

      return new ItemNghedocvietchuBinding((CardView) rootView, btnHear, cardBcc1, ivCenter, ivHear,
          tvKanaBcc, tvRoma, viewKana);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

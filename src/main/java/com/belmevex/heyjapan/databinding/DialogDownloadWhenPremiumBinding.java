/*
 * Binds the dialog_download_when_premium layout, a CardView root holding a nested CardView and two
 * text views, to typed fields. inflate builds the tree and passes the root to bind. bind resolves
 * the three IDs in order and either returns the filled binding or throws, naming the first absent
 * ID.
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

public final class DialogDownloadWhenPremiumBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * A separate CardView inside the root. Both have the same type, but this one is found by
   * card_more while the root is never looked up.
   */
  @NonNull
  public final CardView cardMore;

  @NonNull
  public final TextView tvIgnore;

  @NonNull
  public final TextView txtTilte;

  private DialogDownloadWhenPremiumBinding(@NonNull CardView rootView,
      @NonNull CardView cardMore, @NonNull TextView tvIgnore, @NonNull TextView txtTilte) {
    this.rootView = rootView;
    this.cardMore = cardMore;
    this.tvIgnore = tvIgnore;
    this.txtTilte = txtTilte;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDownloadWhenPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDownloadWhenPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. When attachToParent is true, parent must be
    // non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.dialog_download_when_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownloadWhenPremiumBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // id is set before each lookup, so a break leaves it naming the failed view; with only
      // txt_tilte absent, the message names that ID.
      id = R.id.card_more;
      CardView cardMore = ViewBindings.findChildViewById(rootView, id);
      if (cardMore == null) {
        break missingId;
      }

      id = R.id.tv_ignore;
      TextView tvIgnore = ViewBindings.findChildViewById(rootView, id);
      if (tvIgnore == null) {
        break missingId;
      }

      id = R.id.txt_tilte;
      TextView txtTilte = ViewBindings.findChildViewById(rootView, id);
      if (txtTilte == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null. A root that is not a CardView
      // throws ClassCastException here.
      return new DialogDownloadWhenPremiumBinding((CardView) rootView, cardMore, tvIgnore,
          txtTilte);
    }
    // getResourceName expands the failed numeric ID into its package:type/entry name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_word_search_quit layout to typed fields: the CardView root, one CardView child
 * and two TextView children. inflate builds the view tree and hands it to bind, and bind can also
 * be called alone on an existing root. Lookups run in the order btn_continue, btn_quit, txt_tilte,
 * and the root is cast to CardView only after all three are found.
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

public final class DialogWordSearchQuitBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView btnContinue;

  @NonNull
  public final TextView btnQuit;

  @NonNull
  public final TextView txtTilte;

  private DialogWordSearchQuitBinding(@NonNull CardView rootView, @NonNull CardView btnContinue,
      @NonNull TextView btnQuit, @NonNull TextView txtTilte) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnQuit = btnQuit;
    this.txtTilte = txtTilte;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWordSearchQuitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWordSearchQuitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, so the root is attached at most once, by
    // the addView below; parent only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_word_search_quit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWordSearchQuitBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.btn_continue;
      CardView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btn_quit;
      TextView btnQuit = ViewBindings.findChildViewById(rootView, id);
      if (btnQuit == null) {
        break missingId;
      }

      id = R.id.txt_tilte;
      TextView txtTilte = ViewBindings.findChildViewById(rootView, id);
      if (txtTilte == null) {
        break missingId;
      }

      return new DialogWordSearchQuitBinding((CardView) rootView, btnContinue, btnQuit, txtTilte);
    }
    // getResourceName returns the package:type/entry form. So if btn_quit and txt_tilte are both
    // absent, the message ends in id/btn_quit, the first failure in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

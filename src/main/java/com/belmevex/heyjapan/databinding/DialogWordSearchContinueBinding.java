/*
 * Gives typed access to the views of the dialog_word_search_continue layout. Callers get an
 * instance from an inflate method, which inflates the layout and passes its root to bind, or by
 * calling bind on a root they already hold. bind finds the three children by id and fails on the
 * first absent one, so any returned instance has every field filled, and the final fields never
 * change afterwards.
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

public final class DialogWordSearchContinueBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView btnBegin;

  @NonNull
  public final CardView btnContinue;

  @NonNull
  public final TextView txtTilte;

  private DialogWordSearchContinueBinding(@NonNull CardView rootView, @NonNull TextView btnBegin,
      @NonNull CardView btnContinue, @NonNull TextView txtTilte) {
    this.rootView = rootView;
    this.btnBegin = btnBegin;
    this.btnContinue = btnContinue;
    this.txtTilte = txtTilte;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWordSearchContinueBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a parent and is attached
    // nowhere; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWordSearchContinueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that fit it, and attaching
    // is left to the next step. If attachToParent is true, parent must not be null, because it is
    // dereferenced.
    View root = inflater.inflate(R.layout.dialog_word_search_continue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWordSearchContinueBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.btn_begin;
      TextView btnBegin = ViewBindings.findChildViewById(rootView, id);
      if (btnBegin == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      CardView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.txt_tilte;
      TextView txtTilte = ViewBindings.findChildViewById(rootView, id);
      if (txtTilte == null) {
        break missingId;
      }

      return new DialogWordSearchContinueBinding((CardView) rootView, btnBegin, btnContinue,
          txtTilte);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

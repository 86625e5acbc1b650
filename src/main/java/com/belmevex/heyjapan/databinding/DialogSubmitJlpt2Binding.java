/*
 * Binds the dialog_submit_jlpt_2 layout, a CardView root with five required text views. The
 * inflate overloads load the layout and pass the root to bind. bind checks each child in order and
 * throws, naming the first one missing; otherwise it returns an instance whose final fields stay
 * fixed.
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

public final class DialogSubmitJlpt2Binding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView txtContent;

  @NonNull
  public final TextView txtExits;

  @NonNull
  public final TextView txtSave;

  @NonNull
  public final TextView txtSkip;

  @NonNull
  public final TextView txtTilte;

  /**
   * Private so instances are built only by bind after every lookup succeeded. All five children
   * are TextViews, so argument order must match the call in bind.
   */
  private DialogSubmitJlpt2Binding(@NonNull CardView rootView, @NonNull TextView txtContent,
      @NonNull TextView txtExits, @NonNull TextView txtSave, @NonNull TextView txtSkip,
      @NonNull TextView txtTilte) {
    this.rootView = rootView;
    this.txtContent = txtContent;
    this.txtExits = txtExits;
    this.txtSave = txtSave;
    this.txtSkip = txtSkip;
    this.txtTilte = txtTilte;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSubmitJlpt2Binding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSubmitJlpt2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind receives the layout root. Attaching happens through
    // addView, which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_submit_jlpt_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSubmitJlpt2Binding bind(@NonNull View rootView) {
    int id;
    // A break carries id out of this block holding the first required view not found.
    missingId: {
      id = R.id.txt_content;
      TextView txtContent = ViewBindings.findChildViewById(rootView, id);
      if (txtContent == null) {
        break missingId;
      }

      id = R.id.txt_exits;
      TextView txtExits = ViewBindings.findChildViewById(rootView, id);
      if (txtExits == null) {
        break missingId;
      }

      id = R.id.txt_save;
      TextView txtSave = ViewBindings.findChildViewById(rootView, id);
      if (txtSave == null) {
        break missingId;
      }

      id = R.id.txt_skip;
      TextView txtSkip = ViewBindings.findChildViewById(rootView, id);
      if (txtSkip == null) {
        break missingId;
      }

      id = R.id.txt_tilte;
      TextView txtTilte = ViewBindings.findChildViewById(rootView, id);
      if (txtTilte == null) {
        break missingId;
      }

      return new DialogSubmitJlpt2Binding((CardView) rootView, txtContent, txtExits, txtSave,
          txtSkip, txtTilte);
    }
    // For example, a failed txt_skip lookup yields a name ending in "id/txt_skip" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

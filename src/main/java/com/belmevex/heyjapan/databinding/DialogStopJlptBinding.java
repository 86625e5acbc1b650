/*
 * Holds typed references to the three required children of the dialog_stop_jlpt layout and to its
 * CardView root. inflate loads the layout and hands the root to bind, which throws at the first
 * missing child and otherwise builds the instance.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class DialogStopJlptBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardContinue;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final TextView txtTilte;

  private DialogStopJlptBinding(@NonNull CardView rootView, @NonNull CardView cardContinue,
      @NonNull CircleImageView ivAvatar, @NonNull TextView txtTilte) {
    this.rootView = rootView;
    this.cardContinue = cardContinue;
    this.ivAvatar = ivAvatar;
    this.txtTilte = txtTilte;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStopJlptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStopJlptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflate time, so bind sees the layout root. addView below attaches
    // it and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_stop_jlpt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStopJlptBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the missing view. Lookups run
    // card_continue, then iv_avatar, then txt_tilte, and only the first absent one is reported.
    missingId: {
      id = R.id.card_continue;
      CardView cardContinue = ViewBindings.findChildViewById(rootView, id);
      if (cardContinue == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.txt_tilte;
      TextView txtTilte = ViewBindings.findChildViewById(rootView, id);
      if (txtTilte == null) {
        break missingId;
      }

      return new DialogStopJlptBinding((CardView) rootView, cardContinue, ivAvatar, txtTilte);
    }
    // Resource name of the failing id, for example one ending in "id/txt_tilte", used for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

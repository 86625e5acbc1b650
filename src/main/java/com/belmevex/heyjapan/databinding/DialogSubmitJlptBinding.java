/*
 * Binds the dialog_submit_jlpt layout: a CardView root plus four required TextViews. inflate loads
 * the layout and passes the root to bind, which looks up each child in order and throws at the
 * first absent one; otherwise it returns the finished binding.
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

public final class DialogSubmitJlptBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView txtContent;

  @NonNull
  public final TextView txtNo;

  @NonNull
  public final TextView txtTilte;

  @NonNull
  public final TextView txtYes;

  /**
   * Private; bind is the only caller and passes four TextViews, so their order must match the
   * parameters.
   */
  private DialogSubmitJlptBinding(@NonNull CardView rootView, @NonNull TextView txtContent,
      @NonNull TextView txtNo, @NonNull TextView txtTilte, @NonNull TextView txtYes) {
    this.rootView = rootView;
    this.txtContent = txtContent;
    this.txtNo = txtNo;
    this.txtTilte = txtTilte;
    this.txtYes = txtYes;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSubmitJlptBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSubmitJlptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here, so the root handed to bind is the layout root. addView
    // attaches it afterwards and requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_submit_jlpt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSubmitJlptBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search, so a break leaves it naming the first missing view.
    missingId: {
      id = R.id.txt_content;
      TextView txtContent = ViewBindings.findChildViewById(rootView, id);
      if (txtContent == null) {
        break missingId;
      }

      id = R.id.txt_no;
      TextView txtNo = ViewBindings.findChildViewById(rootView, id);
      if (txtNo == null) {
        break missingId;
      }

      id = R.id.txt_tilte;
      TextView txtTilte = ViewBindings.findChildViewById(rootView, id);
      if (txtTilte == null) {
        break missingId;
      }

      id = R.id.txt_yes;
      TextView txtYes = ViewBindings.findChildViewById(rootView, id);
      if (txtYes == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CardView.
      return new DialogSubmitJlptBinding((CardView) rootView, txtContent, txtNo, txtTilte, txtYes);
    }
    // For example, a missing txt_yes gives a name ending in "id/txt_yes".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

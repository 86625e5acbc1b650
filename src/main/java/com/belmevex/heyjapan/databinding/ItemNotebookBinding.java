/*
 * Binds the item_notebook layout, a RelativeLayout root with a CardView and a CircularProgressBar
 * as required children. Both inflate overloads end in bind. bind looks up cardlesson and then
 * process, throws a NullPointerException naming the first missing id, and otherwise builds the
 * binding.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.CircularProgressBar;

public final class ItemNotebookBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardlesson;

  @NonNull
  public final CircularProgressBar process;

  private ItemNotebookBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardlesson,
      @NonNull CircularProgressBar process) {
    this.rootView = rootView;
    this.cardlesson = cardlesson;
    this.process = process;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotebookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotebookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToParent true needs a non-null parent because
    // addView is called on it below.
    View root = inflater.inflate(R.layout.item_notebook, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotebookBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.cardlesson;
      CardView cardlesson = ViewBindings.findChildViewById(rootView, id);
      if (cardlesson == null) {
        break missingId;
      }

      // Checked only after cardlesson is found, so with both absent the message names cardlesson.
      id = R.id.process;
      CircularProgressBar process = ViewBindings.findChildViewById(rootView, id);
      if (process == null) {
        break missingId;
      }

      // The RelativeLayout cast follows both lookups, so a root of another type with both children
      // present fails here with ClassCastException.
      return new ItemNotebookBinding((RelativeLayout) rootView, cardlesson, process);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

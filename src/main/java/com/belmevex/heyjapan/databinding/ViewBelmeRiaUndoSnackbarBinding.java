package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

/**
 * Views of view_belme_ria_undo_snackbar, a merge layout inflated into a BelmeRiaUndoSnackbar: the
 * undo text box and the message line (both BelmeRiaLineBoxTextView in the layout).
 */
public final class ViewBelmeRiaUndoSnackbarBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final TextView boxText;

  @NonNull
  public final TextView messageText;

  private ViewBelmeRiaUndoSnackbarBinding(@NonNull ViewGroup rootView, @NonNull TextView boxText,
      @NonNull TextView messageText) {
    this.rootView = rootView;
    this.boxText = boxText;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates the merge layout into parent, which becomes the root. */
  @NonNull
  public static ViewBelmeRiaUndoSnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    inflater.inflate(R.layout.view_belme_ria_undo_snackbar, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewBelmeRiaUndoSnackbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.undo_snackbar_box_text;
      TextView boxText = ViewBindings.findChildViewById(rootView, id);
      if (boxText == null) {
        break missingId;
      }
      id = R.id.undo_snackbar_message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }
      return new ViewBelmeRiaUndoSnackbarBinding((ViewGroup) rootView, boxText, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

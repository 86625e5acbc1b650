package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

/**
 * Views of view_belme_ria_collection_undo_snackbar, a merge layout inflated into a
 * BelmeRiaCollectionUndoSnackbar: message, undo button, countdown text and the countdown bar.
 */
public final class ViewBelmeRiaCollectionUndoSnackbarBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView undoButton;

  @NonNull
  public final TextView countdown;

  @NonNull
  public final ProgressBar progressBar;

  private ViewBelmeRiaCollectionUndoSnackbarBinding(@NonNull ViewGroup rootView,
      @NonNull TextView message, @NonNull TextView undoButton, @NonNull TextView countdown,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.message = message;
    this.undoButton = undoButton;
    this.countdown = countdown;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates the merge layout into parent, which becomes the root. */
  @NonNull
  public static ViewBelmeRiaCollectionUndoSnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    inflater.inflate(R.layout.view_belme_ria_collection_undo_snackbar, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewBelmeRiaCollectionUndoSnackbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.collection_undo_message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }
      id = R.id.collection_undo_button;
      TextView undoButton = ViewBindings.findChildViewById(rootView, id);
      if (undoButton == null) {
        break missingId;
      }
      id = R.id.collection_undo_countdown;
      TextView countdown = ViewBindings.findChildViewById(rootView, id);
      if (countdown == null) {
        break missingId;
      }
      id = R.id.collection_undo_progress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      return new ViewBelmeRiaCollectionUndoSnackbarBinding((ViewGroup) rootView, message,
          undoButton, countdown, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

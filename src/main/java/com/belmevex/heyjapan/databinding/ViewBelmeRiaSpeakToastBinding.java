package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

/**
 * Views of view_belme_ria_speak_toast, a merge layout inflated into a BelmeRiaSpeakToastView: the
 * toast's icon (leadingView) and text (trailingView).
 */
public final class ViewBelmeRiaSpeakToastBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final ImageView leadingView;

  @NonNull
  public final TextView trailingView;

  private ViewBelmeRiaSpeakToastBinding(@NonNull ViewGroup rootView, @NonNull ImageView leadingView,
      @NonNull TextView trailingView) {
    this.rootView = rootView;
    this.leadingView = leadingView;
    this.trailingView = trailingView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates the merge layout into parent, which becomes the root. */
  @NonNull
  public static ViewBelmeRiaSpeakToastBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    inflater.inflate(R.layout.view_belme_ria_speak_toast, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewBelmeRiaSpeakToastBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.speak_toast_icon;
      ImageView leadingView = ViewBindings.findChildViewById(rootView, id);
      if (leadingView == null) {
        break missingId;
      }
      id = R.id.speak_toast_text;
      TextView trailingView = ViewBindings.findChildViewById(rootView, id);
      if (trailingView == null) {
        break missingId;
      }
      return new ViewBelmeRiaSpeakToastBinding((ViewGroup) rootView, leadingView, trailingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

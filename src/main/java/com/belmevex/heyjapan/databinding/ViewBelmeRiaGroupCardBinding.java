package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaLineBoxTextView;

/**
 * Views of view_belme_ria_group_card, a merge layout inflated into a BelmeRiaGroupCardView: the
 * group's title. lineBox is the same title view, for callers that measure its line box.
 */
public final class ViewBelmeRiaGroupCardBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final BelmeRiaLineBoxTextView titleText;

  @NonNull
  public final BelmeRiaLineBoxTextView lineBox;

  private ViewBelmeRiaGroupCardBinding(@NonNull ViewGroup rootView,
      @NonNull BelmeRiaLineBoxTextView titleText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.lineBox = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates the merge layout into parent, which becomes the root. */
  @NonNull
  public static ViewBelmeRiaGroupCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    inflater.inflate(R.layout.view_belme_ria_group_card, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewBelmeRiaGroupCardBinding bind(@NonNull View rootView) {
    int id = R.id.title_text;
    BelmeRiaLineBoxTextView titleText = ViewBindings.findChildViewById(rootView, id);
    if (titleText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ViewBelmeRiaGroupCardBinding((ViewGroup) rootView, titleText);
  }
}

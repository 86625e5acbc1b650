package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaToastView;

/**
 * Typed references to the views of the feature_belme_ria_host_activity layout: the fragment
 * container of the notebook's screens and the toast shown over them.
 */
public final class FeatureBelmeRiaHostActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout firstView;

  @NonNull
  public final BelmeRiaToastView secondView;

  private FeatureBelmeRiaHostActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout firstView, @NonNull BelmeRiaToastView secondView) {
    this.rootView = rootView;
    this.firstView = firstView;
    this.secondView = secondView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeatureBelmeRiaHostActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeatureBelmeRiaHostActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.feature_belme_ria_host_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeatureBelmeRiaHostActivityBinding bind(@NonNull View rootView) {
    int id = R.id.fm_vocab_notebook;
    FrameLayout container = ViewBindings.findChildViewById(rootView, id);
    if (container != null) {
      id = R.id.toast_vocab_notebook;
      BelmeRiaToastView toast = ViewBindings.findChildViewById(rootView, id);
      if (toast != null) {
        return new FeatureBelmeRiaHostActivityBinding((FrameLayout) rootView, container, toast);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

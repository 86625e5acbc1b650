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
import com.belmevex.heyjapan.clean_architecture.feature.home_learning.presentation.ui.HomeLearningTestView;

/**
 * Binding for item_home_test, the lesson-group test row of the home learning list (LessonRowAdapter view type 2, held by app.home.holders.PlaceholderFrameHolder): a FrameLayout row holding the test card secondaryView.
 */
public final class ItemHomeTestBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final HomeLearningTestView secondaryView;

  private ItemHomeTestBinding(@NonNull FrameLayout rootView, @NonNull HomeLearningTestView card) {
    this.rootView = rootView;
    this.secondaryView = card;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeTestBinding bind(@NonNull View rootView) {
    int id = R.id.home_test_card;
    HomeLearningTestView card = ViewBindings.findChildViewById(rootView, id);
    if (card == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ItemHomeTestBinding((FrameLayout) rootView, card);
  }
}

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
import com.belmevex.heyjapan.clean_architecture.feature.home_learning.presentation.ui.HomeLearningTalkView;

/**
 * Binding for item_home_lanmelix_talk, the Lanmelix talk lesson row of the home learning list (LessonRowAdapter view type 3, held by app.home.holders.FrameHolder): a FrameLayout row holding the talk card secondaryView.
 */
public final class ItemHomeLanmelixTalkBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final HomeLearningTalkView secondaryView;

  private ItemHomeLanmelixTalkBinding(@NonNull FrameLayout rootView, @NonNull HomeLearningTalkView card) {
    this.rootView = rootView;
    this.secondaryView = card;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeLanmelixTalkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeLanmelixTalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_lanmelix_talk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeLanmelixTalkBinding bind(@NonNull View rootView) {
    int id = R.id.home_talk_card;
    HomeLearningTalkView card = ViewBindings.findChildViewById(rootView, id);
    if (card == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ItemHomeLanmelixTalkBinding((FrameLayout) rootView, card);
  }
}

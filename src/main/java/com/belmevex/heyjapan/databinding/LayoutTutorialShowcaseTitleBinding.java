/*
 * Wraps the R.layout.layout_tutorial_showcase_title tree, exposing its RelativeLayout root through
 * getRoot and one required TextView as fscvTitle. inflate builds the tree and passes it to bind.
 * bind can also be called on an existing tree, and it throws if the TextView is absent.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class LayoutTutorialShowcaseTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView fscvTitle;

  private LayoutTutorialShowcaseTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView fscvTitle) {
    this.rootView = rootView;
    this.fscvTitle = fscvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTutorialShowcaseTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTutorialShowcaseTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching, when asked, happens through addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_tutorial_showcase_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTutorialShowcaseTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fscv_title;
      TextView fscvTitle = ViewBindings.findChildViewById(rootView, id);
      if (fscvTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new LayoutTutorialShowcaseTitleBinding((RelativeLayout) rootView, fscvTitle);
    }
    // id can only hold R.id.fscv_title here, the single id looked up, so that name is what the
    // message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

/**
 * Views of gradient_preview_card, the streak share sheet: the full-screen root, the card preview,
 * and the bottom bar with its close icon and the grid of share targets.
 */
public final class GradientPreviewCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RecyclerView targetsRv;

  private GradientPreviewCardBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout rootLayout,
      @NonNull ImageView previewImage, @NonNull LinearLayout bottomBar, @NonNull ImageView icon,
      @NonNull RecyclerView targetsRv) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.previewImage = previewImage;
    this.bottomBar = bottomBar;
    this.icon = icon;
    this.targetsRv = targetsRv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GradientPreviewCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GradientPreviewCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gradient_preview_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** rootView must be the FrameLayout root (id root_layout) of an inflated gradient_preview_card. */
  @NonNull
  public static GradientPreviewCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.preview_image;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }
      id = R.id.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }
      id = R.id.targets_rv;
      RecyclerView targetsRv = ViewBindings.findChildViewById(rootView, id);
      if (targetsRv == null) {
        break missingId;
      }
      FrameLayout rootLayout = (FrameLayout) rootView;
      return new GradientPreviewCardBinding(rootLayout, rootLayout, previewImage, bottomBar, icon,
          targetsRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

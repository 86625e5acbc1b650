package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

/**
 * Views of layout_share_layout, the streak card drawn off screen for sharing: the stage
 * background, its tint layer and the streak day count.
 */
public final class LayoutShareLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageBackground;

  @NonNull
  public final ImageView imageBackgroundTint;

  @NonNull
  public final TextView textStreak;

  private LayoutShareLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageBackground, @NonNull ImageView imageBackgroundTint,
      @NonNull TextView textStreak) {
    this.rootView = rootView;
    this.imageBackground = imageBackground;
    this.imageBackgroundTint = imageBackgroundTint;
    this.textStreak = textStreak;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShareLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShareLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_share_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** rootView must be the FrameLayout root of an inflated layout_share_layout. */
  @NonNull
  public static LayoutShareLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_background;
      ImageView imageBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageBackground == null) {
        break missingId;
      }
      id = R.id.image_background_tint;
      ImageView imageBackgroundTint = ViewBindings.findChildViewById(rootView, id);
      if (imageBackgroundTint == null) {
        break missingId;
      }
      id = R.id.text_streak;
      TextView textStreak = ViewBindings.findChildViewById(rootView, id);
      if (textStreak == null) {
        break missingId;
      }
      return new LayoutShareLayoutBinding((FrameLayout) rootView, imageBackground,
          imageBackgroundTint, textStreak);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

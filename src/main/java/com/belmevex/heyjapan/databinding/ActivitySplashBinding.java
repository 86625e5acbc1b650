/*
 * Wraps the activity_splash layout so callers reach its ten named child views through final fields
 * instead of repeated lookups. Either inflate overload builds the view tree and passes it to bind.
 * bind finds each child by id, stops at the first one that is absent and throws an exception
 * naming it. If all ten are found it builds the holder through the private constructor. bind casts
 * the root to FrameLayout, so the layout's root must be one, and every instance holds all ten
 * views, none null.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class ActivitySplashBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgGif;

  @NonNull
  public final ImageView ivTitleHey;

  @NonNull
  public final FrameLayout layoutPb;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final RelativeLayout relativeContent;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvPercent;

  @NonNull
  public final TextView tvUpdating;

  @NonNull
  public final TextView txtTitleHey2;

  /**
   * Private, so bind is the only way to build an instance, and each argument has already passed
   * its null check there.
   */
  private ActivitySplashBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgGif,
      @NonNull ImageView ivTitleHey, @NonNull FrameLayout layoutPb, @NonNull ProgressBar pbLoading,
      @NonNull ProgressBar pbProgress, @NonNull RelativeLayout relativeContent,
      @NonNull TextView tvError, @NonNull TextView tvPercent, @NonNull TextView tvUpdating,
      @NonNull TextView txtTitleHey2) {
    this.rootView = rootView;
    this.imgGif = imgGif;
    this.ivTitleHey = ivTitleHey;
    this.layoutPb = layoutPb;
    this.pbLoading = pbLoading;
    this.pbProgress = pbProgress;
    this.relativeContent = relativeContent;
    this.tvError = tvError;
    this.tvPercent = tvPercent;
    this.tvUpdating = tvUpdating;
    this.txtTitleHey2 = txtTitleHey2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means no parent supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params and the view is
    // added below by hand when asked. bind therefore runs on the same root either way. parent must
    // be non-null whenever attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Each step sets id before it searches, so when a lookup returns null the break leaves id
    // holding the failing id. The checks run in field order and the first miss skips every later
    // lookup, so only one missing view is ever reported. For example, if every view up to tv_error
    // is found but tv_error is not, id equals R.id.tv_error at the break.
    missingId: {
      id = R.id.img_gif;
      ImageView imgGif = ViewBindings.findChildViewById(rootView, id);
      if (imgGif == null) {
        break missingId;
      }

      id = R.id.iv_titleHey;
      ImageView ivTitleHey = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleHey == null) {
        break missingId;
      }

      id = R.id.layout_pb;
      FrameLayout layoutPb = ViewBindings.findChildViewById(rootView, id);
      if (layoutPb == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.pb_progress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.relative_content;
      RelativeLayout relativeContent = ViewBindings.findChildViewById(rootView, id);
      if (relativeContent == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_percent;
      TextView tvPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvPercent == null) {
        break missingId;
      }

      id = R.id.tv_updating;
      TextView tvUpdating = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdating == null) {
        break missingId;
      }

      id = R.id.txt_titleHey2;
      TextView txtTitleHey2 = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleHey2 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the bound tree is not a FrameLayout,
      // even when every child was found.
      return new ActivitySplashBinding((FrameLayout) rootView, imgGif, ivTitleHey, layoutPb,
          pbLoading, pbProgress, relativeContent, tvError, tvPercent, tvUpdating, txtTitleHey2);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full name, such
    // as com.belmevex.heyjapan:id/tv_error, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

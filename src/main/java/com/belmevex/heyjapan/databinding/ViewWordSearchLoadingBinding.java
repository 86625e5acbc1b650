/*
 * Gives typed access to the views of the view_word_search_loading layout: two CardView controls, a
 * loading indicator, two text fields and a LinearLayout holder. inflate builds the tree and hands
 * its root to bind. bind checks six ids in order and throws on the first one absent, so a
 * constructed binding always has every reference set.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.github.ybq.android.spinkit.SpinKitView;

public final class ViewWordSearchLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView btnPlay;

  @NonNull
  public final CardView btnTryAgain;

  /**
   * The lookup result is cast to SpinKitView, the loading-indicator class from the imported
   * library; a view of another type under pb_loading throws ClassCastException.
   */
  @NonNull
  public final SpinKitView pbLoading;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvLevelPrepare;

  @NonNull
  public final LinearLayout viewHolder;

  /**
   * Private and called only from bind after every lookup has succeeded.
   */
  private ViewWordSearchLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView btnPlay, @NonNull CardView btnTryAgain, @NonNull SpinKitView pbLoading,
      @NonNull TextView tvError, @NonNull TextView tvLevelPrepare,
      @NonNull LinearLayout viewHolder) {
    this.rootView = rootView;
    this.btnPlay = btnPlay;
    this.btnTryAgain = btnTryAgain;
    this.pbLoading = pbLoading;
    this.tvError = tvError;
    this.tvLevelPrepare = tvLevelPrepare;
    this.viewHolder = viewHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is used, so the root's layout parameters are not resolved against a container and
   * the view stays detached.
   */
  @NonNull
  public static ViewWordSearchLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWordSearchLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so the inflater only uses parent for layout parameters;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_word_search_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWordSearchLoadingBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so the break path reports the first missing view in the
    // order shown.
    missingId: {
      id = R.id.btn_play;
      CardView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btn_try_again;
      CardView btnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      SpinKitView pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_level_prepare;
      TextView tvLevelPrepare = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelPrepare == null) {
        break missingId;
      }

      id = R.id.view_holder;
      LinearLayout viewHolder = ViewBindings.findChildViewById(rootView, id);
      if (viewHolder == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout, which getRoot also relies
      // on.
      return new ViewWordSearchLoadingBinding((ConstraintLayout) rootView, btnPlay, btnTryAgain,
          pbLoading, tvError, tvLevelPrepare, viewHolder);
    }
    // getResourceName converts the numeric id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_loading layout. inflate builds the tree and passes its root to bind, which
 * finds pbLoading, tvLoading and tvLoadingPercent by id and builds the holder only when all three
 * exist. relativeContent is not looked up: it is the root RelativeLayout itself, the same object
 * getRoot returns.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar pbLoading;

  /**
   * Filled from the cast root in bind, so it and rootView are one view. Changing one changes what
   * getRoot shows.
   */
  @NonNull
  public final RelativeLayout relativeContent;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final TextView tvLoadingPercent;

  private DialogLoadingBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar pbLoading,
      @NonNull RelativeLayout relativeContent, @NonNull TextView tvLoading,
      @NonNull TextView tvLoadingPercent) {
    this.rootView = rootView;
    this.pbLoading = pbLoading;
    this.relativeContent = relativeContent;
    this.tvLoading = tvLoading;
    this.tvLoadingPercent = tvLoadingPercent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no layout params. A dialog that sets
    // its own content view can still size the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding afterwards makes inflate return the layout root, which bind
    // requires, rather than the parent.
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run pb_loading, tv_loading, tv_loading_percent. A break reports whichever of these
      // is first missing in that order.
      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws a ClassCastException here rather than the
      // missing-view error.
      RelativeLayout relativeContent = (RelativeLayout) rootView;

      id = R.id.tv_loading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.tv_loading_percent;
      TextView tvLoadingPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingPercent == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The root is cast again to match the
      // constructor's type.
      return new DialogLoadingBinding((RelativeLayout) rootView, pbLoading, relativeContent,
          tvLoading, tvLoadingPercent);
    }
    // Only a break reaches this line. id then holds the failed lookup's id, which is turned into a
    // package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

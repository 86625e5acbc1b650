/*
 * Inflates the dialog_list_notify_social layout and exposes a cancel icon, a loading bar, a
 * RecyclerView, an empty-data group with its image, error texts and a divider view. inflate builds
 * the view tree and gives its root to bind. bind checks eight child ids in order and throws naming
 * the first that is missing. relativeParent is the root RelativeLayout itself, so it is the same
 * view that getRoot returns. Which of these views is visible at a time is left to the caller.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class DialogListNotifySocialBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icCancel;

  @NonNull
  public final ImageView ivEmptyData;

  @NonNull
  public final LinearLayout linearNotData;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RelativeLayout relativeParent;

  @NonNull
  public final RecyclerView rvNotify;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvErrorContent;

  /**
   * Typed as plain View, so the layout may use any view class for view_line without the lookup
   * failing.
   */
  @NonNull
  public final View viewLine;

  private DialogListNotifySocialBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView icCancel, @NonNull ImageView ivEmptyData,
      @NonNull LinearLayout linearNotData, @NonNull ProgressBar pbLoading,
      @NonNull RelativeLayout relativeParent, @NonNull RecyclerView rvNotify,
      @NonNull TextView tvError, @NonNull TextView tvErrorContent, @NonNull View viewLine) {
    this.rootView = rootView;
    this.icCancel = icCancel;
    this.ivEmptyData = ivEmptyData;
    this.linearNotData = linearNotData;
    this.pbLoading = pbLoading;
    this.relativeParent = relativeParent;
    this.rvNotify = rvNotify;
    this.tvError = tvError;
    this.tvErrorContent = tvErrorContent;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogListNotifySocialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogListNotifySocialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching the view. When attachToParent is true,
    // the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_list_notify_social, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogListNotifySocialBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.ic_cancel;
      ImageView icCancel = ViewBindings.findChildViewById(rootView, id);
      if (icCancel == null) {
        break missingId;
      }

      id = R.id.iv_empty_data;
      ImageView ivEmptyData = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyData == null) {
        break missingId;
      }

      id = R.id.linear_not_data;
      LinearLayout linearNotData = ViewBindings.findChildViewById(rootView, id);
      if (linearNotData == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      // Taken from the root by a cast rather than by id, so a RelativeLayout root always satisfies
      // it. Any other root type throws ClassCastException here, after the first four lookups have
      // passed.
      RelativeLayout relativeParent = (RelativeLayout) rootView;

      id = R.id.rv_notify;
      RecyclerView rvNotify = ViewBindings.findChildViewById(rootView, id);
      if (rvNotify == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_error_content;
      TextView tvErrorContent = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorContent == null) {
        break missingId;
      }

      id = R.id.view_line;
      // Any view with this id passes, because the lookup asks only for View. The check still fails
      // when no child carries view_line.
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Every field is non-null at this point. rootView and relativeParent hold the same root
      // object.
      return new DialogListNotifySocialBinding((RelativeLayout) rootView, icCancel, ivEmptyData,
          linearNotData, pbLoading, relativeParent, rvNotify, tvError, tvErrorContent, viewLine);
    }
    // id still names the failed lookup. For example, with pb_loading absent, the cancel,
    // empty-data and no-data lookups have passed and the message names pb_loading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

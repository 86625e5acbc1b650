/*
 * Binds the dialog_account_deleted layout to typed fields: the inflate overloads build the tree
 * and bind fetches the close button and title by id. The root RelativeLayout is returned by
 * getRoot and also exposed as relativeContent. If either lookup fails, bind throws a
 * NullPointerException that names the missing id.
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

public final class DialogAccountDeletedBinding implements ViewBinding {
  /**
   * Same object as relativeContent.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final RelativeLayout relativeContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reached only from bind, after both child lookups have succeeded.
   */
  private DialogAccountDeletedBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnClose,
      @NonNull RelativeLayout relativeContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.relativeContent = relativeContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAccountDeletedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAccountDeletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind expects; any
    // attaching is done by hand afterwards.
    View root = inflater.inflate(R.layout.dialog_account_deleted, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * btn_close is checked before tv_title, so when both are absent the error names btn_close.
   */
  @NonNull
  public static DialogAccountDeletedBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btn_close;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // The root becomes relativeContent with no lookup; a root that is not a RelativeLayout
      // throws ClassCastException here.
      RelativeLayout relativeContent = (RelativeLayout) rootView;

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogAccountDeletedBinding((RelativeLayout) rootView, btnClose, relativeContent,
          tvTitle);
    }
    // Reports the id of the failed lookup by its full resource name, e.g. one ending in
    // id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

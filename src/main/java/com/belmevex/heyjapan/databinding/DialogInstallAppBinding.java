/*
 * Inflates the dialog_install_app layout and exposes its badge icon and text, update row, button
 * area and three text views through typed fields. inflate builds the view tree and passes its root
 * to bind. bind looks up seven children by id in order and reports the first one it cannot find.
 * relativeContent is the root RelativeLayout itself, so it is the same object that getRoot
 * returns.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class DialogInstallAppBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBadge;

  @NonNull
  public final LinearLayout lineUpdate;

  @NonNull
  public final RelativeLayout relativeContent;

  @NonNull
  public final RelativeLayout rlBtn;

  @NonNull
  public final TextView tvBadge;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvNotInstalGg;

  /**
   * Every argument is stored unchanged. Because bind rejects any null lookup before calling this,
   * each public field is non-null for the life of the binding.
   */
  private DialogInstallAppBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBadge,
      @NonNull LinearLayout lineUpdate, @NonNull RelativeLayout relativeContent,
      @NonNull RelativeLayout rlBtn, @NonNull TextView tvBadge, @NonNull TextView tvCancel,
      @NonNull TextView tvContent, @NonNull TextView tvNotInstalGg) {
    this.rootView = rootView;
    this.ivBadge = ivBadge;
    this.lineUpdate = lineUpdate;
    this.relativeContent = relativeContent;
    this.rlBtn = rlBtn;
    this.tvBadge = tvBadge;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvNotInstalGg = tvNotInstalGg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInstallAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInstallAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. It is attached only when attachToParent is
    // true, and then parent must not be null.
    View root = inflater.inflate(R.layout.dialog_install_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInstallAppBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.iv_badge;
      ImageView ivBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivBadge == null) {
        break missingId;
      }

      id = R.id.line_update;
      LinearLayout lineUpdate = ViewBindings.findChildViewById(rootView, id);
      if (lineUpdate == null) {
        break missingId;
      }

      // No lookup is made for this field, so a wrong root type shows up as ClassCastException
      // rather than as a missing-view error.
      RelativeLayout relativeContent = (RelativeLayout) rootView;

      id = R.id.rl_btn;
      RelativeLayout rlBtn = ViewBindings.findChildViewById(rootView, id);
      if (rlBtn == null) {
        break missingId;
      }

      id = R.id.tv_badge;
      TextView tvBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the return below means all seven children were found.
      id = R.id.tv_not_instal_gg;
      TextView tvNotInstalGg = ViewBindings.findChildViewById(rootView, id);
      if (tvNotInstalGg == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as relativeContent, so both fields
      // point to one view.
      return new DialogInstallAppBinding((RelativeLayout) rootView, ivBadge, lineUpdate,
          relativeContent, rlBtn, tvBadge, tvCancel, tvContent, tvNotInstalGg);
    }
    // id holds the lookup that failed. If tv_cancel is absent, the lookups for iv_badge through
    // tv_badge have passed and the message names tv_cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

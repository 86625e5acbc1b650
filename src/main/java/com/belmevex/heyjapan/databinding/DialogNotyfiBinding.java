/*
 * Gives typed access to the two radio buttons, the title and the root layout of the dialog_notyfi
 * layout. inflate creates the tree from that layout. bind then resolves rd_default, rd_heyj and
 * tv_title in that order. It returns a binding only when all three exist, and otherwise throws
 * with the first missing id's resource name.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class DialogNotyfiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadioButton rdDefault;

  @NonNull
  public final RadioButton rdHeyj;

  /**
   * Refers to the root itself; bind sets it from a cast of rootView, so this field and getRoot
   * return the same view.
   */
  @NonNull
  public final RelativeLayout relativeContent;

  @NonNull
  public final TextView tvTitle;

  private DialogNotyfiBinding(@NonNull RelativeLayout rootView, @NonNull RadioButton rdDefault,
      @NonNull RadioButton rdHeyj, @NonNull RelativeLayout relativeContent,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rdDefault = rdDefault;
    this.rdHeyj = rdHeyj;
    this.relativeContent = relativeContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNotyfiBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, so the returned root has no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotyfiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_notyfi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNotyfiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rd_default;
      RadioButton rdDefault = ViewBindings.findChildViewById(rootView, id);
      if (rdDefault == null) {
        break missingId;
      }

      id = R.id.rd_heyj;
      RadioButton rdHeyj = ViewBindings.findChildViewById(rootView, id);
      if (rdHeyj == null) {
        break missingId;
      }

      // Taken from the root by a cast rather than a lookup, so it cannot trigger the missing-id
      // path.
      RelativeLayout relativeContent = (RelativeLayout) rootView;

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogNotyfiBinding((RelativeLayout) rootView, rdDefault, rdHeyj, relativeContent,
          tvTitle);
    }
    // Only reached through a break; getResourceName turns the last id tried into a readable name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

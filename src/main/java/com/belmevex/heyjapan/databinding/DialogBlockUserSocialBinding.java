/*
 * Binds the dialog_block_user_social layout to typed fields, with both inflate methods ending in
 * bind. bind looks up four TextViews by ID and uses the RelativeLayout root itself for
 * relativeContent. The constructor runs only once every lookup has succeeded, and otherwise the ID
 * that failed is reported in a NullPointerException.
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

public final class DialogBlockUserSocialBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnBlock;

  @NonNull
  public final TextView btnCancel;

  /**
   * Same object as the private rootView: bind fills it by casting the root rather than by a child
   * lookup.
   */
  @NonNull
  public final RelativeLayout relativeContent;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private DialogBlockUserSocialBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnBlock, @NonNull TextView btnCancel,
      @NonNull RelativeLayout relativeContent, @NonNull TextView tvContent,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBlock = btnBlock;
    this.btnCancel = btnCancel;
    this.relativeContent = relativeContent;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBlockUserSocialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBlockUserSocialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; attaching is done below, only when asked for,
    // and it requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_block_user_social, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBlockUserSocialBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this order, so when both buttons are missing btn_block is the ID that is
      // reported.
      id = R.id.btn_block;
      TextView btnBlock = ViewBindings.findChildViewById(rootView, id);
      if (btnBlock == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      // The cast sits after the two button lookups. A missing button is therefore reported by ID
      // first, and a root that is not a RelativeLayout fails only after both buttons were found.
      RelativeLayout relativeContent = (RelativeLayout) rootView;

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView and relativeContent receive the same instance here.
      return new DialogBlockUserSocialBinding((RelativeLayout) rootView, btnBlock, btnCancel,
          relativeContent, tvContent, tvTitle);
    }
    // The id variable holds the failed lookup's ID only because each step assigns it just before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

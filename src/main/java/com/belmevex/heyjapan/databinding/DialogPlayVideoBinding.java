/*
 * Gives typed access to the views of the dialog_play_video layout: a close icon, an inner
 * RelativeLayout and a VideoView. These sit under a CardView root, which is also exposed as
 * viewParent. The inflate overloads create the tree, and bind resolves iv_close, relative_parent
 * and videoView in order. If any of them is absent, bind throws with the missing id's name.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class DialogPlayVideoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RelativeLayout relativeParent;

  @NonNull
  public final VideoView videoView;

  /**
   * Holds the root view itself, assigned in bind by casting rootView.
   */
  @NonNull
  public final CardView viewParent;

  private DialogPlayVideoBinding(@NonNull CardView rootView, @NonNull ImageView ivClose,
      @NonNull RelativeLayout relativeParent, @NonNull VideoView videoView,
      @NonNull CardView viewParent) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.relativeParent = relativeParent;
    this.videoView = videoView;
    this.viewParent = viewParent;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlayVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlayVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_play_video, parent, false);
    // parent is only used here when attachToParent is true, and it must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlayVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.relative_parent;
      RelativeLayout relativeParent = ViewBindings.findChildViewById(rootView, id);
      if (relativeParent == null) {
        break missingId;
      }

      // Unlike the other ids this one is in camel case; it must match the layout's id exactly.
      id = R.id.videoView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Cast only after all three lookups succeed, so a missing child is reported before any type
      // problem with the root.
      CardView viewParent = (CardView) rootView;

      return new DialogPlayVideoBinding((CardView) rootView, ivClose, relativeParent, videoView,
          viewParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

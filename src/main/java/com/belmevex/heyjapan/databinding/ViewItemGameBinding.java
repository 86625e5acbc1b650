/*
 * Binds the view_item_game layout so its root and its single image child become typed final
 * fields. Both inflate overloads build the tree and pass it to bind, which looks up the child and
 * throws with the child's resource name if it is absent. bind also accepts a tree inflated
 * elsewhere, but that root must be a RelativeLayout or the cast fails.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class ViewItemGameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivGame;

  /**
   * Holds the root itself rather than a looked-up child, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout relativeParent;

  private ViewItemGameBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivGame,
      @NonNull RelativeLayout relativeParent) {
    this.rootView = rootView;
    this.ivGame = ivGame;
    this.relativeParent = relativeParent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the call returns the layout root, which bind needs, with
    // parent only supplying layout params. Attaching is left to addView, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_item_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemGameBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.iv_game;
      ImageView ivGame = ViewBindings.findChildViewById(rootView, id);
      if (ivGame == null) {
        break missingId;
      }

      RelativeLayout relativeParent = (RelativeLayout) rootView;

      return new ViewItemGameBinding((RelativeLayout) rootView, ivGame, relativeParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the view_item_unit_right layout, whose LinearLayout root has the same seven children as
 * the left and start unit items. The one-argument inflate delegates to the three-argument one,
 * which inflates detached, optionally attaches, and then calls bind. bind checks the children in a
 * fixed order and throws NullPointerException naming the first one absent, so callers never
 * receive a partly filled binding.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.CircularProgressBar;

public final class ViewItemUnitRightBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot as a LinearLayout, matching the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLesson;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivPoint;

  @NonNull
  public final ImageView ivWordSearch;

  @NonNull
  public final CircularProgressBar pbLesson;

  @NonNull
  public final TextView tvLesson;

  @NonNull
  public final FrameLayout viewIcon;

  private ViewItemUnitRightBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLesson,
      @NonNull ImageView ivLock, @NonNull ImageView ivPoint, @NonNull ImageView ivWordSearch,
      @NonNull CircularProgressBar pbLesson, @NonNull TextView tvLesson,
      @NonNull FrameLayout viewIcon) {
    this.rootView = rootView;
    this.ivLesson = ivLesson;
    this.ivLock = ivLock;
    this.ivPoint = ivPoint;
    this.ivWordSearch = ivWordSearch;
    this.pbLesson = pbLesson;
    this.tvLesson = tvLesson;
    this.viewIcon = viewIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemUnitRightBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach leaves placement entirely to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemUnitRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only lets it supply layout params. The return value stays the inflated root,
    // which bind requires, and the separate addView means attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_item_unit_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemUnitRightBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Example: if only view_icon is absent, the first six lookups all pass. id ends as
      // R.id.view_icon and the message carries that id's resource name.
      id = R.id.iv_lesson;
      ImageView ivLesson = ViewBindings.findChildViewById(rootView, id);
      if (ivLesson == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.iv_point;
      ImageView ivPoint = ViewBindings.findChildViewById(rootView, id);
      if (ivPoint == null) {
        break missingId;
      }

      id = R.id.iv_word_search;
      ImageView ivWordSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivWordSearch == null) {
        break missingId;
      }

      id = R.id.pb_lesson;
      // The type comes from the declared variable, so an id attached to some other view type
      // throws ClassCastException rather than the missing-view exception.
      CircularProgressBar pbLesson = ViewBindings.findChildViewById(rootView, id);
      if (pbLesson == null) {
        break missingId;
      }

      id = R.id.tv_lesson;
      TextView tvLesson = ViewBindings.findChildViewById(rootView, id);
      if (tvLesson == null) {
        break missingId;
      }

      id = R.id.view_icon;
      FrameLayout viewIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewIcon == null) {
        break missingId;
      }

      // Arguments are positional and three are ImageView, so reordering them would compile but
      // swap fields.
      return new ViewItemUnitRightBinding((LinearLayout) rootView, ivLesson, ivLock, ivPoint,
          ivWordSearch, pbLesson, tvLesson, viewIcon);
    }
    // Only reachable by break; getResourceName converts the numeric id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

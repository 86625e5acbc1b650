/*
 * Binds the R.layout.view_item_conversation_left tree: three ImageViews and a TextView found by
 * id, with the LinearLayout root exposed by getRoot. inflate builds the tree and passes it to
 * bind, which can also wrap an existing tree. bind resolves iv_lesson, iv_lock, iv_point and
 * tv_lesson in that order, and throws naming the first that is absent instead of returning a
 * partly filled binding.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class ViewItemConversationLeftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLesson;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivPoint;

  @NonNull
  public final TextView tvLesson;

  /**
   * Private, so every instance passes through bind's checks first.
   */
  private ViewItemConversationLeftBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivLesson, @NonNull ImageView ivLock, @NonNull ImageView ivPoint,
      @NonNull TextView tvLesson) {
    this.rootView = rootView;
    this.ivLesson = ivLesson;
    this.ivLock = ivLock;
    this.ivPoint = ivPoint;
    this.tvLesson = tvLesson;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemConversationLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemConversationLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so the parent only contributes layout params. A
    // true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.view_item_conversation_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemConversationLeftBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names the id that failed.
    int id;
    missingId: {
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

      id = R.id.tv_lesson;
      TextView tvLesson = ViewBindings.findChildViewById(rootView, id);
      if (tvLesson == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. The root must be a LinearLayout for the
      // cast.
      return new ViewItemConversationLeftBinding((LinearLayout) rootView, ivLesson, ivLock,
          ivPoint, tvLesson);
    }
    // Example: if iv_point is absent, iv_lesson and iv_lock have matched, and the message ends
    // with "id/iv_point".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the holder_lesson_home_change_level layout, exposing its root FrameLayout and three
 * children as final fields. Both inflate overloads create the tree and pass it to bind, which
 * looks the children up by id in field order and either builds the binding through the private
 * constructor or throws a NullPointerException naming the first id it did not find.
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

public final class HolderLessonHomeChangeLevelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout btnChangeLevel;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final TextView tvLevel;

  private HolderLessonHomeChangeLevelBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout btnChangeLevel, @NonNull ImageView ivNext, @NonNull TextView tvLevel) {
    this.rootView = rootView;
    this.btnChangeLevel = btnChangeLevel;
    this.ivNext = ivNext;
    this.tvLevel = tvLevel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderLessonHomeChangeLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderLessonHomeChangeLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so the returned root is the inflated FrameLayout; when attachToParent
    // is true the parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.holder_lesson_home_change_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderLessonHomeChangeLevelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup jumps past the return with id still set; for example, if btn_change_level
    // and iv_next are found and tv_level is not, the exception names tv_level.
    missingId: {
      id = R.id.btn_change_level;
      LinearLayout btnChangeLevel = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeLevel == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.tv_level;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed to bind is not a FrameLayout.
      return new HolderLessonHomeChangeLevelBinding((FrameLayout) rootView, btnChangeLevel, ivNext,
          tvLevel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

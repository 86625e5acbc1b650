/*
 * Gives typed access to the nine child views of the holder_lesson_home_single_start layout, with
 * the same field set as the single-left and single-right bindings. inflate creates the view tree
 * from this layout and passes it to bind. bind resolves every id before it calls the private
 * constructor, so the public fields are never null. The first id not found stops bind with a
 * NullPointerException that carries that id's resource name.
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
import com.belmevex.heyjapan.adapter.home.LessonHomeRoadmapView;
import com.belmevex.heyjapan.view.CircularProgressBar;

public final class HolderLessonHomeSingleStartBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind's cast requires the root to be a FrameLayout, and a root of another
   * type throws ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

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
  public final LinearLayout viewContent;

  @NonNull
  public final FrameLayout viewIcon;

  @NonNull
  public final LessonHomeRoadmapView viewRoadmap;

  /**
   * Only bind calls this, and only after each of the nine lookups returned a view.
   */
  private HolderLessonHomeSingleStartBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivLesson, @NonNull ImageView ivLock, @NonNull ImageView ivPoint,
      @NonNull ImageView ivWordSearch, @NonNull CircularProgressBar pbLesson,
      @NonNull TextView tvLesson, @NonNull LinearLayout viewContent, @NonNull FrameLayout viewIcon,
      @NonNull LessonHomeRoadmapView viewRoadmap) {
    this.rootView = rootView;
    this.ivLesson = ivLesson;
    this.ivLock = ivLock;
    this.ivPoint = ivPoint;
    this.ivWordSearch = ivWordSearch;
    this.pbLesson = pbLesson;
    this.tvLesson = tvLesson;
    this.viewContent = viewContent;
    this.viewIcon = viewIcon;
    this.viewRoadmap = viewRoadmap;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passing no parent means no LayoutParams are built for the root; the caller's later addView
   * supplies them.
   */
  @NonNull
  public static HolderLessonHomeSingleStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderLessonHomeSingleStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for LayoutParams only, with attaching left to the next lines; if
    // attachToParent is true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.holder_lesson_home_single_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is attached before bind, so a missing child fails after the view is already in
    // parent.
    return bind(root);
  }

  /**
   * Looks up the ids in a fixed order and reports only the first missing one, even if later ones
   * are absent too.
   */
  @NonNull
  public static HolderLessonHomeSingleStartBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each search so it survives the break; if iv_lesson is the absent view,
      // the block exits at once with id equal to R.id.iv_lesson and nothing else is searched.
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
      CircularProgressBar pbLesson = ViewBindings.findChildViewById(rootView, id);
      if (pbLesson == null) {
        break missingId;
      }

      id = R.id.tv_lesson;
      TextView tvLesson = ViewBindings.findChildViewById(rootView, id);
      if (tvLesson == null) {
        break missingId;
      }

      id = R.id.view_content;
      LinearLayout viewContent = ViewBindings.findChildViewById(rootView, id);
      if (viewContent == null) {
        break missingId;
      }

      id = R.id.view_icon;
      FrameLayout viewIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewIcon == null) {
        break missingId;
      }

      id = R.id.view_roadmap;
      LessonHomeRoadmapView viewRoadmap = ViewBindings.findChildViewById(rootView, id);
      if (viewRoadmap == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the arguments must follow the constructor's
      // order, since four ImageViews could be swapped without a compile error.
      return new HolderLessonHomeSingleStartBinding((FrameLayout) rootView, ivLesson, ivLock,
          ivPoint, ivWordSearch, pbLesson, tvLesson, viewContent, viewIcon, viewRoadmap);
    }
    // getResourceName gives the id's package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
